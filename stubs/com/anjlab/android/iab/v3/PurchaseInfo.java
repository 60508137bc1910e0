/*
 * Stand-in for the Android In-App Billing library (com.anjlab.android.iab.v3), a billing service
 * that is not rebuilt here, under the names that this app calls. It answers unpaid: nothing is
 * ever bought. Written from this app's calls.
 */
package com.anjlab.android.iab.v3;

/**
 * The store's record of a purchase; c is its data.
 */
public class PurchaseInfo {

    public final PurchaseData c;

    public PurchaseInfo(PurchaseData purchaseData) {
        this.c = purchaseData;
    }
}
