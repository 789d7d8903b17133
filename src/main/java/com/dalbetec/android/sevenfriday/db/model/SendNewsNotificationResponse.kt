/*
 * Gson maps the "message" key to this nullable String, marked @Expose.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class SendNewsNotificationResponse(
    @Expose
    @SerializedName("message")
    var message: String? = null
)
