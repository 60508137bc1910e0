package com.galmetix.sdk.library.core.internal;

import android.content.Context;

/**
 * Holds the application context that the SDK's configuration belongs to.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private Context context;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
