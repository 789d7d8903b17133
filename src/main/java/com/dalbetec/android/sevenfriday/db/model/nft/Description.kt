/*
 * A Realm-stored description made of intro text and a list of icon items.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import io.realm.RealmList
import io.realm.RealmObject

open class Description(var intro: String? = null,
                  var list: RealmList<IconItem>? = null)
    : RealmObject()
