/*
 * Realm-stored unlink reason that Gson fills from the JSON keys id, name and name_zh. The
 * constructor's arguments are copied into the mutable fields in init.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Realm and
 * Gson.
 */
open class UnlinkReason(id: Int = 0, name: String? = null, nameZh: String? = null): RealmObject() {
    @PrimaryKey @SerializedName("id") @Expose var id: Int = 0
    @SerializedName("name") @Expose var name: String? = null
    @SerializedName("name_zh") @Expose var nameZh: String? = null

    init {
        this.id = id
        this.name = name
        this.nameZh = nameZh
    }

}
