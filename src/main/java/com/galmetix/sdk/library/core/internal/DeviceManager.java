package com.galmetix.sdk.library.core.internal;

import android.content.Context;

/**
 * Holds the application context that the device's details are read from.
 */
public final class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private Context context;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
