package com.galmetix.sdk.library.core.util;

import android.content.Context;

/**
 * Records that the SDK was initialized, which sessions need before they are created.
 */
public final class Initializer {

    private static Context applicationContext;

    private Initializer() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
