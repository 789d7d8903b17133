/*
 * Wraps the Play Billing client so that consumable products can be bought and each completed
 * payment is then registered with the app's backend. Construction builds the billing client and
 * connects it, and a successful setup queries the two product SKUs into listProducts. buyProduct
 * with an Activity remembers the chosen AvailableNftObject and launches the billing flow for it.
 * The purchase listener consumes each purchased item and then calls the network buyProduct, which
 * reports the outcome through InAppPurchaseListener. The remembered object is the only link
 * between launching the flow and the later callback, so a flow must be started through buyProduct
 * before a purchase can reach the backend.
 */
package com.dalbetec.android.sevenfriday.purchase

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNftObject
import com.dalbetec.android.sevenfriday.db.model.nft.Nft
import com.dalbetec.android.sevenfriday.db.model.nft.NftResponse
import com.dalbetec.android.sevenfriday.db.model.nft.NtfBuyRequest
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.SingletonHolder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InAppPurchase private constructor(val context: Context) {
    companion object {
        const val TAG = "InAppPurchase"
        const val SKU = "sevenfriday_nft.consumable"
        const val SKU_150 = "sevenfriday_nft_150.consumable"
        const val SKU_TEST = "sevenfriday_nft.consumable_test"

        /**
         * getInstance returns this holder, not an InAppPurchase, so callers must get the object
         * from the holder with a Context.
         */
        val instance = SingletonHolder { x: Context -> InAppPurchase(x) }

        @JvmName("sharedInstance")
        fun getInstance() = instance
    }

    /**
     * Written by both Activity overloads of buyProduct and read by the purchase callbacks. It is
     * never cleared, so a later callback reuses the last chosen object.
     */
    private var availableNftObject: AvailableNftObject? = null

    private var billingClient: BillingClient? = null

    /**
     * Stays empty until billing setup succeeds and the SKU query returns results. While it is
     * empty, buyProduct with an Activity finds no match and starts no flow.
     */
    val listProducts = mutableListOf<SkuDetails>()

    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.v("TAG_INAPP", "billingResult responseCode : ${billingResult.responseCode}")

        // Branch order matters: a response of OK with a null purchase list fails the first test,
        // skips the cancel test and lands in the error branch.
        when {
            billingResult.responseCode == BillingResponseCode.OK && purchases != null -> {

                // Tracks whether any purchase in the list reached PURCHASED, so that pending
                // purchases alone never trigger the backend call.
                var purchased = false
                for (purchase in purchases) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        handleConsumedPurchases(purchase)
                        purchased = true
                    }
                }

                // The backend purchase runs once per update, even if several items were purchased.
                // It starts without waiting for the asynchronous consumption to finish.
                if (purchased && availableNftObject!=null){
                    buyProduct(availableNftObject!!)
                }

            }
            // A cancelled purchase shows a toast only; the listener is not notified.
            billingResult.responseCode == BillingResponseCode.USER_CANCELED -> {
                Toast.makeText(context, "Purchase cancelled", Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Handle any other error codes.
                inAppPurchaseListener?.onPurchaseFailed()
                Toast.makeText(context, "Purchase error", Toast.LENGTH_SHORT).show()
            }

        }
    }

    init {
        initialize()
    }

    /**
     * Only SKU and SKU_150 are requested, so an object whose androidSku is SKU_TEST never matches
     * a cached product.
     */
    private fun getSkuDetailParams(): SkuDetailsParams {
        val skuList = ArrayList<String>()
        skuList.add(SKU)
        skuList.add(SKU_150)
        return SkuDetailsParams.newBuilder().apply {
            setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
        }.build()
    }

    /**
     * A non-OK result or an empty list leaves the previously cached products untouched.
     */
    private fun handleBillingResult(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            if (!skuDetailsList.isNullOrEmpty()) {
                updateProductList(skuDetailsList)
            }
        }
    }

    /**
     * Default error handler, used when the caller of the network buyProduct passes none.
     */
    private fun handleBuyError(e: Throwable) {
        inAppPurchaseListener?.onPurchaseFailed()
        e.printStackTrace()
    }

    private fun handleBuyResponse(response: NftResponse) {
        inAppPurchaseListener?.onPurchaseSuccess(response.nft)
    }

    /**
     * Consuming the purchase token lets the same consumable be bought again. A failed consume is
     * only logged and does not affect the backend purchase.
     */
    private fun handleConsumedPurchases(purchase: Purchase) {
        Log.d(TAG, "handleConsumablePurchasesAsync foreach it is $purchase")
        val params =
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

        billingClient?.consumeAsync(params) { billingResult, purchaseToken ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            if (billingResult.responseCode != BillingResponseCode.OK) {
                Log.w(TAG, billingResult.debugMessage)
                return@consumeAsync
            } else if (responseCode == BillingResponseCode.OK) { //OK
                Log.v(TAG, "response code: $responseCode")
                Log.v(TAG, "debugMessage : $debugMessage")
            }
            Log.d(TAG,
                " Update the appropriate tables/databases to grant user the items")
        }
    }

    private fun handleNonConsumablePurchase(purchase: Purchase) {
        Log.v("TAG_INAPP", "handlePurchase : ${purchase}")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // The backend purchase starts whatever response code the acknowledgement returns.
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    val billingResponseCode = billingResult.responseCode
                    val billingDebugMessage = billingResult.debugMessage

                    if (availableNftObject!=null){
                        buyProduct(availableNftObject!!)
                    }

                    Log.v(TAG, "response code: ${billingResponseCode}")
                    Log.v(TAG, "debugMessage : ${billingDebugMessage}")

                }
            }
        }
    }

    private fun initialize() {
        setUpBillingClient()
    }

    private fun loadAvailableProducts() {
        billingClient?.querySkuDetailsAsync(getSkuDetailParams()) { billingResult, skuDetailsList -> handleBillingResult(billingResult, skuDetailsList)}
    }

    /**
     * The listener set here receives every result of launchBillingFlow, and connecting immediately
     * afterwards starts the product query.
     */
    private fun setUpBillingClient() {
        billingClient = BillingClient
            .newBuilder(context)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
        startConnection()
    }

    /**
     * A disconnect is only logged, so products load only on a successful setup.
     */
    private fun startConnection(){
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.v(TAG, "Setup Billing Done")
                    loadAvailableProducts()
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.v(TAG, "Billing client Disconnected")
            }
        })
    }

    /**
     * Clearing before adding makes each successful query replace the cache rather than extend it.
     */
    private fun updateProductList(skuDetailsList: List<SkuDetails>) {
        listProducts.clear()
        listProducts.addAll(skuDetailsList)
        for (skuDetails in skuDetailsList) Log.v(TAG, "skuDetailsList : $skuDetailsList")

    }

    /**
     * Looks up the cached product whose sku equals androidSku. With no match, nothing happens and
     * neither the listener nor the user is told.
     */
    fun buyProduct(availableNftObject: AvailableNftObject, activity: Activity){
        this.availableNftObject = availableNftObject

        val skuDetails = listProducts.firstOrNull { it.sku == availableNftObject.androidSku }

        if (skuDetails != null){
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            val responseCode = billingClient?.launchBillingFlow(activity, flowParams)?.responseCode
        }

    }

    @Deprecated("Use buyProduct with param-> availableNftObject: AvailableNftObject")
    fun buyProduct(availableNftObject: AvailableNftObject, skuDetails: SkuDetails, activity: Activity){
        this.availableNftObject = availableNftObject

        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val responseCode = billingClient?.launchBillingFlow(activity, flowParams)?.responseCode
    }

    fun restore(requireActivity: Activity){
    }

    fun buyProduct(
        nft: AvailableNftObject,
        completionHandler: ((NftResponse) -> Unit)? = null,
        errorHandler: ((Throwable) -> Unit)? = null,
    ) {
        // With no connection, an alert is shown on the main thread and the method returns without
        // calling either handler or the listener.
        if(HelperUtilities.getNetworkStatus(context) == "NETWORK_NO_CONNECTION"){
            CoroutineScope(Dispatchers.Main).launch {
                HelperUtilities.noInternetAlert(context)
            }
            return
        }

        // The deadline is parsed in the device's local time zone. For example, a future deadline
        // such as 2030-01-01T00:00:00 in collection "art" gives true, while collection
        // "watch-collectible", a past or null deadline, or an unparsable one (the exception is
        // caught) leaves it false.
        val currentDate = Date()
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        var displayInCollection = false

        try {
            val deadlineDate = nft.deadline?.let { formatter.parse(it) }
            val endDateDateIsNotZero: Boolean = (deadlineDate?.time?.minus(currentDate.time))?.let {
                it > 0
            } ?: false

            if (nft.collection != "watch-collectible" && endDateDateIsNotZero){
                displayInCollection = true
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // buy nft
        val disposable = CompositeDisposable()
        disposable.add(
            NetworkManager.instance
                .buyNFT2(HelperUtilities.getAuthToken(context),
                    NtfBuyRequest(nft.collection!!, nft.productAccountId, displayInCollection))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(completionHandler ?: ::handleBuyResponse,
                    errorHandler ?: ::handleBuyError))

    }

    /**
     * Receives the backend outcome: success with the returned Nft, or failure from a billing error
     * or a failed request.
     */
    interface InAppPurchaseListener{
        fun onPurchaseSuccess(nft: Nft?)
        fun onPurchaseFailed()
    }

    /**
     * Holds a single listener; each set replaces the previous one, and null removes it.
     */
    private var inAppPurchaseListener: InAppPurchaseListener? = null

    fun setInAppPurchaseListener(listener: InAppPurchaseListener?) {
        inAppPurchaseListener = listener
    }
}
