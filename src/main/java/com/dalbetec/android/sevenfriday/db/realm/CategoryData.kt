/*
 * Realm wrapper storing the Category list found under the JSON key data.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class CategoryData(
    @SerializedName("data")
    var category: RealmList<Category>? = null
) : RealmObject()
