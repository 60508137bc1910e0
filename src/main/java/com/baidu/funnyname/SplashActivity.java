package com.baidu.funnyname;

import com.AppEnterManager;
import com.web.base.LoadingActivity;

/**
 * Splash screen that gives MainActivity to AppEnterManager when startApp() runs.
 */
public class SplashActivity extends LoadingActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_;
    }

    @Override
    protected void startApp() {
        new AppEnterManager().start(this, MainActivity.class);
    }
}
