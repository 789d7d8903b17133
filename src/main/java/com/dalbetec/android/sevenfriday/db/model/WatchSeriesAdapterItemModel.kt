/*
 * Pairs a thumbnail URL with a target URL as fixed, non-null values.
 */
package com.dalbetec.android.sevenfriday.db.model

open class WatchSeriesAdapterItemModel(val thumbnailUrl: String, val url: String)
