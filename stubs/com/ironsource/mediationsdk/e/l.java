/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the obfuscated names that this app calls: a placeholder network that
 * always has ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.e;

/**
 * A placement; b() is its name.
 */
public class l {

    private final String name;

    public l(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }

    @Override
    public String toString() {
        return "placement name: " + name;
    }
}
