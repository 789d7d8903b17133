/*
 * Pairs an optional id with the file's full_url from JSON, made Parcelable by @Parcelize.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VipFile(
    val id: Long? = null,
    @SerializedName("full_url")
    val fullUrl: String? = null
) : Parcelable
