/*
 * debug writes to Android's debug log under TAG only while enabled is true. log does nothing with
 * its arguments.
 */
package com.web.device;

import android.util.Log;

import com.TokenCodec;

public class Logger {
    private static final String TAG = TokenCodec.decode("");
    private static boolean enabled;

    public static void log(String key, String msg) {

    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
