/*
 * Holds an optional string read from the JSON key "message", which stays null when the response
 * omits it.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AddCouponResponse(
    @Expose
    @SerializedName("message")
    var message: String? = null
)
