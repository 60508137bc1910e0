/*
 * Stores and reads single values in one private SharedPreferences file named after the app's
 * package, so all callers in the app share one store. putValue picks the typed setter from the
 * value's runtime class and saves with apply. getValue picks the typed getter from the default's
 * runtime class, so a value must be read back with a default of the type it was stored as.
 */
package com.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static String getPrefsName(Context context) {
        // For the package com.example the file is named "com.example_prefs".
        return context.getPackageName() + "_prefs";
    }

    /**
     * A null object falls through to the last branch, where toString throws a NullPointerException
     * before anything is written.
     */
    public static void putValue(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other type, such as a Double 1.5, is stored as the string "1.5" and can only be
            // read back with a String default.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed write isn't reported here.
        editor.apply();
    }

    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A null default, or one of any other type such as Double, returns null without reading
        // the stored value.
        return null;
    }
}
