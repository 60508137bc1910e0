package com.web.base;

import android.os.Bundle;

/**
 * A start screen: it shows the layout that getLayoutId() names, then runs startApp().
 */
public abstract class LoadingActivity extends BaseActivity {

    protected abstract int getLayoutId();

    protected abstract void startApp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        startApp();
    }
}
