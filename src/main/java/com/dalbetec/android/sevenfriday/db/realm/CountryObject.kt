/*
 * Realm country record holding a nullable id and name.
 */
package com.dalbetec.android.sevenfriday.db.realm

import io.realm.RealmObject

open class CountryObject(
    var id: Int? = null,
    var name: String? = null
) : RealmObject()
