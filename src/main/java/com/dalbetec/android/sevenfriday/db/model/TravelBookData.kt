/*
 * Gson fills the entry list from the "travel_book_entries" JSON key.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

data class TravelBookData(
    @SerializedName("travel_book_entries")
    var travelBookEntries: List<TravelBookEntry>
)
