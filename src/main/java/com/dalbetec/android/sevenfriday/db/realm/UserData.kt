/*
 * Holds the User taken from the data key of a JSON response, as a Realm object.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class UserData(user: User? = null): RealmObject() {
    @SerializedName("data") var user: User? = null

    init {
        this.user = user
    }

}
