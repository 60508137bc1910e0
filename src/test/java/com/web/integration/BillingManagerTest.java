/*
 * Tests BillingManager over a billing client that never reports a purchase. Each callback is
 * recorded as a "result N" or "failure" string. Because no purchase ever arrives from the store,
 * the tests hand one to onProductPurchased directly to follow its path. A verified purchase goes
 * on to be reported and fails here, an unverified one succeeds at once, and a billing error fails.
 */
package com.web.integration;

import android.app.Activity;
import android.os.Looper;

import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Billing answers unpaid; a purchase brought in by the test goes on to PurchaseReporter.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> results = new ArrayList<>();

    /**
     * verifyPurchases chooses between reporting the purchase before answering and answering at
     * once.
     */
    BillingManager manager(boolean verifyPurchases) {
        return new BillingManager(activity, verifyPurchases, new BillingManager.PurchaseCallback() {
            @Override
            public void onPurchaseResult(int productCode) {
                results.add("result " + productCode);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        });
    }

    static TransactionDetails bought(String productId) {
        // The product id sits at e.c.c in the nested objects, and it is the only value set.
        return new TransactionDetails(new PurchaseInfo(new PurchaseData(productId)));
    }

    @Test
    public void nothingIsEverBought() {
        BillingManager manager = manager(true);
        assertTrue(manager.isAvailable());
        assertTrue(manager.isReady());
        // The client answers any purchase by calling onBillingError, so no result for 100 can
        // appear.
        manager.purchase(activity, "coins_100");
        shadowOf(Looper.getMainLooper()).idle();
        // The client's c(String) returns false for every product.
        assertFalse(manager.getProcessor().c("coins_100"));
        assertFalse(results.contains("result 100"));
        manager.release();
        // After release the manager is no longer ready; release clears the client's initialised
        // flag through d().
        assertFalse(manager.isReady());
    }

    @Test
    public void aVerifiedPurchaseThatCantBeReportedFails() {
        manager(true).onProductPurchased("coins_100", bought("coins_100"));
        // The report finishes on the main looper, so the failure arrives only after the looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure"), results);
    }

    @Test
    public void anUnverifiedPurchaseSucceedsAtOnceAndABillingErrorFails() {
        BillingManager manager = manager(false);
        manager.onProductPurchased("coins_100", bought("coins_100"));
        // 6 is BillingProcessor.BILLING_RESPONSE_RESULT_ERROR.
        manager.onBillingError(6, null);
        // Without verification the reported code is -1. Both callbacks land synchronously and in
        // call order, since no idle runs.
        assertEquals(List.of("result -1", "failure"), results);
    }
}
