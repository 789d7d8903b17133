package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

import io.realm.RealmList

import java.io.Serializable

/**
 * Description: News Display
 */
open class NewsfeedItem(
        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("image")
        var image: String? = null,

        @SerializedName("thumbnail_image")
        var thumbnailImage: String? = null,

        @SerializedName("external_link")
        var externalLink: String? = null,

        @SerializedName("images")
        var images: RealmList<NewsFeedImageModel>? = null,

        @SerializedName("date")
        var date: String? = null,

        var todayVisible: Boolean? = null,

        var olderVisible: Boolean? = null,

        var alreadyRed: Boolean? = null
) : Serializable
