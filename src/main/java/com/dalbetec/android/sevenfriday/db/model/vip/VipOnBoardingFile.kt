/*
 * Same shape as VipFile: a nullable id plus full_url, Parcelable for the onboarding and off
 * backgrounds.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VipOnBoardingFile(
    val id: Long? = null,
    @SerializedName("full_url")
    val fullUrl: String? = null
) : Parcelable
