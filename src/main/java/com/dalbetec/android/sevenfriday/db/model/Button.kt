/*
 * Styled button config read by Gson from JSON, with snake_case keys mapped through SerializedName,
 * and Parcelable so it can travel in Android bundles.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Button(
    val text: String?,
    @SerializedName("font_size")
    val fontSize: Int?,
    val color: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    val position: String?,
    val margin: Int?,
    val delay: Long = 0,
    val action: ButtonAction?
) : Parcelable
