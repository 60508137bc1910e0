/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the obfuscated names that this app calls: a placeholder network that
 * always has ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.c;

import android.app.Activity;
import android.util.Log;

/**
 * Checks the SDK's integration in the app.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a(Activity activity) {
        Log.d("IntegrationHelper", "integration checked for " + activity.getPackageName());
    }
}
