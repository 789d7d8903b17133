/*
 * Holds one image entry of a news item, filled by Gson from JSON keys that differ from the Kotlin
 * names, and passed between Android components as a Parcelable.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only primary-constructor properties into the parcel, so a field added outside
 * the constructor would be lost.
 */
@Parcelize
data class NewsFeedImageModel(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("news_id")
        var newsId: Int? = null,

        @SerializedName("path")
        var path: String? = null,

        @SerializedName("main")
        var main: Int? = null,

        @SerializedName("url")
        var url: String? = null,

        @SerializedName("thumbnail_url")
        var thumbnailUrl: String? = null
) : Parcelable
