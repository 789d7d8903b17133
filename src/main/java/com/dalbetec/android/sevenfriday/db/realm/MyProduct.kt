/*
 * Realm-stored record for a product tied to an account, read from JSON by Gson through the
 * serialized names. Besides scalar ids and timestamp strings it holds nested Realm data: a list of
 * AvailableNft entries and one ProductUnitModel, which Gson fills from the nested JSON objects.
 * Realm and Gson use the empty constructor, and the full constructor sets every field at once.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MyProduct() : RealmObject() {
    /**
     * Primary key, unique among stored MyProduct objects and separate from productId, which is a
     * plain nullable field that may repeat.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("product_id")
    @Expose
    var productId: Int? = null

    /**
     * Kept apart from productId, so the two can hold different values; either may be null.
     */
    @SerializedName("product_id_for_images")
    @Expose
    var productIdForImages: Int? = null

    @SerializedName("account_id")
    @Expose
    var accountId: Int? = null

    @SerializedName("rfid")
    @Expose
    var rfid: String? = null

    @SerializedName("warranty_id")
    @Expose
    var warrantyId: Int? = null

    @SerializedName("unlink_id")
    @Expose
    var unlinkId: Int? = null

    @SerializedName("available_nfts")
    @Expose
    var availableNFTs: RealmList<AvailableNft>? = null

    /**
     * Timestamps stay as the raw JSON strings and are not parsed into dates here.
     */
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null

    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null

    @SerializedName("deleted_at")
    @Expose
    var deletedAt: String? = null

    @SerializedName("product_unit")
    @Expose
    var productUnit: ProductUnitModel? = null

    @SerializedName("speciality")
    @Expose
    var speciality: String? = null

    /**
     * Each argument is copied as given without checks, so a null argument leaves that field null.
     */
    constructor(
        id: Int,
        productId: Int?,
        productIdForImages: Int?,
        accountId: Int?,
        rfid: String?,
        warrantyId: Int?,
        unlinkId: Int?,
        availableNFTs: RealmList<AvailableNft>?,
        createdAt: String?,
        updatedAt: String?,
        deletedAt: String?,
        productUnit: ProductUnitModel?,
        speciality: String?
    ) : this() {
        this.id = id
        this.productId = productId
        this.productIdForImages = productIdForImages
        this.accountId = accountId
        this.rfid = rfid
        this.warrantyId = warrantyId
        this.unlinkId = unlinkId
        this.availableNFTs = availableNFTs
        this.createdAt = createdAt
        this.updatedAt = updatedAt
        this.deletedAt = deletedAt
        this.productUnit = productUnit
        this.speciality = speciality
    }
}
