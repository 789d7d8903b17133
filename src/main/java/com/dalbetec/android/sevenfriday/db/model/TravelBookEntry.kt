/*
 * One travel book post, which Realm stores under a unique id and Gson fills from the snake_case
 * JSON keys named in @SerializedName. @Expose marks the fields Gson handles when exposure
 * filtering is enabled. isExpanded lacks @Expose and is also kept out of Realm by @Ignore, so it
 * lives in memory only. Account, country and product details are copied flat into each entry,
 * except the account's emoji list. A no-argument constructor serves Realm, and the defaulted
 * constructor sets every persisted field but leaves isExpanded false.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dalbetec.android.sevenfriday.db.realm.Emoji

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.io.Serializable

open class TravelBookEntry : RealmObject, Serializable {
    /**
     * Realm's primary key: storing an entry whose id already exists either conflicts with or
     * replaces the stored row, depending on the insert call used.
     */
    @PrimaryKey
    @Expose
    var id: Int = 0
    @Expose
    @SerializedName("product_id")
    var productId: Int = 0
    @Expose
    @SerializedName("product_name")
    var productName: String? = null
    @Expose
    @SerializedName("account_id")
    var accountId: Int = 0
    @Expose
    @SerializedName("account_name")
    var accountName: String? = null
    @Expose
    @SerializedName("account_nickname")
    var accountNickName: String? = null
    @Expose
    @SerializedName("account_level")
    var accountLevel: Int = 0
    @Expose
    @SerializedName("account_profile_picture")
    var accountProfilePicture: String? = null
    /**
     * Nullable, unlike the other ids, so an entry can carry no country.
     */
    @Expose
    @SerializedName("country_id")
    var countryId: Int? = null
    @Expose
    @SerializedName("country_name")
    var countryName: String? = null
    @Expose
    @SerializedName("country_iso_code")
    var countryIsoCode: String? = null
    @Expose
    @SerializedName("text")
    var text: String? = null
    @Expose
    @SerializedName("is_liked")
    var isLiked: Boolean = false
    @Expose
    @SerializedName("likes_count")
    var likesCount: Int = 0
    @Expose
    @SerializedName("comments_count")
    var commentsCount: Int = 0
    @Expose
    @SerializedName("date_of_travel")
    var dateOfTravel: String? = null
    @Expose
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null
    @Expose
    @SerializedName("created_at")
    var createdAt: String? = null
    @Expose
    var url: String? = null
    /**
     * UI-only expand state that Realm does not store and neither constructor sets, so every new
     * instance starts as false.
     */
    @Ignore
    var isExpanded: Boolean = false
    @Expose
    @SerializedName("account_emojis")
    var accountEmojis: RealmList<Emoji>? = null

    // Realm needs a public no-argument constructor
    constructor() : this(0)

    constructor(
        id: Int = 0,
        productId: Int = 0,
        productName: String? = null,
        accountId: Int = 0,
        accountName: String? = null,
        accountNickName: String? = null,
        accountLevel: Int = 0,
        accountProfilePicture: String? = null,
        countryId: Int? = null,
        countryName: String? = null,
        countryIsoCode: String? = null,
        text: String? = null,
        isLiked: Boolean = false,
        likesCount: Int = 0,
        commentsCount: Int = 0,
        dateOfTravel: String? = null,
        thumbnailUrl: String? = null,
        createdAt: String? = null,
        url: String? = null,
        accountEmojis: RealmList<Emoji>? = null
    ) {
        this.id = id
        this.productId = productId
        this.productName = productName
        this.accountId = accountId
        this.accountName = accountName
        this.accountNickName = accountNickName
        this.accountLevel = accountLevel
        this.accountProfilePicture = accountProfilePicture
        this.countryId = countryId
        this.countryName = countryName
        this.countryIsoCode = countryIsoCode
        this.text = text
        this.isLiked = isLiked
        this.likesCount = likesCount
        this.commentsCount = commentsCount
        this.dateOfTravel = dateOfTravel
        this.thumbnailUrl = thumbnailUrl
        this.createdAt = createdAt
        this.url = url
        this.accountEmojis = accountEmojis
    }
}
