/*
 * Holds error messages parsed from JSON; email stays null when absent.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

open class ErrorsModel(
    @SerializedName("email")
    var email: MutableList<String>? = null
)
