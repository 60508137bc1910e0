/*
 * Holds process-wide settings as public static fields for text color, background color, font
 * choice and an initial-position flag, which any class reads or writes directly.
 */
package com.baidu.funnyname;

import android.app.Application;

public class AppState extends Application {

    public static int       appliedTextColor       = 0;
    public static int       textColorBarPosition   = 0;
    public static int       appliedBackgroundColor = 0;
    public static boolean   textColorApplied       = false;
    public static boolean   useSelectedFont        = false;
    public static boolean   useAppliedTextColor    = false;
    public static boolean   backgroundColorApplied = false;
    public static String    selectedFont;
    public static boolean   needsInitialPosition;
}
