package com.dalbetec.android.sevenfriday.ui.retailer.network

import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.google.gson.GsonBuilder
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit client of the retailer service, built once on first use. It uses the app's server
 * (setting "api.base.url", else the production host) with the same timeouts, lenient Gson and io
 * scheduler as NetworkManager.
 */
object NetworkHelper {

    private val retailerApi: RetailerApi by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(NetworkManager.CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(NetworkManager.TIMEOUT, TimeUnit.SECONDS)
            .callTimeout(NetworkManager.TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(NetworkManager.TIMEOUT, TimeUnit.SECONDS)
            .build()
        val gson = GsonBuilder().setLenient().create()
        Retrofit.Builder()
            .baseUrl(NetworkManager.API_BASE_URL ?: "https://api.watchbrand.example/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(RetailerApi::class.java)
    }

    fun getApi(): RetailerApi = retailerApi
}
