package com.galmetix.sdk.library.core;

import android.content.Context;

/**
 * The SDK's public start: makes the one AdController and initialises it with a Context.
 */
public final class AdSdk {

    private static final AdController CONTROLLER = new AdController();

    private AdSdk() {
    }

    public static void initialize(Context context) {
        CONTROLLER.initialize(context);
    }

    public static boolean isInitialized() {
        return CONTROLLER.isActive();
    }
}
