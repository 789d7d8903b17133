// Stand-in for the Play Store's billing service, the store side of this project's stand-in for
// Play Billing's client (see BillingClient). It lists the app's in-app products with their prices
// and shows a purchase sheet for the product a client asks for. It answers as the store does for a
// user who has not paid: no payment can be made on the sheet, which only cancels. A purchase is
// completed only by a test's own call to completePurchase().
package com.android.billingclient.api;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingStore {

    /** The app's products as listed in the store (its console): id, title, price in micros. */
    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<>();

    static {
        list("sevenfriday_nft.consumable", "NFT certificate", 50_000_000L);
        list("sevenfriday_nft_150.consumable", "NFT collectible", 150_000_000L);
    }

    private static void list(String sku, String title, long priceMicros) {
        PRODUCTS.put(sku, new SkuDetails(sku, BillingClient.SkuType.INAPP, title, priceMicros, "USD"));
    }

    private static final List<Purchase> purchases = new ArrayList<>();

    /** The purchase sheet now open: who asked, for what, and the sheet. */
    private static BillingClient flowClient;
    private static SkuDetails flowProduct;
    private static AlertDialog sheet;

    private BillingStore() {
    }

    static synchronized SkuDetails product(String sku) {
        return PRODUCTS.get(sku);
    }

    static synchronized Purchase purchase(String token) {
        for (Purchase p : purchases) if (p.getPurchaseToken().equals(token)) return p;
        return null;
    }

    /** A consumable bought and not consumed yet can't be bought again. */
    static synchronized boolean owns(String sku) {
        for (Purchase p : purchases) if (p.sku.equals(sku) && !p.consumed) return true;
        return false;
    }

    static synchronized void openFlow(BillingClient client, Activity activity, SkuDetails product) {
        flowClient = client;
        flowProduct = product;
        sheet = new AlertDialog.Builder(activity)
                .setTitle(product.title)
                .setMessage(product.price() + "\n\nPayment can't be made on this device.")
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.cancel())
                .setOnCancelListener(d -> end(d, BillingClient.BillingResponseCode.USER_CANCELED, null))
                .create();
        sheet.show();
    }

    /** Closes the sheet, if still the open one, and hands its client the end: the code and the purchases made. */
    private static synchronized void end(Object which, int code, Purchase purchase) {
        BillingClient client = flowClient;
        if (which != sheet) return;
        sheet.dismiss();
        flowClient = null;
        flowProduct = null;
        sheet = null;
        List<Purchase> made = purchase == null ? null : Collections.singletonList(purchase);
        BillingClient.later(() -> client.listener.onPurchasesUpdated(BillingClient.result(code, ""), made));
    }

    /**
     * For tests only: the buyer pays for the product on the open purchase sheet. The store records
     * the purchase and reports it to the client that opened the sheet.
     */
    public static synchronized void completePurchase() {
        if (flowProduct == null) throw new IllegalStateException("No purchase sheet is open.");
        Purchase p = new Purchase(flowProduct.getSku(), UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
        purchases.add(p);
        end(sheet, BillingClient.BillingResponseCode.OK, p);
    }
}
