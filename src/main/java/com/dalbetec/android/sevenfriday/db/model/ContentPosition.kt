/*
 * Placement enum that Gson reads from the lowercase strings top and bottom.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

enum class ContentPosition {

    @SerializedName("top")
    TOP,

    @SerializedName("bottom") BOTTOM

}
