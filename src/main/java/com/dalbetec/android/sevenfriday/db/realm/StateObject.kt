/*
 * Realm record of a named state, linked to a country through countryId.
 */
package com.dalbetec.android.sevenfriday.db.realm

import io.realm.RealmObject

open class StateObject(
        var id: Int? = null,
        var name: String? = null,
        var countryId: Int? = null
) : RealmObject()
