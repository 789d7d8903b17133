/*
 * Realm-stored record for one image entry, filled from JSON by Gson through the serialized names,
 * with every field nullable except the id. Realm and Gson use the empty constructor; the full one
 * sets every field at once, and products links the image to a list of ProductIdObject entries.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MyImages() : RealmObject() {
    /**
     * Primary key, so it must be unique among stored MyImages objects; it stays 0 if the JSON has
     * no id.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("account_id")
    @Expose
    var accountId: Int? = null

    @SerializedName("location")
    @Expose
    var location: String? = null

    @SerializedName("image_date")
    @Expose
    var imageDate: String? = null

    @SerializedName("filename")
    @Expose
    var filename: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("active")
    @Expose
    var active: Int? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null

    /**
     * Null when the key is missing from the JSON, which differs from an empty list.
     */
    @SerializedName("products")
    @Expose
    var products: RealmList<ProductIdObject>? = null

    constructor(
        id: Int,
        accountId: Int?,
        location: String?,
        imageDate: String?,
        filename: String?,
        type: String?,
        active: Int?,
        url: String?,
        thumbnailUrl: String?,
        products: RealmList<ProductIdObject>?
    ) : this() {
        this.id = id
        this.accountId = accountId
        this.location = location
        this.imageDate = imageDate
        this.filename = filename
        this.type = type
        this.active = active
        this.url = url
        this.thumbnailUrl = thumbnailUrl
        this.products = products
    }
}
