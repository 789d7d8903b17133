/*
 * Stores one product unit in Realm, filled by Gson from JSON such as serial_number, coupon,
 * shop_bought and a nested receipt.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * All properties default to null, which gives Realm its required no-argument constructor and
 * leaves missing JSON keys null.
 */
open class ProductUnitModel(
    /**
     * serial_number : str
     * id : 0
     * shop_bought : 0
     * coupon : true
     */

    @SerializedName("serial_number")
    @Expose
    var serialNumber: String? = null,
    @SerializedName("coupon")
    @Expose
    var coupon: Boolean? = null,
    @SerializedName("shop_bought")
    @Expose
    var shopBought: Int? = null,
    @SerializedName("receipt")
    @Expose
    var receipt: Receipt? = null,
    @SerializedName("id")
    @Expose
    var id: Int? = null
) : RealmObject() {
}
