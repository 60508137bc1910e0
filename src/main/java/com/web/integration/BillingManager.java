/*
 * Wraps an in-app billing processor for one context and routes purchase outcomes to a
 * PurchaseCallback. The processor is created only when the billing service is available. purchase
 * hands a product key to the processor, but only when an activity, a processor and a network
 * connection are all present. The host activity forwards results through onActivityResult to the
 * processor. With verifyPurchases set, each purchase is sent to a server through PurchaseReporter,
 * and the decrypted reply chooses between onPurchaseResult and onFailure. Otherwise the callback
 * receives -1 at once.
 */
package com.web.integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.TokenCodec;
import com.web.device.DeviceInfoUtil;
import com.web.device.JsonHelper;
import com.web.device.StringUtil;
import com.web.net.callback.ResponseCallback;
import com.web.store.PurchaseReporter;

import java.io.IOException;

import okhttp3.Headers;

import org.json.JSONObject;

public class BillingManager implements BillingProcessor.IBillingHandler {
    private static final String TAG = TokenCodec.decode("");

    public interface PurchaseCallback {
        void onPurchaseResult(int productCode);

        void onFailure();
    }

    private Context context;
    private BillingProcessor processor;
    /**
     * Fixed at construction. When it is false, processor stays null, which is why every method
     * that uses processor checks it first.
     */
    private boolean available;
    private boolean verifyPurchases;
    private PurchaseCallback callback;

    public BillingManager(Context context, boolean verifyPurchases, PurchaseCallback callback) {
        this.context = context;
        this.verifyPurchases = verifyPurchases;
        this.callback = callback;
        available = BillingProcessor.isIabServiceAvailable(context);
        if (available) {
            String licenseKey = context.getString(R.string.google_pay_key);
            processor = new BillingProcessor(context, licenseKey, this);
            processor.c();
        } else {
            log(TokenCodec.decode(""));
        }
    }

    public void purchase(Activity activity, String productKey) {
        // Does nothing without an activity or a processor, for example when billing was
        // unavailable at construction.
        if (activity == null || processor == null) {
            return;
        }

        if (DeviceInfoUtil.isNetworkAvailable(activity)) {
            boolean available = processor.c(productKey);
            log(TokenCodec.decode("") + available);
            processor.a(activity, productKey);
        } else {
            // Without a network the user only sees a short toast; the callback is not called.
            Toast.makeText(activity, TokenCodec.decode(""), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isReady() {
        return processor != null && processor.e();
    }

    public BillingProcessor getProcessor() {
        return processor;
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        log(TokenCodec.decode("") + productId + TokenCodec.decode("") + (details == null ? " " : details.toString()));
        if (verifyPurchases) {
            // A purchase with no transaction details is only logged, and the callback is never
            // called in that case.
            if (details == null) {
                log(TokenCodec.decode(""));
            } else {
                String sku = details.e.c.c;
                boolean isAvailable = processor.c(sku);
                log(TokenCodec.decode("") + isAvailable);
                SkuDetails skuDetails = processor.d(sku);
                PurchaseReporter.getInstance().sendPurchaseRequest(details.e.c, skuDetails, new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, Headers headers, String response) {
                        // The reply body is decrypted before parsing. A decryption or JSON failure
                        // lands in the catch below and reports onFailure.
                        String msg = StringUtil.decrypt(response);
                        try {
                            log(TokenCodec.decode("") + msg);
                            JSONObject jsonObject = new JSONObject(msg);
                            boolean success = JsonHelper.getBoolean(jsonObject, TokenCodec.decode(""));
                            // productCode comes from the server reply and is passed on only when
                            // the reply's success flag is true.
                            int productCode = JsonHelper.getInt(jsonObject, TokenCodec.decode(""));
                            log(TokenCodec.decode("") + (success ? TokenCodec.decode("") : TokenCodec.decode("")));
                            if (callback != null) {
                                if (success) {
                                    callback.onPurchaseResult(productCode);
                                } else {
                                    callback.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onError(IOException e) {
                        // On a network error the user sees a toast if a context is held, and the
                        // callback receives onFailure.
                        if (context != null) {
                            Toast.makeText(context, TokenCodec.decode(""), Toast.LENGTH_SHORT).show();
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }
        } else {

            // With verification off, every purchase counts as success, and the callback gets -1 as
            // its product code because no server supplies one.
            if (callback != null) {
                callback.onPurchaseResult(-1);
            }
        }
    }

    @Override
    public void a() {
        log(TokenCodec.decode(""));
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable cause) {
        // Billing errors reach the callback only when verification is off; with verification on
        // they are only logged.
        if (!verifyPurchases && callback != null) {
            callback.onFailure();
        }
        log(TokenCodec.decode("") + errorCode + (cause == null ? " " : cause.getMessage()));
    }

    @Override
    public void b() {
        log(TokenCodec.decode(""));
    }


    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Returns false when there is no processor, so the caller can handle the result itself.
        return processor != null && processor.handleActivityResult(requestCode, resultCode, intent);
    }

    public void release() {
        if (processor != null) {
            processor.d();
        }
    }

    private void log(String msg) {
        Log.d(TAG, msg);
    }
}
