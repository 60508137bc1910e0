/*
 * Reports app events and purchases to the Kochava tracker; configure sets the tracker up with the
 * app GUID from a string resource and an info log level. trackEvent serves a WebView bridge
 * message. It reads an event name and optional fields from the message's nested data object, sends
 * the event, then answers the callback with a success response for the message's callback id.
 * trackPurchase and trackSubscription take a price from the end of the product id and send it with
 * the id as the event name.
 */
package com.web.integration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.R;
import com.TokenCodec;
import com.kochava.base.Tracker;
import com.web.device.JsonHelper;
import com.web.response.ResponseFactory;

import org.json.JSONObject;

import wendu.webviewjavascriptbridge.WVJBWebView;

public final class Analytics {

    private static final String LOG_TAG = TokenCodec.decode("");
    private static final String NAME_KEY = TokenCodec.decode("");
    private static final String CONTENT_TYPE_KEY = TokenCodec.decode("");
    private static final String DESCRIPTION_KEY = TokenCodec.decode("");
    private static final String CONTENT_ID_KEY = TokenCodec.decode("");
    private static final String EVENT_NAME_KEY = TokenCodec.decode("");
    private static final String PURCHASE_EVENT_NAME = TokenCodec.decode("");

    public static void configure(Context context) {
        Tracker.configure(new Tracker.Configuration(context)
            .setAppGuid(context.getString(R.string.kochava_key))
            .setLogLevel(Tracker.LOG_LEVEL_INFO));
    }

    @SuppressLint("CheckResult")
    public static void trackEvent(JSONObject msg, WVJBWebView.WVJBResponseCallback callback) {
        String callbackId = JsonHelper.getString(msg, TokenCodec.decode(""));
        JSONObject data = JsonHelper.getJSONObject(msg, TokenCodec.decode(""));
        String name = JsonHelper.getString(data, EVENT_NAME_KEY);
        String contentType = JsonHelper.getString(data, CONTENT_TYPE_KEY);
        String description = JsonHelper.getString(data, DESCRIPTION_KEY);
        String contentId = JsonHelper.getString(data, CONTENT_ID_KEY);
        Tracker.Event event = new Tracker.Event(name);
        // Each optional field is set only when non-empty, so a missing or blank value leaves the
        // event without that field.
        if (!TextUtils.isEmpty(contentType)) {
            event.setContentType(contentType);
        }

        if (!TextUtils.isEmpty(description)) {
            event.setDescription(description);
        }

        if (!TextUtils.isEmpty(contentId)) {
            event.setContentId(contentId);
        }

        Tracker.sendEvent(event);
        // The callback is answered with success right after the event is handed to the tracker;
        // nothing here reports a failure back.
        callback.onResult(ResponseFactory.create(true, callbackId).toString());
    }

    public static void trackPurchase(String productId) {
        int price = 0;
        try {
            // The price is the text after the last separator, parsed as an integer. If the
            // separator is absent, lastIndexOf gives -1, so the whole id is parsed; an id like
            // "abc" then fails and the price stays 0.
            price = Integer.valueOf(productId.substring(productId.lastIndexOf(TokenCodec.decode("")) + 1, productId.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tracker.sendEvent(new Tracker.Event(Tracker.EVENT_TYPE_PURCHASE)
            .setName(productId)
            .setPrice(price));
    }

    public static void trackSubscription(String productId) {
        int price = 0;
        try {
            price = Integer.valueOf(productId.substring(productId.lastIndexOf(TokenCodec.decode("")) + 1, productId.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same price rule as trackPurchase, but the event uses a custom event name constant
        // instead of the tracker's purchase type.
        Tracker.sendEvent(new Tracker.Event(PURCHASE_EVENT_NAME)
            .setName(productId)
            .setPrice(price));
    }

}
