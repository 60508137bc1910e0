/*
 * Stand-in for Google Play's in-app billing service (com.android.vending), a billing service that
 * is not rebuilt here. It answers unpaid: nothing is ever bought. Written from the calls of the
 * in-app billing library that this app uses.
 */
package com.android.vending.billing;

import android.os.Bundle;

import com.anjlab.android.iab.v3.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's binder. Billing is supported, no product is listed or owned, and every purchase
 * ends in an error.
 */
public class InAppBillingService extends IInAppBillingService.Stub {

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        Bundle answer = answer(Constants.BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList(Constants.DETAILS_LIST, new ArrayList<String>());
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = answer(Constants.BILLING_RESPONSE_RESULT_OK);
        answer.putStringArrayList(Constants.INAPP_PURCHASE_DATA_LIST, new ArrayList<String>());
        answer.putStringArrayList(Constants.INAPP_DATA_SIGNATURE_LIST, new ArrayList<String>());
        return answer;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return answer(Constants.BILLING_RESPONSE_RESULT_ERROR);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return answer(Constants.BILLING_RESPONSE_RESULT_ERROR);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        return answer(Constants.BILLING_RESPONSE_RESULT_ERROR);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return Constants.BILLING_RESPONSE_RESULT_ERROR;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt(Constants.RESPONSE_CODE, responseCode);
        return answer;
    }
}
