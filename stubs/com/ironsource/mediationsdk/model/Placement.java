/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the names that this app calls: a placeholder network that always has
 * ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.model;

/**
 * A placement of an ad.
 */
public class Placement {

    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    public String getPlacementName() {
        return name;
    }

    @Override
    public String toString() {
        return "placement name: " + name;
    }
}
