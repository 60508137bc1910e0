/*
 * Drives WebActivity through its lifecycle under Robolectric. It checks the activity's response to
 * the remote config, page loads and errors, the back button, bridge calls from the page and ad
 * broadcasts. It also checks PayActivity, which WebActivity opens for payment and which returns
 * the query of the page it lands on. The remote config is a singleton that each test sets before
 * start, because the activity reads it while starting and again on retry. Robolectric's WebView
 * loads nothing, so page events are fed by calling the WebViewClient directly. idle() drains the
 * main looper for anything the activity posts.
 */
package com.web.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.AppConfig;
import com.TokenCodec;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.funnyname.R;
import com.tapjoy.Tapjoy;
import com.web.bean.AppRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.List;

import wendu.webviewjavascriptbridge.WVJBWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebActivity started by an Intent, and PayActivity that it starts for the pay page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Only compared as a string and passed to callbacks; nothing is fetched from it.
     */
    static final String PAGE = "http://localhost:8080/index.html";

    @Before
    public void noRemoteConfig() {
        // AppConfig is a singleton, so without this reset a config set by one test would reach the
        // next.
        AppConfig.getInstance().setRemoteConfig(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppRemoteConfig remoteConfig(String url) {
        // Starts from an empty JSON object and sets only the two fields these tests need.
        AppRemoteConfig config = AppRemoteConfig.fromJson("{}");
        config.configUrl = url;
        config.verifyPurchases = true;
        return config;
    }

    WebActivity start() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent(Intent.ACTION_VIEW)).create().start().postCreate(null).resume();
        LottieAnimationView loading = controller.get().findViewById(R.id.lottie_loading);
        // The loading animation must be set to repeat Integer.MAX_VALUE times.
        assertEquals(Integer.MAX_VALUE, loading.getRepeatCount());
        // The loading animation is endless: while it runs, the looper is never idle.
        loading.cancelAnimation();
        // visible() runs after the cancel, so attaching the window does not leave a running
        // animation that would block later idle() calls.
        return controller.visible().get();
    }

    static ShadowWebView web(WebActivity activity) {
        // getWebView is cast to WebView to reach its Robolectric shadow.
        return shadowOf((WebView) activity.getWebView());
    }

    @Test
    public void itShowsItsLayoutWithTheLoadingAnimationAndTurnsToTheFallbackWithoutAConfig() {
        WebActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.retry).getVisibility());
        // The fallback address is hidden and empty here, so the page tells of it instead of loading.
        assertNull(web(activity).getLastLoadedUrl());
        // The latest toast must be exactly the two decoded tokens joined together.
        assertEquals(TokenCodec.decode("") + TokenCodec.decode(""), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itLoadsTheRemoteUrlAndAFinishedPageHidesTheLoadingAndConnectsTheAds() {
        AppConfig.getInstance().setRemoteConfig(remoteConfig(PAGE));
        WebActivity activity = start();
        // With a config set, its configUrl is loaded as it is.
        assertEquals(PAGE, web(activity).getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow loads nothing. The handler must hide
        // the loading view and connect Tapjoy.
        web(activity).getWebViewClient().onPageFinished(activity.getWebView(), PAGE);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertTrue(Tapjoy.isConnected());
    }

    @Test
    public void onlyAMainPageErrorShowsTheRetryViewWhichReloads() {
        AppConfig.getInstance().setRemoteConfig(remoteConfig(PAGE));
        WebActivity activity = start();
        WebViewClient client = web(activity).getWebViewClient();
        View retry = activity.findViewById(R.id.retry);

        // A failure of a sub-resource, whose URL differs from the page, leaves the retry view
        // hidden.
        client.onReceivedError(activity.getWebView(), -2, "offline", "http://localhost:8080/style.css");
        // A failure of the main page with ERROR_UNKNOWN also leaves the retry view hidden; only
        // the -2 failure on PAGE below shows it.
        client.onReceivedError(activity.getWebView(), WebViewClient.ERROR_UNKNOWN, "unknown", PAGE);
        assertEquals(View.GONE, retry.getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported here for the main page URL.
        client.onReceivedError(activity.getWebView(), -2, "offline", PAGE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The config changes before the click, so the retry must read the config again. The loaded
        // URL becomes PAGE?again, not the URL loaded first.
        AppConfig.getInstance().setRemoteConfig(remoteConfig(PAGE + "?again"));
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(PAGE + "?again", web(activity).getLastLoadedUrl());
    }

    @Test
    public void aSecondBackPressWithinThreeSecondsCloses() {
        WebActivity activity = start();
        // The first press only arms the exit and keeps the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press follows the first at once, so it falls inside any time window and finishes
        // the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPayRequestOfThePageGoesToPayActivityAndItsResultBackToThePage() {
        AppConfig.getInstance().setRemoteConfig(remoteConfig(PAGE));
        WebActivity activity = start();
        // The bridge registers its object under the name WVJBInterface. Calling send on it plays
        // the part of the page sending a message.
        WVJBWebView.PageInterface page = (WVJBWebView.PageInterface) web(activity).getJavascriptInterface("WVJBInterface");
        // The arguments are a handler name, the JSON data and the callback id 7, which the
        // response must carry back.
        page.send(TokenCodec.decode(""), "{}", "7");
        // The handler runs from the main looper, so the looper is drained before looking for the
        // started activity.
        idle();
        Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

        // Result code 100 with an empty query map, the form PayActivity returns in the last test.
        shadowOf(activity).receiveResult(pay, 100, new Intent().putExtra(TokenCodec.decode(""), new HashMap<String, List<String>>()));
        // The response is evaluated as JavaScript in the page and names callback 7.
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("WVJBBridge.respond(\"7\""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Receiving the result also opens a dialog, which must be showing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theAdsStartOnTheLocalBroadcastAndTheirRewardsGoToThePage() {
        WebActivity activity = start();
        // No remote config is set here. The broadcast alone creates the ads helper once the looper
        // runs.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(TokenCodec.decode("")));
        idle();
        assertNotNull(activity.getAdsHelper());
        activity.showOfferwall();
        // Rewards reach the page as evaluated JavaScript carrying the placement name: offerwall
        // here and video next, the same names AdsHelperTest records.
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("offerwall"));
        activity.showRewardedVideo();
        assertTrue(web(activity).getLastEvaluatedJavascript().contains("video"));
    }

    @Test
    public void payActivityReturnsTheQueryOfTheResultPageWithCode100() {
        // The URL to open is passed as an intent extra under a decoded key.
        Intent intent = new Intent().putExtra(TokenCodec.decode(""), PAGE);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ShadowWebView shadow = shadowOf(findWebView(pay));
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The starting page itself is not intercepted.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(findWebView(pay), PAGE));
        // The done URL is intercepted, which finishes the activity with that URL's query.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(findWebView(pay),
                "http://localhost:8080/done?status=ok&code=1&code=2"));

        assertTrue(pay.isFinishing());
        assertEquals(100, shadowOf(pay).getResultCode());
        // Query values are gathered per name into lists, keeping repeats in order, so code holds 1
        // then 2.
        HashMap<?, ?> result = (HashMap<?, ?>) shadowOf(pay).getResultIntent().getSerializableExtra(TokenCodec.decode(""));
        assertEquals(List.of("ok"), result.get("status"));
        assertEquals(List.of("1", "2"), result.get("code"));
    }

    static WebView findWebView(Activity activity) {
        // Relies on the web view being the first child of the content frame.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
