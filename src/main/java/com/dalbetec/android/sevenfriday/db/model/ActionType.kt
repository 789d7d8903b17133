/*
 * Gson maps the JSON strings "url" and "in_app" onto these two action kinds.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName("url")
    URL,
    @SerializedName("in_app")
    IN_APP
}
