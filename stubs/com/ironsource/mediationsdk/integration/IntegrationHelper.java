/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the names that this app calls: a placeholder network that always has
 * ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/**
 * Checks the SDK's integration in the app.
 */
public final class IntegrationHelper {

    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "integration checked for " + activity.getPackageName());
    }
}
