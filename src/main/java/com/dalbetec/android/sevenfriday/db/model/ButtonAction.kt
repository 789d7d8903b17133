/*
 * Action type and payload strings, both nullable, carried by a Button.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ButtonAction(
    val type: String?,
    val payload: String?
) : Parcelable
