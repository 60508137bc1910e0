package com.common.prefs;

import android.util.Log;

/**
 * The app's log.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
