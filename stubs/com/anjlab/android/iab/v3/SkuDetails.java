/*
 * Stand-in for the Android In-App Billing library (com.anjlab.android.iab.v3), a billing service
 * that is not rebuilt here, under the names that this app calls. It answers unpaid: nothing is
 * ever bought. Written from this app's calls.
 */
package com.anjlab.android.iab.v3;

/**
 * The listing of a product.
 */
public class SkuDetails {

    public final String productId;

    public SkuDetails(String productId) {
        this.productId = productId;
    }
}
