/*
 * Holds an optional message, which defaults to null when not supplied.
 */
package com.dalbetec.android.sevenfriday.db.model

data class LuckyDrawResponse(val message: String? = null)
