package com.dalbetec.android.sevenfriday.db.rest

/**
 * Error response from API calls
 */
data class ServerErrorResponse(
    /**
     * Error message
     */
    val message: String? = null)
