package com.web.store;

import android.os.Handler;
import android.os.Looper;

import com.AppConfig;
import com.TokenCodec;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.SkuDetails;
import com.web.device.StringUtil;
import com.web.net.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a purchase, encrypted with StringUtil.encrypt, to the app's base URL and answers on the
 * main thread through the callback. A request that can't be made ends in onError.
 */
public final class PurchaseReporter {

    private static final PurchaseReporter INSTANCE = new PurchaseReporter();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PurchaseReporter() {
    }

    public static PurchaseReporter getInstance() {
        return INSTANCE;
    }

    public void sendPurchaseRequest(PurchaseData purchaseData, SkuDetails skuDetails,
                                    final ResponseCallback callback) {
        String url = AppConfig.getInstance().getBaseUrl() + TokenCodec.decode("");
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onError(new IOException(url));
            return;
        }
        JSONObject purchase = new JSONObject();
        try {
            purchase.put(TokenCodec.decode(""), purchaseData.c);
            purchase.put(TokenCodec.decode(""), skuDetails == null ? null : skuDetails.productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse(TokenCodec.decode("")),
                StringUtil.encrypt(purchase.toString()));
        client.newCall(new Request.Builder().url(httpUrl).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final Headers headers = response.headers();
                final String text = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(code, headers, text);
                    }
                });
            }
        });
    }
}
