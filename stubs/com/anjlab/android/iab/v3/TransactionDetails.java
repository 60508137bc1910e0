/*
 * Stand-in for the Android In-App Billing library (com.anjlab.android.iab.v3), a billing service
 * that is not rebuilt here, under the names that this app calls. It answers unpaid: nothing is
 * ever bought. Written from this app's calls.
 */
package com.anjlab.android.iab.v3;

/**
 * A purchase; e.c.c is its product id.
 */
public class TransactionDetails {

    public final PurchaseInfo e;

    public TransactionDetails(PurchaseInfo purchaseInfo) {
        this.e = purchaseInfo;
    }
}
