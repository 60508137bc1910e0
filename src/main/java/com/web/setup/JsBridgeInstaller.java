package com.web.setup;

import android.webkit.WebSettings;

import com.TokenCodec;
import com.web.integration.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Turns on what the page needs and registers the handler for the page's events, which go to
 * Analytics.trackEvent.
 */
public class JsBridgeInstaller {

    public void install(WVJBWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.registerHandler(TokenCodec.decode(""), new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    Analytics.trackEvent(new JSONObject(String.valueOf(data)), callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
