package com.galmetix.sdk.library.core.util;

import android.content.Context;

/**
 * Keeps the application context that the SDK was initialised with.
 */
public final class Initializer {

    private static Context applicationContext;

    private Initializer() {
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
