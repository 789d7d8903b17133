package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Shop list.
 *
 * @param data Array list of requested objects.
 */
open class ShopsData(
        @SerializedName("data")
        @Expose
        var data: RealmList<Shop>? = null
) : RealmObject()
