/*
 * Gives Tapjoy placement listeners a base that logs each callback under the "AdsHelper" tag with
 * the placement name. Subclasses then override only the events they act on. onContentDismiss isn't
 * implemented here, so each subclass supplies it, as both anonymous subclasses in AdsHelper do.
 */
package com.seldelio.thrid.ads;

import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

public abstract class LoggingPlacementListener implements TJPlacementListener {

    public LoggingPlacementListener() {

    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {
        if (placement != null) {
            Log.d("AdsHelper", "onRequestSuccess: " + placement.getName());
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        // Logs only when both arguments are non-null, so a failure with a null error leaves no log
        // line.
        if (placement != null && error != null) {
            Log.d("AdsHelper", "onRequestFailure: " + placement.getName() + " Error: " + error.message);
        }
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        if (placement != null) {
            Log.d("AdsHelper", "onContentReady: " + placement.getName());
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        if (placement != null) {
            Log.d("AdsHelper", "onContentShow: " + placement.getName());
        }
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
        if (placement != null) {
            Log.d("AdsHelper", "onPurchaseRequest: " + placement.getName() + "--> " + productId);
        }
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
        // Only the item id is logged and no reward is granted here. AdsHelper grants offerwall
        // rewards on dismiss instead.
        if (placement != null) {
            Log.d("AdsHelper", "onRewardRequest: " + placement.getName() + "--> " + itemId);
        }
    }

    @Override
    public void onClick(TJPlacement placement) {
        if (placement != null) {
            Log.d("AdsHelper", "onClick: " + placement.getName());
        }
    }

}
