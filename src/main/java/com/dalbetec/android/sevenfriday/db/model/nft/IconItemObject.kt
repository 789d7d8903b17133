/*
 * A Parcelable icon and text pair like IconItem, but not a RealmObject.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IconItemObject(var icon: String? = null,
              var text: String? = null)
    : Parcelable
