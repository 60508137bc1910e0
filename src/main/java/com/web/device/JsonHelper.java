/*
 * Gives null-tolerant typed reads from org.json objects. Each getter checks the key with hasKey
 * and falls back to a fixed default ("", 0, null or false) when the object is null, the key is
 * empty or absent, or the value cannot be converted.
 */
package com.web.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    public static boolean hasKey(JSONObject json, String key) {
        // Empty keys are rejected before the object is touched, and a null json never reaches has.
        return json != null && !TextUtils.isEmpty(key) && json.has(key);
    }

    public static String getString(JSONObject json, String key) {
        if (hasKey(json, key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static int getInt(JSONObject json, String key) {
        if (hasKey(json, key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Missing keys and non-numeric values both return 0, so callers cannot tell them apart
        // from a stored zero.
        return 0;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        if (hasKey(json, key)) {
            try {
                return json.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean getBoolean(JSONObject json, String key) {
        if (hasKey(json, key)) {
            try {
                return json.getBoolean(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
