/*
 * Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), an ad service that is
 * not rebuilt here, under the names that this app calls: a placeholder network that always has
 * ads. Written from this app's calls.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Map;

/**
 * The SDK's entry point. A rewarded video is available once initialised; showing it runs opened,
 * started, ended, rewarded and closed. An interstitial loads, shows and closes.
 */
public final class IronSource {

    /** The ad units. */
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL
    }

    private static boolean rewardedVideoUnit;
    private static boolean interstitialReady;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    /** Initialises the SDK with the app key for the given ad units. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT unit : adUnits) {
            if (unit == AD_UNIT.REWARDED_VIDEO) {
                rewardedVideoUnit = true;
            }
        }
    }

    /** Whether the SDK follows the network state. */
    public static void shouldTrackNetworkState(boolean trackNetworkState) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * The parameters that the ad network hands on to the app's server with a reward; this
     * placeholder network has no server to hand them to.
     */
    public static void setRewardedVideoServerParameters(Map<String, String> parameters) {
    }

    /** Shows a rewarded video. */
    public static void showRewardedVideo() {
        if (rewardedVideoListener == null) {
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    /** Whether a rewarded video is available. */
    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoUnit;
    }

    /** Loads an interstitial. */
    public static void loadInterstitial() {
        interstitialReady = true;
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdReady();
        }
    }

    /** Shows the loaded interstitial. */
    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        }
    }

    /** Whether an interstitial is loaded. */
    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
