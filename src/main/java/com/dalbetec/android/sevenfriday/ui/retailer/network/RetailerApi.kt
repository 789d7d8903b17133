/*
 * Retrofit endpoint definitions for retailer data, with each call returning an RxJava Observable
 * that emits the parsed response.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.network

import com.dalbetec.android.sevenfriday.ui.retailer.model.CountriesResponse
import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface RetailerApi {

    @GET("retailers/countries")
    fun getCountries(): Observable<CountriesResponse>

    /**
     * The country is sent as one value of a query parameter named country[].
     */
    @GET("retailers")
    fun getRetailer(@Query("country[]") country: String): Observable<RetailerResponse>

}
