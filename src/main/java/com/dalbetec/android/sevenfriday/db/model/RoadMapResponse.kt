/*
 * Immutable wrapper that holds the list of Roadmap items from one response.
 */
package com.dalbetec.android.sevenfriday.db.model

data class RoadMapResponse(
    val roadmap: List<Roadmap>
)
