/*
 * Describes an NFT on offer as a Realm object read from JSON. It holds the nested Nft and
 * Description objects alongside sale details such as SKU, price, deadline and time left.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.Ignore

open class AvailableNft(

    @Expose
    var collection: String? = null,

    @Expose
    var name: String? = null,

    @Expose
    var deadline: String? = null,

    @Expose
    @SerializedName("android_sku")
    var androidSku: String? = null,

    @Expose
    var image: String? = null,

    @Expose
    var price: Int? = null,

    @Expose
    var nft: Nft? = null,

    @Expose
    @SerializedName("product_account_id")
    var productAccountId: Int = 0,

    @Expose
    @SerializedName("time_left")
    var timeLeft: Int? = null,

    @Ignore
    var nftCertificatePromoInfo: NftCertificatePromoInfo? = null,

    @Expose
    var description: Description? = null

) : RealmObject()
