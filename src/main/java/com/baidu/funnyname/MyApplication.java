/*
 * Multidex-enabled application class that, after the base onCreate, hands the application context
 * to AppInitializer.
 */
package com.baidu.funnyname;

import android.support.multidex.MultiDexApplication;

import com.AppInitializer;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.init(getApplicationContext());
    }
}
