/*
 * Popup definition read from JSON via Gson names and parcelable; identity uses only the id, case
 * ignored.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PopupItem(
    val id: String = "",
    val pages: List<PopupPage>?,
    @SerializedName("close_button") val closeButton: Boolean = false,
    @SerializedName("dont_show_again_button") val dontShowAgainButton: Button?,
    @SerializedName("page_indicator_margin") val pageIndicatorMargin: Int?,
    val once: Boolean = true,
    val display: String? = null,
    val delay: Long = 0
): Parcelable {

    /**
     * Same id in any letter case means equal, whatever the pages or flags.
     */
    override fun equals(other: Any?): Boolean {
        val item = other as? PopupItem
        item?.let {
            return this.id.equals(item.id, ignoreCase = true)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = 0
        for (c in id) {
            // Upper-then-lower folding keeps hashes in line with equals: "Ab" and "aB" both give
            // 31*97+98=3105.
            result = 31 * result + Character.toLowerCase(Character.toUpperCase(c)).toInt()
        }
        return result
    }
}
