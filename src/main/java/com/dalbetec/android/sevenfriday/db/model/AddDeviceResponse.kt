/*
 * Holds an optional string read from the JSON key "data", which stays null when that key is
 * absent.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AddDeviceResponse(
    @Expose
    @SerializedName("data")
    var data: String? = null
)
