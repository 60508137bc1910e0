package com.baidu.funnyname;

import android.app.Application;

/**
 * Static fields live as long as the process and are not persisted. SandboxView reads and clears
 * needsInitialPosition.
 */
public class AppState extends Application {

    public static int       intSettingA   = 0;
    public static int       intSettingB   = 0;
    public static int       intSettingC   = 0;
    public static boolean   boolSettingA  = false;
    public static boolean   boolSettingB  = false;
    public static boolean   boolSettingC  = false;
    public static boolean   boolSettingD  = false;
    public static String    stringSetting;
    public static boolean   needsInitialPosition;
}
