package com.dalbetec.android.sevenfriday.ui.retailer.network

import com.dalbetec.android.sevenfriday.db.rest.NetworkManager

/**
 * The retailer service on the app's own server: NetworkManager's client (setting "api.base.url",
 * timeouts, lenient Gson, io scheduler), created once on first use.
 */
object NetworkHelper {

    private val retailerApi: RetailerApi by lazy { NetworkManager.getInstance().retrofit.create(RetailerApi::class.java) }

    fun getApi(): RetailerApi = retailerApi
}
