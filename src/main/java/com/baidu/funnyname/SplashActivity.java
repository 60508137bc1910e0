package com.baidu.funnyname;

import com.AppEnterManager;
import com.web.base.LoadingActivity;

/**
 * Splash screen that gives MainActivity to AppEnterManager when b() runs.
 */
public class SplashActivity extends LoadingActivity {

    @Override
    protected int a() {
        return R.layout.activity_splash_;
    }

    @Override
    protected void b() {
        new AppEnterManager().start(this, MainActivity.class);
    }
}
