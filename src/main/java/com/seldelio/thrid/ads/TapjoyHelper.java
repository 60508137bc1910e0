/*
 * Starts the Tapjoy session for the app. It then announces that the attempt has ended through a
 * local broadcast, which in-process receivers can wait for before requesting placements.
 */
package com.seldelio.thrid.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyHelper {

    /**
     * Connect to Tapjoy; "onConnectSuccess" is broadcast whether the connection succeeds or fails.
     */
    public static void connect(final Context context, final String appId) {
        // Turns off the SDK's own logging through the connect flags.
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", false);
        Tapjoy.setUserConsent("0");
        // AdsHelper.setupOfferwall requests content only when Tapjoy.isConnected is true, so it
        // needs to run after this callback fires.
        Tapjoy.connect(context, appId, connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Log.d("TapJoyHelper","Tapjoy onConnectSuccess");
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onConnectSuccess"));
            }

            @Override
            public void onConnectFailure() {
                // A receiver can tell failure from success only by checking Tapjoy.isConnected,
                // not by the action name.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("onConnectSuccess"));
                Log.d("TapJoyHelper","Tapjoy onConnectFailure");
            }
        });
    }
}
