/*
 * Stand-in for the WVJBWebView JavaScript bridge (wendu.webviewjavascriptbridge), served by no
 * registry, under the names that this app calls. Written from this app's calls.
 *
 * Its protocol: the page defines window.WVJBBridge with receive(handlerName, data, callbackId),
 * whose answer it hands to WVJBInterface.respond(callbackId, answer), and respond(callbackId,
 * answer) for the app's answers; it sends messages with WVJBInterface.send(handlerName, data,
 * callbackId).
 */
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that passes messages between the app's handlers and the page's.
 */
public class WVJBWebView extends WebView {

    /** Takes an answer. */
    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    /** Takes a message of the page; the callback answers the page. */
    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private int nextCallbackId;

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), "WVJBInterface");
    }

    /** Registers the handler for the page's messages of that name. */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Sends a message to the page's handler of that name; its answer reaches the callback. */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        String callbackId = String.valueOf(++nextCallbackId);
        if (callback != null) {
            responseCallbacks.put(callbackId, callback);
        }
        evaluateJavascript("window.WVJBBridge && WVJBBridge.receive(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(String.valueOf(data)) + "," + JSONObject.quote(callbackId) + ")", null);
    }

    /** What the page calls; calls come in on the bridge's thread and go on on the main one. */
    public class PageInterface {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    WVJBHandler handler = handlers.get(handlerName);
                    if (handler != null) {
                        handler.handler(data, new WVJBResponseCallback() {
                            @Override
                            public void onResult(Object answer) {
                                evaluateJavascript("window.WVJBBridge && WVJBBridge.respond("
                                        + JSONObject.quote(callbackId) + ","
                                        + JSONObject.quote(String.valueOf(answer)) + ")", null);
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String answer) {
            post(new Runnable() {
                @Override
                public void run() {
                    WVJBResponseCallback callback = responseCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onResult(answer);
                    }
                }
            });
        }
    }
}
