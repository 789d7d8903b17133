// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. See BillingStore for the store side.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
