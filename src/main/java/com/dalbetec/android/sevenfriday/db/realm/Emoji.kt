/*
 * Realm emoji record; imageUrl comes from JSON image_url, label from a same-named key.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Emoji(
    @SerializedName("image_url")
    var imageUrl: String? = null,
    var label: String? = null
) : RealmObject()
