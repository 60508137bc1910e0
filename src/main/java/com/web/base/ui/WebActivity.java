/*
 * Hosts a bridged WebView that loads an address from the remote config, or a fallback, and routes
 * the page's payment, ad and lifecycle events to native helpers. A payment request from the page
 * goes through onPayRequest, which either opens PayActivity or buys through BillingManager. Both
 * paths end in respondResult on the same JsBridgeHandler, with the stored callback tag and
 * callback, followed by a success or failure dialog. Ads start only when a local broadcast reaches
 * LocalReceiver, and Tapjoy connects once, after the first page finish. The pending payment lives
 * in fields, so a second request before the first is answered overwrites them.
 */
package com.web.base.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.R;
import com.AppConfig;
import com.TokenCodec;
import com.airbnb.lottie.LottieAnimationView;
import com.seldelio.thrid.ads.AdsHelper;
import com.seldelio.thrid.ads.TapjoyHelper;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.web.base.BaseActivity;
import com.web.bean.AppRemoteConfig;
import com.web.bridge.JsBridgeHandler;
import com.web.device.DeviceInfoUtil;
import com.web.device.DeviceUtil;
import com.web.device.Logger;
import com.web.device.PermissionChecker2;
import com.web.device.WebJsUtil;
import com.web.setup.JsBridgeInstaller;
import com.web.integration.Analytics;
import com.web.integration.BillingManager;
import com.web.integration.KeyResolver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Implementing PurchaseCallback lets the BillingManager created in onCreate report back through
 * onPurchaseResult and onFailure.
 */
public class WebActivity extends BaseActivity implements BillingManager.PurchaseCallback {

    private static final String logTag = TokenCodec.decode("");
    private WVJBWebView webView;
    private String url;
    private View retryView;
    private BillingManager payHelper;
    private JsBridgeHandler payBridgeHandler;
    /**
     * Guards trackLaunch so it runs once per activity instance, even though onPageFinished fires
     * on every navigation and retry.
     */
    private boolean pageLoaded = false;
    /**
     * Set together with callbackTag and currentOrderId in onPayRequest, then read when either
     * payment path reports its result.
     */
    private WVJBWebView.WVJBResponseCallback jsCallback;
    private String callbackTag = "";
    /**
     * Reread on every loadRemoteUrl call and null when AppConfig holds no config; KeyResolver
     * receives it as is in trackLaunch and startAds.
     */
    private AppRemoteConfig remoteConfig;
    private View loadingView;
    /**
     * Milliseconds of the last unconfirmed back press; zero until the first press.
     */
    private long lastBackPressTime;
    /**
     * Stays null until the broadcast triggers startAds, so the show methods below do nothing
     * before then.
     */
    private AdsHelper adsHelper;
    private LocalReceiver receiver;
    private String currentOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_main);
        // Registered here and unregistered in onDestroy; each matching local broadcast runs
        // startAds.
        receiver = new LocalReceiver();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, new IntentFilter(TokenCodec.decode("")));
        payHelper = new BillingManager(this, true, this);
        initViews();
        // The bridge installer and the clients are set up before loadRemoteUrl starts the first
        // load, so the first page's events are seen.
        initWebView();
        loadRemoteUrl();
        payBridgeHandler = new JsBridgeHandler(this);
        // The payment handler is registered after loading has started, under a name the page calls
        // to reach onPayRequest.
        webView.registerHandler(TokenCodec.decode(""), payBridgeHandler);
        WebJsUtil.sendMessage(getWebView(),
                TokenCodec.decode(""),
                "");
        LottieAnimationView lottie = findViewById(R.id.lottie_loading);
        lottie.setAnimation(R.raw.ae_like);
        // Integer.MAX_VALUE repeats keep the animation running for the life of the screen.
        lottie.setRepeatCount(Integer.MAX_VALUE);
        lottie.playAnimation();
    }

    private void initViews() {
        webView = findViewById(R.id.webView);
        retryView = findViewById(R.id.retry);
        loadingView = findViewById(R.id.loadingView);
        // Retrying calls loadRemoteUrl rather than reload, so the remote config is read again and
        // may give a new address.
        retryView.setVisibility(View.GONE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryView.setVisibility(View.GONE);
                loadRemoteUrl();
            }
        });
    }

    private void initWebView() {
        // This is a static WebView setting, so it turns off remote debugging for every WebView in
        // the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        Logger.debug(TokenCodec.decode("") + url);
        new JsBridgeInstaller().install(webView);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Traced cases: a failing URL equal to the current or original page URL with a
                // code other than ERROR_UNKNOWN shows the retry view. A subresource URL returns
                // early. A null URL passes the first check only with ERROR_BAD_URL, and the empty
                // check below then keeps the view hidden.
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only errors of the main page show the retry view
                if ((failingUrl != null && !failingUrl.equals(view.getUrl()) && !failingUrl.equals(view.getOriginalUrl()))
                        || (failingUrl == null && errorCode != WebViewClient.ERROR_BAD_URL)) {
                    return;
                }
                if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                    return;
                }
                if (!TextUtils.isEmpty(failingUrl)) {
                    retryView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoaded) {
                    pageLoaded = true;
                    trackLaunch();
                }
                // Runs on every finish, but nothing shows the loading view again, so after the
                // first page it stays hidden.
                loadingView.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    public void loadRemoteUrl() {
        remoteConfig = AppConfig.getInstance().getRemoteConfig();
        String fallbackUrl = TokenCodec.decode("");
        // A present config wins even if its configUrl is empty; loadCurrentUrl then shows a toast
        // instead of loading.
        if (remoteConfig == null) {
            url = fallbackUrl;
        } else {
            url = remoteConfig.configUrl;
        }
        loadCurrentUrl();
        Logger.log(logTag, TokenCodec.decode("") + url);
    }

    private void loadCurrentUrl() {
        if (url.length() > 0) {
            webView.loadUrl(url);
        } else {
            showToast(TokenCodec.decode("") + url);
        }
    }

    /**
     * A null params object drops the call silently; otherwise the JSON is sent as a string to a
     * fixed page handler, and the page's answer arrives on callback.
     */
    public void sendToWeb(JSONObject params, WVJBWebView.WVJBResponseCallback callback) {
        WVJBWebView wv = getWebView();
        if (webView != null && params != null) {
            wv.callHandler(TokenCodec.decode(""),
                    params.toString(),
                    callback);
        }
    }

    public WVJBWebView getWebView() {
        return webView;
    }

    private void trackLaunch() {
        // Called only from the first onPageFinished, so the key comes from whatever config
        // loadRemoteUrl stored before that load.
        TapjoyHelper.connect(this,
                KeyResolver.resolveTapjoyKey(this, remoteConfig));
    }

    private void startAds() {
        // A broadcast arriving while the activity is closing is ignored.
        if (isFinishing()) return;
        Log.d(TokenCodec.decode(""), TokenCodec.decode(""));
        String fairbidId = KeyResolver.resolveFairbidAppId(this, remoteConfig);
        // Each broadcast builds and initializes a new helper, replacing any earlier one in the
        // field. Granted rewards are forwarded to the page, and the helper's app id is the device
        // id.
        adsHelper = new AdsHelper(this, fairbidId, "", "") {
            @Override
            protected void onRewardGranted(String s) {
                WebJsUtil.sendMessage(getWebView(), s);
            }

            @Override
            protected String getUserId() {
                return AppConfig.getInstance().getUserId();
            }

            @Override
            protected String getAppId() {
                return DeviceInfoUtil.getDeviceId(WebActivity.this);
            }
        };
        adsHelper.init();
    }

    public AdsHelper getAdsHelper() {
        return adsHelper;
    }

    public void showOfferwall() {
        if (adsHelper != null) {
            adsHelper.showOfferwall();
        }
    }

    public void showReadyRewardedVideo() {
        if (adsHelper != null) {
            adsHelper.showReadyRewardedVideo();
        }
    }

    public void showRewardedVideo() {
        if (adsHelper != null) {
            adsHelper.showRewardedVideoDefault();
        }
    }

    /**
     * The order id, callback tag and callback are stored first, so whichever payment path runs can
     * answer the same page callback later.
     */
    public void onPayRequest(final String orderId, String cbName, WVJBWebView.WVJBResponseCallback jsCb) {
        callbackTag = cbName;
        jsCallback = jsCb;
        currentOrderId = orderId;
        Logger.log(logTag, TokenCodec.decode("") + orderId);
        // Reads the config from AppConfig directly, not the remoteConfig field; when
        // verifyPurchases is set, the purchase goes through the PayActivity page.
        if (AppConfig.getInstance().getRemoteConfig().verifyPurchases) {
            startPayActivity(orderId);
            return;
        }
        // If billing is unavailable or the permission is missing, nothing is shown and the page's
        // callback gets no answer. If billing is not ready yet, only a toast appears.
        if (payHelper != null && payHelper.isAvailable() && PermissionChecker2.hasPermission(TokenCodec.decode(""), this)) {
            if (payHelper.isReady()) {
                startBilling(orderId);
            } else {
                showToast(TokenCodec.decode(""));
            }
        }
    }

    public void startBilling(String orderId) {
        payHelper.purchase(this, orderId);
    }

    public void startPayActivity(String orderId) {
        // The page URL joins the base URL, the package name, the user id, the order id and the
        // device info, with fixed separators between them.
        Intent payIntent = new Intent(this, PayActivity.class);
        String base = AppConfig.getInstance().getBaseUrl() + TokenCodec.decode("");
        String pkg = getPackageName();
        StringBuilder sb = new StringBuilder(base);
        sb.append(TokenCodec.decode("")).append(TokenCodec.decode(""))
                .append(pkg).append(TokenCodec.decode(""))
                .append(AppConfig.getInstance().getUserId())
                .append(TokenCodec.decode("")).append(orderId)
                .append(TokenCodec.decode("")).append(DeviceUtil.buildDeviceInfo(this));
        String pageUrl = String.valueOf(sb);
        payIntent.putExtra(TokenCodec.decode(""), pageUrl);
        String pageTitle = TokenCodec.decode("");
        payIntent.putExtra(TokenCodec.decode(""), pageTitle);
        // Request code 4 is what onActivityResult matches to route the result to handlePayResult.
        startActivityForResult(payIntent, 4);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource and Tapjoy are told of each lifecycle step so their ad sessions follow this
        // screen.
        IronSource.onResume(this);
        WVJBWebView wv = getWebView();
        if (wv != null) {
            // Three seconds after each resume the page gets a message, unless the activity has
            // started finishing by then.
            wv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        WebJsUtil.sendMessage(getWebView(),
                                TokenCodec.decode(""),
                                "");
                    }
                }
            }, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page gets a final message; billing is then released, and the receiver is
        // unregistered so no broadcast reaches startAds after destroy.
        WebJsUtil.sendMessage(getWebView(),
                TokenCodec.decode(""),
                "");
        if (payHelper != null) {
            payHelper.release();
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from PayActivity
        if (requestCode == 4 && resultCode == 100) {
            handlePayResult(data.getSerializableExtra(TokenCodec.decode("")));
            return;
        }
        if (resultCode == RESULT_OK && payHelper != null && payHelper.getProcessor() != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The page is notified on every press, including the one that closes the screen.
        WebJsUtil.sendMessage(getWebView());
        long now = System.currentTimeMillis();
        // A second press within three seconds closes the activity
        if (lastBackPressTime > 0 && now - lastBackPressTime < 3000) {
            finish();
        } else {
            lastBackPressTime = now;
            showToast(TokenCodec.decode(""));
        }
    }

    private void handlePayResult(Object result) {
        // A missing or non-map result leaves status 0 and success false, so the page gets code 0
        // and the failure dialog shows.
        boolean success = false;
        int status = 0;
        if (result != null && result instanceof Map) {
            Map map = (Map) result;
            List<String> msgList = (List<String>) map.get(TokenCodec.decode(""));
            if (msgList != null) {
                for (String msg : msgList) {
                    // One list entry matching either constant, ignoring case, is enough for
                    // success.
                    if (TokenCodec.decode("").equalsIgnoreCase(msg)
                            || TokenCodec.decode("").equalsIgnoreCase(msg)) {
                        success = true;
                        break;
                    }
                }
            }
            List<String> codePayload = (List<String>) map.get(TokenCodec.decode(""));
            if (codePayload != null) {
                // Only the first code is used
                for (String code : codePayload) {
                    // Integer.valueOf throws NumberFormatException for a code that is not a plain
                    // integer.
                    status = Integer.valueOf(code);
                    break;
                }
            }
        }
        finishPayment(status, success);
    }

    private void finishPayment(int responseCode, boolean success) {
        // The page is answered before analytics and the dialog, whatever the outcome.
        payBridgeHandler.respondResult(responseCode, callbackTag, jsCallback);
        if (success) {
            if (!TextUtils.isEmpty(currentOrderId)) {
                Analytics.trackPurchase(currentOrderId);
            }
            showSuccessDialog();
        } else {
            showFailureDialog();
        }
    }

    @Override
    public void onPurchaseResult(final int responseCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payBridgeHandler.respondResult(responseCode, callbackTag, jsCallback);
                if (responseCode > 0) {
                    if (!TextUtils.isEmpty(currentOrderId)) {
                        Analytics.trackSubscription(currentOrderId);
                    }
                    showSuccessDialog();
                } else {
                    showFailureDialog();
                }
            }
        });
    }

    @Override
    public void onFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = TokenCodec.decode("");
                showToast(msg);
            }
        });
    }

    /**
     * A null button listener still closes the dialog when the button is pressed.
     */
    private void showFailureDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(TokenCodec.decode(""))
                .setMessage(TokenCodec.decode(""))
                .setPositiveButton(TokenCodec.decode(""), null)
                .show();
    }

    private void showSuccessDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(TokenCodec.decode(""))
                .setMessage(TokenCodec.decode(""))
                .setPositiveButton(TokenCodec.decode(""),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Public, so code outside this activity, such as the bridge handler, can show the same
     * single-button error dialog.
     */
    public void showErrorDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(TokenCodec.decode(""))
                .setMessage(TokenCodec.decode(""))
                .setPositiveButton(TokenCodec.decode(""), null)
                .show();
    }

    /**
     * Being an inner class, it calls startAds on the activity that registered it, logging each
     * broadcast first.
     */
    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(TokenCodec.decode(""),
                    TokenCodec.decode(""));
            startAds();
        }
    }
}
