package com.dalbetec.android.sevenfriday.analytics

/**
 * The events the app reports; the lowercase constant name is the reported event name.
 */
enum class Event {
    OPENED_APP,
    LOGIN,
    SCANNING_STARTED,
    SCANNING_SUCCESS,
    CLICK_ONBOARDING_DISCOVER,
    CLICK_ONBOARDING_GIFT,
    CLICK_ONBOARDING_JOIN,
    CLICK_ONBOARDING_SCAN_AND_REGISTER,
    VISITED_NEWS,
    VISITED_VIP,
    CLICK_FIND_A_RETAILER,
    CLICK_NFC_LIST,
    CLICK_CHECK_IN_STATION,
}
