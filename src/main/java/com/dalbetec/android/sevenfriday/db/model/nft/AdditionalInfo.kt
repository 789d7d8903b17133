/*
 * Stores extra product details for an NFT as a Realm object that Gson fills from JSON. The
 * description value is parsed by DescriptionAdapter rather than by Gson's default mapping. Because
 * every parameter has a default, productId stays 0 when its key is absent.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class AdditionalInfo(

    @Expose
    @SerializedName("product_id")
    var productId: Int = 0,

    @Expose
    @SerializedName("product_number")
    var productNumber: String? = null,

    @Expose
    @SerializedName("product_reference")
    var productReference: String? = null,

    @Expose
    var name: String? = null,

    @Expose
    @SerializedName("image_url")
    var imageUrl: String? = null,

    @Expose
    @SerializedName("shareable_url")
    var shareableUrl: String? = null,

    @Expose
    @SerializedName("original_url")
    var originalUrl: String? = null,

    @Expose
    @JsonAdapter(DescriptionAdapter::class)
    var description: Description? = null,

    @Expose
    @SerializedName("specific_name")
    var specificName: String? = null

) : RealmObject()
