/*
 * Stand-in for the Android In-App Billing library (com.anjlab.android.iab.v3), a billing service
 * that is not rebuilt here, under the names that this app calls. It answers unpaid: nothing is
 * ever bought. Written from this app's calls.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The billing client. A purchase always ends in onBillingError.
 */
public class BillingProcessor {

    /** The error code of a purchase that did not go through. */
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        /** The billing client is initialised. */
        void a();

        void onBillingError(int errorCode, Throwable error);

        /** The purchase history is restored. */
        void b();
    }

    private final IBillingHandler handler;
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /** Initialises the client. */
    public void c() {
        initialized = true;
        handler.a();
    }

    /** Whether the client is initialised. */
    public boolean e() {
        return initialized;
    }

    /** Whether the product is bought. */
    public boolean c(String productId) {
        return false;
    }

    /** Buys the product. */
    public boolean a(Activity activity, String productId) {
        handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR, null);
        return false;
    }

    /** The listing of the product. */
    public SkuDetails d(String productId) {
        return new SkuDetails(productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases the client. */
    public void d() {
        initialized = false;
    }
}
