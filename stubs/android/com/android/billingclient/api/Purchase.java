// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. See BillingStore for the store side.
package com.android.billingclient.api;

/** A purchase the store recorded: its product, token and state. */
public final class Purchase {

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    final String sku;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;
    boolean consumed;

    Purchase(String sku, String purchaseToken, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{" + sku + ", state " + purchaseState + ", token " + purchaseToken
                + (acknowledged ? ", acknowledged" : "") + (consumed ? ", consumed" : "") + "}";
    }
}
