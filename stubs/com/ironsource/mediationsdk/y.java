/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the obfuscated names that this app calls: a placeholder network that
 * always has ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.e.l;
import com.ironsource.mediationsdk.f.k;
import com.ironsource.mediationsdk.f.t;

import java.util.Map;

/**
 * The SDK's entry point. A rewarded video is available once initialised; showing it runs opened,
 * started, ended, rewarded and closed. An interstitial loads, shows and closes.
 */
public final class y {

    /** The ad units. */
    public enum a_2 {
        REWARDED_VIDEO, INTERSTITIAL
    }

    private static boolean rewardedVideoUnit;
    private static boolean interstitialReady;
    private static t rewardedVideoListener;
    private static k interstitialListener;

    private y() {
    }

    /** Initialises the SDK with the app key for the given ad units. */
    public static void a(Activity activity, String appKey, a_2... adUnits) {
        for (a_2 unit : adUnits) {
            if (unit == a_2.REWARDED_VIDEO) {
                rewardedVideoUnit = true;
            }
        }
    }

    /** Whether the SDK follows the network state. */
    public static void a(boolean trackNetworkState) {
    }

    public static void a(t listener) {
        rewardedVideoListener = listener;
    }

    public static void a(k listener) {
        interstitialListener = listener;
    }

    /**
     * The parameters that the ad network hands on to the app's server with a reward; this
     * placeholder network has no server to hand them to.
     */
    public static void a(Map<String, String> parameters) {
    }

    /** Shows a rewarded video. */
    public static void a() {
        if (rewardedVideoListener == null) {
            return;
        }
        rewardedVideoListener.n_();
        rewardedVideoListener.p_();
        rewardedVideoListener.q_();
        rewardedVideoListener.a(new l("DefaultRewardedVideo"));
        rewardedVideoListener.o_();
    }

    /** Whether a rewarded video is available. */
    public static boolean b() {
        return rewardedVideoUnit;
    }

    /** Loads an interstitial. */
    public static void c() {
        interstitialReady = true;
        if (interstitialListener != null) {
            interstitialListener.a();
        }
    }

    /** Shows the loaded interstitial. */
    public static void d() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        if (interstitialListener != null) {
            interstitialListener.b();
            interstitialListener.d();
            interstitialListener.c();
        }
    }

    /** Whether an interstitial is loaded. */
    public static boolean e() {
        return interstitialReady;
    }

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }
}
