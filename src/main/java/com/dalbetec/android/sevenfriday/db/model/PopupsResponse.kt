/*
 * Top-level JSON wrapper holding the popup list, which may be null.
 */
package com.dalbetec.android.sevenfriday.db.model

data class PopupsResponse(val popups: List<PopupItem>?)
