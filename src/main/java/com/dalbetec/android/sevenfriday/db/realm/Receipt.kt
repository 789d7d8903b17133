/*
 * Realm-stored purchase receipt parsed by Gson, holding a purchase time and an optional ImageFile.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Both fields stay null when their JSON keys are absent.
 */
open class Receipt(
    @SerializedName("purchased_at")
    @Expose
    var purchasedAt: Long? = null,
    @SerializedName("image")
    @Expose
    var image: ImageFile? = null
) : RealmObject() {
}
