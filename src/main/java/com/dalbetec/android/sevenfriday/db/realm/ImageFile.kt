/*
 * Realm image record with full and thumbnail URLs; @Expose keeps both when Gson excludes unexposed
 * fields.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class ImageFile(
    @Expose
    @SerializedName("full_url")
    var url: String? = null,
    @Expose
    @SerializedName("full_thumbnail_url")
    var thumbnailUrl: String? = null
) : RealmObject()
