/*
 * Gson maps the JSON keys thumbnail_url and travel_book_entry_id onto camelCase properties, while
 * name and url match directly.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

data class TravelBookEntryResponse(
    val name: String,
    val url: String,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String,
    @SerializedName("travel_book_entry_id")
    val travelBookEntryId: Int
)
