/*
 * Gson fills these nullable fields from the VIP payload's snake_case JSON keys, so any key that is
 * absent stays null. @Parcelize generates the Parcelable code, so the whole object can travel in a
 * Bundle or Intent.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VipData(
    @SerializedName("active")
    val active: VipState? = null,
    @SerializedName("onboarding_background")
    val onBoardingBackground: VipOnBoardingFile? = null,
    @SerializedName("onboarding_background_after")
    val onBoardingBackgroundAfter: VipOnBoardingFile? = null,
    @SerializedName("special_deals")
    val specialDeals: List<VipSpecialDeal>? = null,
    @SerializedName("show_onboarding_till")
    val endDate: String? = null,
    @SerializedName("onboarding_button_label")
    val onboardingButtonLabel: String? = null,
    @SerializedName("off_background")
    val offBackground: VipOnBoardingFile? = null
) : Parcelable
