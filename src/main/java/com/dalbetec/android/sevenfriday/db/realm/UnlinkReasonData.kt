/*
 * Maps the data key of a JSON response to the list of unlink reasons, so the whole envelope can be
 * stored as one Realm object.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class UnlinkReasonData(reasons: RealmList<UnlinkReason>? = null): RealmObject() {
    @SerializedName("data") var reasons: RealmList<UnlinkReason>? = null

    init {
        this.reasons = reasons
    }
}
