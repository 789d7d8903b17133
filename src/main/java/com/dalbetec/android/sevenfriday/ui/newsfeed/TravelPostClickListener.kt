/*
 * Receives the travel-book entry of a post tapped in the list.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry

interface TravelPostClickListener {
    fun onTravelPostItemClicked(travelBookEntry: TravelBookEntry)
}
