package com.web.integration;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.junit.Before;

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
 * Billing answers unpaid through Google Play's billing service, which the test installs; a
 * purchase brought in by the test goes on to PurchaseReporter.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> results = new ArrayList<>();

    @Before
    public void installPlayBilling() {
        ComponentName service = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(service.getPackageName());
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        shadowOf((Application) activity.getApplicationContext())
                .setComponentNameAndServiceForBindServiceForIntent(bind, service, new InAppBillingService());
    }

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
        return new TransactionDetails(new PurchaseInfo("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"\"}", ""));
    }

    @Test
    public void nothingIsEverBought() {
        BillingManager manager = manager(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAvailable());
        assertTrue(manager.isReady());
        manager.purchase(activity, "coins_100");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.getProcessor().isPurchased("coins_100"));
        assertFalse(results.contains("result 100"));
        manager.release();
        assertFalse(manager.isReady());
    }

    @Test
    public void aVerifiedPurchaseThatCantBeReportedFails() {
        manager(true).onProductPurchased("coins_100", bought("coins_100"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failure"), results);
    }

    @Test
    public void anUnverifiedPurchaseSucceedsAtOnceAndABillingErrorFails() {
        BillingManager manager = manager(false);
        manager.onProductPurchased("coins_100", bought("coins_100"));
        manager.onBillingError(6, null);
        assertEquals(List.of("result -1", "failure"), results);
    }
}
