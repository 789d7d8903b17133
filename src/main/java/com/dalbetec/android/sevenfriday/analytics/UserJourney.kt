/*
 * Each constant maps a user flow to the string recorded for it, read through the journey property.
 */
package com.dalbetec.android.sevenfriday.analytics

enum class UserJourney(val journey: String) {
    ONBOARDING_GIFT("onboarding_gift"),
    ONBOARDING_JOIN("onboarding_join"),
    ONBOARDING_SCAN_AND_REGISTER("onboarding_scan_and_register"),
    ONBOARDING_VIP_DISCOVER("click_vip_login"),
    SCAN_AND_REGISTER("scan_and_register"),
    REGISTER("register"),
    VIP_BUY_NOW("vip_buy_now"),
}
