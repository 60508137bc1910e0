package com.galmetix.sdk.library.core.internal;

import android.content.Context;

/**
 * Keeps the application context that the SDK's services run in.
 */
public final class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private Context context;

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
