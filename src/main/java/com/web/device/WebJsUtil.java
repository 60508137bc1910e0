/*
 * Sends JSON messages to a web page through a WVJBWebView bridge handler. sendMessage packs an
 * action under one decoded key and an optional payload under another, calls HANDLER_NAME, and logs
 * the page's reply through LogResponseCallback. The shorter overloads fix the action to
 * ACTION_BACK_PRESSED or ACTION_REWARD.
 */
package com.web.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.TokenCodec;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class WebJsUtil {
    public static final String ACTION_B = TokenCodec.decode("");
    public static final String ACTION_C = TokenCodec.decode("");
    public static final String ACTION_REWARD = TokenCodec.decode("");
    public static final String ACTION_E = TokenCodec.decode("");
    public static final String ACTION_BACK_PRESSED = TokenCodec.decode("");
    public static final String ACTION_G = TokenCodec.decode("");
    private static final String LOG_TAG = TokenCodec.decode("");
    public static final String HANDLER_NAME = TokenCodec.decode("");

    static class LogResponseCallback implements WVJBWebView.WVJBResponseCallback {
        LogResponseCallback() {
        }

        @Override
        public void onResult(Object obj) {
            Logger.log(TokenCodec.decode(""), TokenCodec.decode("") + obj.toString());
        }
    }

    public static void sendMessage(WVJBWebView webView, String action, String str) {
        JSONObject json = new JSONObject();
        try {
            json.put(TokenCodec.decode(""), action);
            // An empty payload is left out rather than sent as an empty string, so the
            // back-pressed overload sends only the action.
            if (!TextUtils.isEmpty(str)) {
                json.put(TokenCodec.decode(""), str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is built even when the view is null, but nothing is sent in that case.
        if (webView != null) {
            webView.callHandler(HANDLER_NAME, json.toString(), new LogResponseCallback());
        }
    }

    public static void sendMessage(WVJBWebView webView) {
        sendMessage(webView, ACTION_BACK_PRESSED, "");
    }

    public static void sendMessage(WVJBWebView webView, String msg) {
        sendMessage(webView, ACTION_REWARD, msg);
    }
}
