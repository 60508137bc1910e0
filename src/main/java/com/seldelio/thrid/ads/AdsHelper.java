/*
 * Connects IronSource rewarded video and interstitial ads and Tapjoy placements to a subclass that
 * supplies the user and app ids and is told when a reward is earned. The constructor starts
 * IronSource and turns every completed rewarded video into onRewardGranted("video"). init then
 * sets up the Tapjoy offerwall and requests the "board" placement. The offerwall only requests
 * content if Tapjoy is already connected. Closing the offerwall requests fresh content and grants
 * an "offerwall" reward.
 */
package com.seldelio.thrid.ads;

import android.app.Activity;
import android.util.Log;

import com.seldelio.thrid.ads.rewarded.RewardedVideoManager;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

public abstract class AdsHelper {
    private final static String TAG = "AdsHelper";
    private TJPlacement offerwallPlacement;
    private RewardedVideoManager rewardedVideo;
    protected abstract void onRewardGranted(String placement);
    protected abstract String getUserId();
    protected abstract String getAppId();
    private Activity activity;

    /**
     * rewardedId goes to RewardedVideoManager.init as the IronSource app id, and the placement
     * name and reward flag of each completion are not passed on.
     */
    public AdsHelper(Activity activity, String rewardedId, String interstitialId, String offerwallId) {
        this.activity = activity;
        rewardedVideo = new RewardedVideoManager();
        rewardedVideo.init(activity, rewardedId);
        rewardedVideo.setRewardedVideoCompletedListener(new RewardedVideoManager.RewardedVideoListener() {
            @Override
            public void onVideoCompleted(String placementName, boolean placementReward) {
                onRewardGranted("video");
            }
        });
    }

    public void init() {
        setupOfferwall();
        initRewardedVideo();
        initInterstitial();
        loadBoardPlacement();
    }

    private void loadBoardPlacement() {
        // The board placement is shown as soon as its content arrives, and dismissing it does
        // nothing.
        Tapjoy.getPlacement("board", new LoggingPlacementListener() {
            @Override
            public void onContentReady(TJPlacement placement) {
                super.onContentReady(placement);
                placement.showContent();
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {

            }
        }).requestContent();
    }

    private void setupOfferwall() {
        offerwallPlacement = Tapjoy.getPlacement("offerwall", new LoggingPlacementListener() {
            @Override
            public void onContentDismiss(TJPlacement placement) {
                // Requesting again before granting the reward starts loading content for the next
                // showOfferwall call.
                offerwallPlacement.requestContent();
                onRewardGranted("offerwall");
            }
        });

        // When Tapjoy is not yet connected the placement exists but holds no content, so the first
        // showOfferwall takes the not-ready branch.
        if (Tapjoy.isConnected()) {
            offerwallPlacement.requestContent();
            logMessage("Tapjoy is connect!");
        } else {
            logMessage("Tapjoy is disconnect!");
        }
    }

    /**
     * When content isn't ready it requests content and calls showContent straight away. When
     * setupOfferwall hasn't run, it creates the placement and shows nothing on this call.
     */
    public void showOfferwall() {
        if (offerwallPlacement != null) {
            if (offerwallPlacement.isContentReady()) {
                offerwallPlacement.showContent();
            } else {
                logMessage("Not available now, Please try later.(1)");
                offerwallPlacement.requestContent();
                offerwallPlacement.showContent();
            }
        } else {
            setupOfferwall();
            logMessage("Not available now, Please try later.(2)");
        }
    }

    private void initRewardedVideo() {
        rewardedVideo.noOp();
    }

    private void initInterstitial() {
    }

    // Format: appId:packageName:userId
    private String buildUserData() {
        // For app id "A", package "p.q" and user "7" the result is "A:p.q:7".
        String userid = getUserId();
        return getAppId() + ":" + activity.getPackageName() + ":" + userid;
    }

    /**
     * Sends buildUserData's string with the rewarded video. When IronSource reports no rewarded
     * video available, it only logs.
     */
    public void showRewardedVideo(String userData) {
        if (isRewardedAvailable()) {
            rewardedVideo.showRewardVideo(buildUserData());
        } else {
            initRewardedVideo();
            logMessage("Not available now, Please try later.(2-1)");
        }
    }

    public void showRewardedVideoDefault() {
        showRewardedVideo("");
    }

    public boolean isRewardedAvailable() {
        return rewardedVideo.isRewardedAvailable();
    }

    /**
     * Checks interstitial readiness, not rewarded availability, and returns false before the
     * manager exists.
     */
    public boolean isRewardedVideoReady() {
        return rewardedVideo != null && rewardedVideo.isVideoReady();
    }

    public void showReadyRewardedVideo() {
        if (rewardedVideo.isVideoReady()) {
            rewardedVideo.showVideo();
        } else {
            logMessage("Not available now, Please try later.(I)");
        }
    }

    private void logMessage(String s) {
        Log.d(TAG, s);
    }

}
