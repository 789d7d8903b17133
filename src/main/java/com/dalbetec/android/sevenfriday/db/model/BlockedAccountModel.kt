/*
 * Realm-persisted account record with a nullable id, nickname and name. The class is open and
 * every field has a default so that Realm can subclass and construct it.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import io.realm.RealmObject

open class BlockedAccountModel(
        @Expose
        var id: Int? = null,
        @Expose
        var nickname: String? = null,
        @Expose
        var name: String? = null
) : RealmObject()
