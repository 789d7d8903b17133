/*
 * Carries a certificate promotion window and remaining count, read by Gson and passed between
 * Android components as a Parcelable.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NftCertificatePromoInfo(
    @SerializedName("promo_start")
    val promoStart: String,
    @SerializedName("promo_end")
    val promoEnd: String,
    @SerializedName("certificates_remaining")
    val certificatesRemaining: Int = 0
) : Parcelable
