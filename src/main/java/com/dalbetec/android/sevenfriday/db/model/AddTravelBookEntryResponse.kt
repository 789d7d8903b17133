/*
 * Wraps one non-null TravelBookEntryResponse as its only data property.
 */
package com.dalbetec.android.sevenfriday.db.model

class AddTravelBookEntryResponse(
    val data: TravelBookEntryResponse
)
