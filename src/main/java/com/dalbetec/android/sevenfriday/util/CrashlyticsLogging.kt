package com.dalbetec.android.sevenfriday.util

import android.util.Log

/**
 * Records the outcome of image uploads. The crash reporting service is an outside service: the
 * records go to the log.
 */
object CrashlyticsLogging {

    private const val TAG = "CrashlyticsLogging"

    fun logImageSuccess() {
        Log.i(TAG, "image upload succeeded")
    }

    fun logImageError(error: Throwable) {
        Log.e(TAG, "image upload failed", error)
    }
}
