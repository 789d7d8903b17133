/*
 * Gson-parsed comment with snake_case keys mapped to its author's account fields; replies nest
 * further Comment objects recursively and may be null.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

data class Comment(
    val id: Int,
    @SerializedName("account_id") val accountId: Int,
    @SerializedName("account_level") val accountLevel: Int,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("account_nickname") val accountNickname: String,
    @SerializedName("account_profile_picture") val accountProfilePicture: String,
    val comment: String,
    @SerializedName("created_at") val createdAt: String,
    val replies: List<Comment>?
)
