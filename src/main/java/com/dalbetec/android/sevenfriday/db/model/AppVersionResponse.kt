package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

/**
 * Holds an Int version and the string read from the JSON key "updated_at".
 */
data class AppVersionResponse(
        val version: Int,
        @SerializedName("updated_at")
       val updatedAt: String
)
