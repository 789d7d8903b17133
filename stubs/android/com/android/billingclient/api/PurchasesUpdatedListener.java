// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. See BillingStore for the store side.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** The end of a purchase flow: OK with the purchases, or USER_CANCELED / an error with none. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
