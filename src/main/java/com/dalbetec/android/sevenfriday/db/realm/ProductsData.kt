/*
 * Wraps a JSON response whose data array holds Product entries, so the list can be stored in
 * Realm.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class ProductsData(
    @SerializedName("data")
    var products: RealmList<Product>? = null
) : RealmObject()
