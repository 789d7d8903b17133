/*
 * One page of a popup: optional title, body, button, image and a background colour read from
 * "background_color".
 */
package com.dalbetec.android.sevenfriday.db.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PopupPage(
    val title: PageContent?,
    val body: PageContent?,
    val button: Button?,
    val image: String?,
    @SerializedName("background_color") val backgroundColor: String?
): Parcelable
