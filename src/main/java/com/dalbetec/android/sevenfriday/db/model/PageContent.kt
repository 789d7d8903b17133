package com.dalbetec.android.sevenfriday.db.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Description: Page Content Model
 *
 */
@Parcelize
data class PageContent(
        val text: String?,
        @SerializedName("font_size")
        val fontSize: Int?,
        val color: String?,
        val position: String?,
        val margin: Int?
) : Parcelable
