// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. See BillingStore for the store side.
package com.android.billingclient.api;

/** The store's answer to one call: a BillingClient.BillingResponseCode and a message. */
public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
