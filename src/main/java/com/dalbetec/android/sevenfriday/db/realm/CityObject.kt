/*
 * Realm city record that refers to its state only by stateId.
 */
package com.dalbetec.android.sevenfriday.db.realm

import io.realm.RealmObject

open class CityObject(
    var id: Int? = null,
    var name: String? = null,
    var stateId: Int? = null
) : RealmObject()
