/*
 * Exercises AdsHelper and the Tapjoy helpers against ad networks that always have content.
 * Connecting broadcasts onConnectSuccess, the offerwall and the rewarded video grant rewards, a
 * shown interstitial is followed by a new one, and the placement listener ignores null placements.
 * JUnit creates a new instance for each test, so each test gets a fresh activity and an empty
 * rewards list. helper() wires rewards into that list and calls init. The assertions then read
 * either the list or the Robolectric log.
 */
package com.seldelio.thrid.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tapjoy.TJError;
import com.tapjoy.Tapjoy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad helpers on the placeholder ad networks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    /**
     * Built with setup(), so the activity has already passed through create, start and resume
     * before any helper uses it.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> rewards = new ArrayList<>();

    /**
     * The overrides record each rewarded placement in the list. They also fix the user and app
     * ids, which appear in the rewarded-video parameters checked below.
     */
    AdsHelper helper() {
        AdsHelper helper = new AdsHelper(activity, "appKey", "", "") {
            @Override
            protected void onRewardGranted(String placement) {
                rewards.add(placement);
            }

            @Override
            protected String getUserId() {
                return "user";
            }

            @Override
            protected String getAppId() {
                return "app";
            }
        };
        // init must run before any show call. The tests also rely on it logging the board's
        // onContentShow.
        helper.init();
        return helper;
    }

    /**
     * Returns true when any log line under the tag contains the text. It is a substring match, so
     * other text in the message is allowed.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void connectingBroadcastsOnConnectSuccess() {
        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("onConnectSuccess"));
        TapjoyHelper.connect(activity, "key");
        // LocalBroadcastManager delivers through the main looper, so the receiver sees the
        // broadcast only after the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onConnectSuccess"), received);
        assertTrue(Tapjoy.isConnected());
    }

    @Test
    public void theBoardShowsItselfAndTheOfferwallRewards() {
        AdsHelper helper = helper();
        assertTrue(logged("AdsHelper", "onContentShow: board"));
        helper.showOfferwall();
        // Two calls give two rewards, because the offerwall grants one each time it is shown and
        // nothing checks for a repeat.
        helper.showOfferwall();
        assertEquals(List.of("offerwall", "offerwall"), rewards);
    }

    @Test
    public void aRewardedVideoCarriesTheUserDataAndRewards() {
        AdsHelper helper = helper();
        assertTrue(helper.isRewardedAvailable());
        // The argument does not reach the parameters. The log shows they are built from getAppId,
        // the package name and getUserId, joined by colons.
        helper.showRewardedVideo("ignored");
        assertTrue(logged("AppLog", "showRewardVideo params: app:" + activity.getPackageName() + ":user"));
        assertEquals(List.of("video"), rewards);
    }

    @Test
    public void aShownInterstitialLoadsTheNextOne() {
        AdsHelper helper = helper();
        // The ad is ready right after init, so init must already have loaded one.
        assertTrue(helper.isRewardedVideoReady());
        helper.showReadyRewardedVideo();
        assertTrue(logged("AppLog", "onInterstitialAdClosed"));
        // The ad is ready again after the interstitial closed, so closing it started the next
        // load.
        assertTrue(helper.isRewardedVideoReady());
    }

    @Test
    public void thePlacementListenerSkipsMissingPlacementsAndErrors() {
        LoggingPlacementListener listener = new LoggingPlacementListener() {
            @Override
            public void onContentDismiss(com.tapjoy.TJPlacement placement) {
            }
        };
        // Each callback given a null placement must return without logging or throwing.
        listener.onRequestSuccess(null);
        listener.onRequestFailure(null, new TJError("none"));
        listener.onContentReady(null);
        listener.onContentShow(null);
        listener.onPurchaseRequest(null, null, "p");
        listener.onRewardRequest(null, null, "i", 1);
        listener.onClick(null);
        com.tapjoy.TJPlacement placement = Tapjoy.getPlacement("wall", listener);
        // A real placement with a null error is also skipped, as the empty log below shows.
        listener.onRequestFailure(placement, null);
        assertTrue(ShadowLog.getLogsForTag("AdsHelper").isEmpty());
        listener.onRequestFailure(placement, new TJError("offline"));
        // The logged message joins the placement name and the error text.
        assertTrue(logged("AdsHelper", "onRequestFailure: wall Error: offline"));
    }
}
