/*
 * Wraps the static IronSource API for one activity. init starts the rewarded video and
 * interstitial units, installs logging listeners and loads the first interstitial. Rewarded
 * completions reach the single RewardedVideoListener. Interstitials are loaded again after each
 * load failure, close or show failure. isVideoReady and showVideo act on the interstitial, while
 * isRewardedAvailable and showRewardVideo act on rewarded video. Apart from the listener, all
 * state lives in the SDK, so init needs to run before any show or query call.
 */
package com.seldelio.thrid.ads.rewarded;

import android.app.Activity;

import com.common.prefs.AppLog;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoManager {
    private RewardedVideoListener listener;

    public interface RewardedVideoListener {
        void onVideoCompleted(final String placementName, final boolean placementReward);
    }

    /**
     * appId is the IronSource app key, and both ad units are set up in this one call.
     */
    public void init(Activity activity, String appId) {
        IronSource.init(activity, appId, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.shouldTrackNetworkState(false);
        IntegrationHelper.validateIntegration(activity);

        IronSource.setRewardedVideoListener(new com.ironsource.mediationsdk.sdk.RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                AppLog.log("onRewardedVideoAdOpened: ...");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AppLog.log("onRewardedVideoAdClosed: ...");
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                AppLog.log("onRewardedVideoAvailabilityChanged: available = " + available);
            }

            // This is the only callback that reaches the listener, and it always passes true as
            // the reward flag. With no listener set, the reward is only logged.
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                AppLog.log("onRewardedVideoAdRewarded: Placement= " + placement.toString());
                if (listener != null) {
                    String placementName = placement.getPlacementName();
                    listener.onVideoCompleted(placementName, true);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                AppLog.log("onRewardedVideoAdShowFailed: error= " + error.toString());
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                AppLog.log("onRewardedVideoAdClicked: Placement= " + placement.toString());
            }

            @Override
            public void onRewardedVideoAdStarted() {
                AppLog.log("onRewardedVideoAdStarted: Invoked when the video ad starts playing.");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                AppLog.log("onRewardedVideoAdEnded: Invoked when the video ad finishes plating");
            }
        });

        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                AppLog.log("onInterstitialAdReady");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError error) {
                AppLog.log("onInterstitialAdLoadFailed error: " + error.toString());
                // Each failed load starts another load at once.
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdOpened() {
                AppLog.log("onInterstitialAdOpened ");
            }

            @Override
            public void onInterstitialAdClosed() {
                AppLog.log("onInterstitialAdClosed ");
                // Loads the next interstitial once this one closes, so isVideoReady can become
                // true again.
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                AppLog.log("onInterstitialAdShowSucceeded ");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError error) {
                AppLog.log("onInterstitialAdShowFailed error: " + error.toString());
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdClicked() {
                AppLog.log("onInterstitialAdClicked");
            }
        });

        loadInterstitial();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops forwarding.
     */
    public void setRewardedVideoCompletedListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    private void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    /**
     * Reports interstitial readiness, which AdsHelper uses in isRewardedVideoReady and
     * showReadyRewardedVideo.
     */
    public boolean isVideoReady() {
        return IronSource.isInterstitialReady();
    }

    /**
     * When no interstitial is ready it starts a load instead of showing, so this call shows
     * nothing.
     */
    public void showVideo() {
        if (isVideoReady()) {
            IronSource.showInterstitial();
        } else {
            loadInterstitial();
        }
    }

    public boolean isRewardedAvailable() {
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * userData is sent as the "data" server parameter, set before showRewardedVideo so this show
     * carries it. For example, "A:p.q:7" gives the map {data=A:p.q:7}.
     */
    public void showRewardVideo(String userData) {
        Map<String, String> params = new HashMap<>();
        params.put("data", userData);
        IronSource.setRewardedVideoServerParameters(params);
        AppLog.log("showRewardVideo params: " + userData);
        IronSource.showRewardedVideo();
    }

    public void noOp() {

    }
}
