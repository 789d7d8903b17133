package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

/**
 * News Read Response
 */
open class NewsReadResponse(
        @SerializedName("data") var data: Boolean? = null
)
