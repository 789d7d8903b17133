/*
 * Wraps a response whose data field is a mutable list of strings.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.model

data class CountriesResponse(
    val data:MutableList<String>
)
