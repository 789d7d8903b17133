// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. See BillingStore for the store side.
package com.android.billingclient.api;

/** The product a purchase flow is for. */
public final class BillingFlowParams {

    final SkuDetails skuDetails;

    private BillingFlowParams(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails);
        }
    }
}
