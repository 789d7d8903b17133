/*
 * A Realm-stored icon and text pair that is also Parcelable, so it can go into Android bundles.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import android.os.Parcelable
import io.realm.RealmObject
import kotlinx.android.parcel.Parcelize

@Parcelize
open class IconItem(var icon: String? = null,
               var text: String? = null)
    : RealmObject(), Parcelable
