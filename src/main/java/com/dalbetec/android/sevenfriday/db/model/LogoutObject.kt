/*
 * Maps the JSON message and error keys; whichever key is absent stays null.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

open class LogoutObject(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("error")
    var error: String? = null
)
