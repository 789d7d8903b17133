/*
 * Holds the JSON token value, which stays null when the key is absent.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class LoginObject(
    @Expose
    @SerializedName("token")
    var token: String? = null
)
