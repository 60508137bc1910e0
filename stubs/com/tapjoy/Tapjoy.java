/*
 * Stand-in for the Tapjoy ad SDK (com.tapjoy), an ad service that is not rebuilt here: a
 * placeholder network that always has content. Written from this app's calls.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

/**
 * Connecting always succeeds; placements come from getPlacement.
 */
public final class Tapjoy {

    private static boolean connected;

    private Tapjoy() {
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        connected = true;
        listener.onConnectSuccess();
    }

    public static void setUserConsent(String consent) {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }
}
