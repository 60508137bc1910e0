package com.seldelio.thrid.ads.rewarded;

import android.app.Activity;

import com.common.prefs.AppLog;
import com.ironsource.mediationsdk.d.b_2;
import com.ironsource.mediationsdk.e.l;
import com.ironsource.mediationsdk.f.k;
import com.ironsource.mediationsdk.f.t;
import com.ironsource.mediationsdk.y;

import java.util.HashMap;
import java.util.Map;

/**
 * Every SDK callback is logged through AppLog; only the reward callback reaches the listener.
 */
public class RewardedVideoManager {
    private RewardedVideoListener listener;

    public interface RewardedVideoListener {
        void onVideoCompleted(final String placementName, final boolean placementReward);
    }

    /**
     * AdsHelper passes its rewardedId here. Both callback sets are registered before the first
     * interstitial load at the end.
     */
    public void init(Activity activity, String appId) {
        y.a(activity, appId, y.a_2.REWARDED_VIDEO, y.a_2.INTERSTITIAL);
        y.a(false);
        com.ironsource.mediationsdk.c.a_2.a(activity);

        y.a(new t() {
            @Override
            public void n_() {
                AppLog.log("onRewardedVideoAdOpened: ...");
            }

            @Override
            public void o_() {
                AppLog.log("onRewardedVideoAdClosed: ...");
            }

            @Override
            public void a_(boolean available) {
                AppLog.log("onRewardedVideoAvailabilityChanged: available = " + available);
            }

            @Override
            public void a(l placement) {
                AppLog.log("onRewardedVideoAdRewarded: Placement= " + placement.toString());
                // Rewards arriving before a listener is set are dropped. The reward flag passed on
                // is always true.
                if (listener != null) {
                    String placementName = placement.b();
                    listener.onVideoCompleted(placementName, true);
                }
            }

            @Override
            public void a_(b_2 error) {
                AppLog.log("onRewardedVideoAdShowFailed: error= " + error.toString());
            }

            @Override
            public void b(l placement) {
                AppLog.log("onRewardedVideoAdClicked: Placement= " + placement.toString());
            }

            @Override
            public void p_() {
                AppLog.log("onRewardedVideoAdStarted: Invoked when the video ad starts playing.");
            }

            @Override
            public void q_() {
                AppLog.log("onRewardedVideoAdEnded: Invoked when the video ad finishes plating");
            }
        });

        y.a(new k() {
            @Override
            public void a() {
                AppLog.log("onInterstitialAdReady");
            }

            @Override
            public void a(b_2 error) {
                AppLog.log("onInterstitialAdLoadFailed error: " + error.toString());
                // Reloading after a load failure, a close or a show failure keeps an interstitial
                // pending after every outcome.
                loadInterstitial();
            }

            @Override
            public void b() {
                AppLog.log("onInterstitialAdOpened ");
            }

            @Override
            public void c() {
                AppLog.log("onInterstitialAdClosed ");
                loadInterstitial();
            }

            @Override
            public void d() {
                AppLog.log("onInterstitialAdShowSucceeded ");
            }

            @Override
            public void b_(b_2 error) {
                AppLog.log("onInterstitialAdShowFailed error: " + error.toString());
                loadInterstitial();
            }

            @Override
            public void e() {
                AppLog.log("onInterstitialAdClicked");
            }
        });

        loadInterstitial();
    }

    public void setRewardedVideoCompletedListener(RewardedVideoListener listener) {
        this.listener = listener;
    }

    private void loadInterstitial() {
        y.c();
    }

    public boolean isVideoReady() {
        return y.e();
    }

    /**
     * When not ready, a load is started and nothing is shown, so callers must try again later.
     */
    public void showVideo() {
        if (isVideoReady()) {
            y.d();
        } else {
            loadInterstitial();
        }
    }

    public boolean isRewardedAvailable() {
        return y.b();
    }

    /**
     * The params map carrying userData under "data" is handed over before the final call.
     */
    public void showRewardVideo(String userData) {
        Map<String, String> params = new HashMap<>();
        params.put("data", userData);
        y.a(params);
        AppLog.log("showRewardVideo params: " + userData);
        y.a();
    }

    public void noOp() {

    }
}
