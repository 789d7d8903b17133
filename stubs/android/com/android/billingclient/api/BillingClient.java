// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. The served library can only reach the Play
// Store's billing service, which is not on this device; this client talks to BillingStore instead,
// which answers as the store does for a user who has not paid. Answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases (paid later, e.g. in cash) never arise here: the store takes no payment. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    static void later(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        later(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            later(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected."), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails d = BillingStore.product(sku);
            if (d != null && d.type.equals(params.type)) found.add(d);
        }
        later(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Opens the store's purchase sheet for the product over [activity]; its end goes to the listener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
        SkuDetails d = params.skuDetails;
        if (d == null || BillingStore.product(d.getSku()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "This product is not in the store.");
        }
        if (BillingStore.owns(d.getSku())) return result(BillingResponseCode.ITEM_ALREADY_OWNED, "Already owned, not consumed.");
        BillingStore.openFlow(this, activity, d);
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase p = BillingStore.purchase(params.purchaseToken);
        boolean ok = p != null && !p.consumed;
        if (ok) p.consumed = true;
        BillingResult r = ok ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase to consume.");
        later(() -> responseListener.onConsumeResponse(r, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase p = BillingStore.purchase(params.purchaseToken);
        if (p != null) p.acknowledged = true;
        BillingResult r = p != null ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase.");
        later(() -> responseListener.onAcknowledgePurchaseResponse(r));
    }
}
