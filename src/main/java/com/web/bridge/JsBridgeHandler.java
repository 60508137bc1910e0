package com.web.bridge;

import com.TokenCodec;
import com.web.base.ui.WebActivity;
import com.web.device.JsonHelper;
import com.web.response.ResponseFactory;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Takes the page's pay requests: the order id, the callback name and the page's callback go to
 * WebActivity.onPayRequest. respondResult answers the page through that callback.
 */
public class JsBridgeHandler implements WVJBWebView.WVJBHandler {

    private final WebActivity activity;

    public JsBridgeHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
        try {
            JSONObject request = new JSONObject(String.valueOf(data));
            activity.onPayRequest(JsonHelper.getString(request, TokenCodec.decode("")),
                    JsonHelper.getString(request, TokenCodec.decode("")), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void respondResult(int code, String callbackTag, WVJBWebView.WVJBResponseCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onResult(ResponseFactory.create(code > 0, callbackTag)
                    .put(TokenCodec.decode(""), code).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
