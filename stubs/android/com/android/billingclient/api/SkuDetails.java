// Stand-in for Play Billing's client library (com.android.billingclient:billing), written for this
// project: only what purchase/InAppPurchase.kt calls. See BillingStore for the store side.
package com.android.billingclient.api;

import java.util.Locale;

/** One product as the store lists it: its id, type, title and price. */
public final class SkuDetails {

    private final String sku;
    final String type;
    final String title;
    final long priceAmountMicros;
    final String priceCurrencyCode;

    SkuDetails(String sku, String type, String title, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    /** The price as the store shows it, e.g. "150.00 USD". */
    String price() {
        return String.format(Locale.US, "%.2f %s", priceAmountMicros / 1_000_000.0, priceCurrencyCode);
    }

    @Override
    public String toString() {
        return "SkuDetails{" + sku + ", " + type + ", \"" + title + "\", " + price() + "}";
    }
}
