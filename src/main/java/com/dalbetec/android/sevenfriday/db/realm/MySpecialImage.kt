/*
 * Realm-stored record for a special image, keyed by a string id and filled from JSON by Gson. Its
 * stored paths are relative, and shareImageUrl joins one of them to ApiService.STORAGE_URL on each
 * read without storing the result.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MySpecialImage() : RealmObject() {
    /**
     * String primary key, unique among stored MySpecialImage objects.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("filename")
    @Expose
    var filename: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("shareable_url")
    @Expose
    var shareableUrl: String? = null

    @SerializedName("original_url")
    @Expose
    var originalUrl: String? = null

    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null

    constructor(
        id: String,
        type: String?,
        filename: String?,
        url: String?,
        shareableUrl: String?,
        originalUrl: String?,
        thumbnailUrl: String?
    ) : this() {
        this.id = id
        this.type = type
        this.filename = filename
        this.url = url
        this.shareableUrl = shareableUrl
        this.originalUrl = originalUrl
        this.thumbnailUrl = thumbnailUrl
    }

    // Prefers the shareable URL and falls back to the thumbnail URL.
    val shareImageUrl: String get() {
        // The null test runs before trimming, so a blank shareableUrl such as "  " is still chosen
        // over the thumbnail and yields STORAGE_URL alone; with both null the result is also
        // STORAGE_URL alone.
        return if (shareableUrl != null) {
            // Trimming drops surrounding spaces, so " img/a.jpg " becomes STORAGE_URL followed by
            // "img/a.jpg".
            val trimmedShareableUrl = shareableUrl?.trim()
            "${ApiService.STORAGE_URL}${trimmedShareableUrl ?: ""}"
        } else {
            val trimmedThumbnailUrl = thumbnailUrl?.trim()
            "${ApiService.STORAGE_URL}${trimmedThumbnailUrl ?: ""}"
        }
    }
}
