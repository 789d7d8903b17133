/*
 * Three VIP modes, written by Gson as on, onboarding_only and off.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

import com.google.gson.annotations.SerializedName

enum class VipState {
    @SerializedName("on") ON,
    @SerializedName("onboarding_only") ONBOARDING_ONLY,
    @SerializedName("off") OFF
}
