package com.dalbetec.android.sevenfriday.analytics

/** How a scan was made (ScanningType.type). */
data class AnalyticsMetaType(val type: String)

/** The id of the item an event is about, e.g. a news post. */
data class AnalyticsId(val id: Int?)

/** The destination of the button an event is about. */
data class AnalyticsButtonUrl(val url: String)
