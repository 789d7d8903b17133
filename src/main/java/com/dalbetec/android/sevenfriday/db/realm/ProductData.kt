/*
 * Wraps a single Product found under the JSON key data as a Realm object.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ProductData(
    @SerializedName("data")
    var products: Product? = null
) : RealmObject()
