/*
 * Stand-in for the Android In-App Billing library (com.anjlab.android.iab.v3), a billing service
 * that is not rebuilt here, under the names that this app calls. It answers unpaid: nothing is
 * ever bought. Written from this app's calls.
 */
package com.anjlab.android.iab.v3;

/**
 * The data of a purchase; c is the product id.
 */
public class PurchaseData {

    public final String c;

    public PurchaseData(String productId) {
        this.c = productId;
    }
}
