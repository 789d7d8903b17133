/*
 * Parcelable special-deal model mapping JSON keys to two background files and a button.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class VipSpecialDeal(
    @SerializedName("bkg_landscape")
    val landscapeBackground: VipFile? = null,
    @SerializedName("bkg_portrait")
    val portraitBackground: VipFile? = null,
    @SerializedName("button_url")
    val button: String? = null,
    @SerializedName("button_label")
    val buttonTitle: String? = null
) : Parcelable
