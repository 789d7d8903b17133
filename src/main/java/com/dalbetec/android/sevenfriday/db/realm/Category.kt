/*
 * Realm-stored category; defaults on every parameter give the no-argument constructor Realm
 * requires.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class Category(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null
) : RealmObject()
