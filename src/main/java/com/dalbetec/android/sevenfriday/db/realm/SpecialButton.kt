/*
 * Realm record for a button with a label, tag, icon and url, keyed by a unique id.
 */
package com.dalbetec.android.sevenfriday.db.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SpecialButton (
        @PrimaryKey
        var id: String = "",
        var label: String? = null,
        var tag: String? = null,
        var icon: String? = null,
        var url: String? = null
) : RealmObject()
