/*
 * Server reply carrying a data string and a message, both nullable; open for subclasses.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ProductResponse(
    @SerializedName("data")
    @Expose
    var data: String? = null,
    @SerializedName("message")
    @Expose
    var message: String? = null
)
