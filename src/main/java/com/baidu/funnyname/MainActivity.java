package com.baidu.funnyname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baidu.funnyname.Fragment.HomeFragment;

/**
 * Hosts the app's screens: the home screen and the font list in frame_container, the editor and
 * the share screen in second_frame above it, and the editor's panels in dialog_container on top.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, new HomeFragment())
                    .commit();
        }
    }
}
