/*
 * Reply to a password reset request; message holds a nullable Boolean.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

open class ResetPasswordRequestResponse(
    @SerializedName("message")
    var message: Boolean? = null
)
