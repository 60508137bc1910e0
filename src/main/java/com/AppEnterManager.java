package com;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the splash screen over to the app's first screen.
 */
public class AppEnterManager {

    public void start(Activity splash, Class<? extends Activity> target) {
        splash.startActivity(new Intent(splash, target));
        splash.finish();
    }
}
