package com.web.base;

import android.os.Bundle;

/**
 * A start screen: it shows the layout that a() names, then runs b().
 */
public abstract class LoadingActivity extends BaseActivity {

    protected abstract int a();

    protected abstract void b();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a());
        b();
    }
}
