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

        void onBillingInitialized();

        void onBillingError(int errorCode, Throwable error);

        void onPurchaseHistoryRestored();
    }

    private final IBillingHandler handler;
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        initialized = true;
        handler.onBillingInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean purchase(Activity activity, String productId) {
        handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR, null);
        return false;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return new SkuDetails(productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        initialized = false;
    }
}
