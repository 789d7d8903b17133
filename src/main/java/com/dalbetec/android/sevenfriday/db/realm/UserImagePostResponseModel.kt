/*
 * Realm object for the name, url and thumbnail_url values returned after posting a user image.
 * Each field is nullable and stays null when its key is absent.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class UserImagePostResponseModel(name: String? = null, url: String? = null, thumbnailUrl: String? = null) : RealmObject() {

    @SerializedName("name") var name: String? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("thumbnail_url") var thumbnailUrl: String? = null

    init {
        this.name = name
        this.url = url
        this.thumbnailUrl = thumbnailUrl
    }
}
