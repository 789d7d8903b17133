/*
 * Gson maps the JSON "message" key to this nullable Boolean flag.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

open class ResetVerificationResponse(
    @SerializedName("message")
    var message: Boolean? = null
)
