/*
 * Holds one NFT offer parsed from JSON by Gson and passed between Android components through
 * Parcelize. Most fields are nullable, and only androidSku is read from a differently named JSON
 * key, android_sku.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The last three parameters have no defaults, so every caller must pass them, even if only as
 * null.
 */
@Parcelize
data class AvailableNftObject(
        val collection: String? = null,
        val name: String? = null,
        val deadline: String? = null,
        @SerializedName("android_sku")
        val androidSku: String? = null,

        var image: String? = null,
        var originalUrl: String? = null,

        val price: Int? = null,
        val nft: NftObject? = null,
        val productAccountId: Int = 0,
        val timeLeft: Int?=null,
        val nftCertificatePromoInfo: NftCertificatePromoInfo?,
        val intro:String?,
        val iconItems :List<IconItemObject>?

) : Parcelable
