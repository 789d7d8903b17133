/*
 * Gson maps the JSON strings "admin" and "user" onto these two account kinds.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

enum class AccountType {
    @SerializedName("admin")
    ADMIN,
    @SerializedName("user")
    USER
}
