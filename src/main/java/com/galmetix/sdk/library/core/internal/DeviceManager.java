package com.galmetix.sdk.library.core.internal;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Holds the display metrics of the device that ads are measured on.
 */
public final class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private DisplayMetrics displayMetrics;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
