/*
 * Report body sent against an account, serialized as "blocked_account_id", with optional reason.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

class ReportModel(
    @SerializedName("blocked_account_id")
    val accountId: Int,
    val action: String,
    val reason: String? = null
)
