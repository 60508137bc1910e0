/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the obfuscated names that this app calls: a placeholder network that
 * always has ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.d;

/**
 * An error of the SDK.
 */
public class b_2 {

    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
