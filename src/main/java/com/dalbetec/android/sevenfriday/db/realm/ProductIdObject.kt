/*
 * Holds one nullable product id, read from the JSON key product_id, stored as its own Realm
 * object.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ProductIdObject (
    @SerializedName("product_id")
    @Expose
    var productId: Int? = null
) : RealmObject()
