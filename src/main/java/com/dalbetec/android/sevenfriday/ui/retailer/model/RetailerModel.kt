package com.dalbetec.android.sevenfriday.ui.retailer.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Retailer model
 * Holds a retailer's contact details, address and business hours
 *
 */
data class RetailerModel (
    val id: Long,
    val name: String,
    val phone: String,
    val email: String,
    val website: String,

    val country: String,
    val city: String,
    val zip: String,
    val address: String,

    @SerializedName("bh_monday")
    val bhMonday: String,
    @SerializedName("bh_tuesday")
    val bhTuesday: String,
    @SerializedName("bh_wednesday")
    val bhWednesday: String,
    @SerializedName("bh_thursday")
    val bhThursday: String,
    @SerializedName("bh_friday")
    val bhFriday: String,
    @SerializedName("bh_saturday")
    val bhSaturday: String,
    @SerializedName("bh_sunday")
    val bhSunday: String,

    @SerializedName("create_at")
    val crateAt: Date,

    @SerializedName("updated_at")
    val updatedAt: Date
) {
    /**
     * Country, zip, city and address joined with "+"
     */
    val fullAddress: String
        get() = country + "+" + zip + "+" + city + "+" + address
}
