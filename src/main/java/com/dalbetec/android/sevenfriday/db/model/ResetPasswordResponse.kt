/*
 * Reply to a password reset; its message is a nullable Boolean, not text.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

open class ResetPasswordResponse(
    @SerializedName("message")
    var message: Boolean? = null
)
