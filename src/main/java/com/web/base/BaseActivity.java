package com.web.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * The base of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
