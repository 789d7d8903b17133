package com.dalbetec.android.sevenfriday.analytics

import android.content.Context
import android.util.Log

/**
 * Reports the app's events, and remembers why the user went to sign up (the user journey) so that
 * a finished sign-up can lead on to where the user was headed. The analytics service itself is an
 * outside service: events go to the log.
 */
object AnalyticsHelper {

    private const val TAG = "Analytics"

    private var journey: UserJourney? = null

    /** meta is one of AnalyticsMetaType, AnalyticsId, AnalyticsButtonUrl, or null. */
    fun sendAnalytics(context: Context, event: Event, meta: Any?) {
        val name = event.name.lowercase()
        Log.i(TAG, "${context.packageName}: $name" + (meta?.let { " $it" } ?: "") + (journey?.let { " journey=${it.journey}" } ?: ""))
    }

    fun setUserJourney(userJourney: UserJourney?) {
        journey = userJourney
    }

    fun getUserJourney(): UserJourney? = journey
}
