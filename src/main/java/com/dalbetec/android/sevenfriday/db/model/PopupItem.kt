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
     * Equality looks only at id, compared ignoring case. Items with the same id but different
     * pages or flags count as equal.
     */
    override fun equals(other: Any?): Boolean {
        val item = other as? PopupItem
        item?.let {
            return this.id.equals(item.id, ignoreCase = true)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (pages?.hashCode() ?: 0)
        result = 31 * result + (if (closeButton) 1 else 0)
        result = 31 * result + (dontShowAgainButton?.hashCode() ?: 0)
        result = 31 * result + (pageIndicatorMargin?.hashCode() ?: 0)
        result = 31 * result + (if (once) 1 else 0)
        result = 31 * result + (display?.hashCode() ?: 0)
        result = 31 * result + delay.hashCode()
        return result
    }
}
