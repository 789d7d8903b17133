/*
 * Wraps a list of retailer models in a single data field.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.model

data class RetailerResponse (
    val data: List<RetailerModel>
)
