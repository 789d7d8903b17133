/*
 * Contract for reading the current retailer list and toggling a loading indicator.
 */
package com.dalbetec.android.sevenfriday.ui.retailer

import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerModel

interface RetailerCallback {
    fun getItems(): List<RetailerModel>
    fun showLoading(show: Boolean)
}
