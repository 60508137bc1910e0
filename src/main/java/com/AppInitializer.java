package com;

import android.content.Context;

import com.web.integration.Analytics;

/**
 * What the app does once at start: MyApplication calls init from onCreate.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context) {
        AppConfig.getInstance().init(context);
        Analytics.configure(context);
    }
}
