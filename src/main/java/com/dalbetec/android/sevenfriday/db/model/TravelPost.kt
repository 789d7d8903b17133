/*
 * Mutable holder for one optional TravelBookEntry, null until assigned.
 */
package com.dalbetec.android.sevenfriday.db.model

class TravelPost {

    var travelBookEntry: TravelBookEntry? = null

}
