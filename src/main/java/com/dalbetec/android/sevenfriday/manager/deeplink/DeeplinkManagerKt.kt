package com.dalbetec.android.sevenfriday.manager.deeplink

/**
 * Deep Link Manager.
 * Traverse data from push notification / deep link and navigate page, perform action as necessary
 */
