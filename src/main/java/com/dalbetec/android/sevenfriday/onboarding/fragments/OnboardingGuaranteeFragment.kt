/*
 * Fills the guarantee onboarding page. Its action opens scanning, while its next button moves the
 * host's pager forward instead of leaving onboarding.
 */
package com.dalbetec.android.sevenfriday.onboarding.fragments

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.onboarding.OnboardingActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class OnboardingGuaranteeFragment : OnboardingFragment() {

    override fun getBackgroundRes(): Int {
        return R.drawable.guarantee_background
    }

    override fun getMessageRes(): Int {
        return R.string.onboarding_guarantee_message
    }

    override fun getActionTextRes(): Int {
        return R.string.scan_and_register
    }

    override fun getImageRes(): Int {
        return R.drawable.ic_guarantee
    }

    override fun getNextTextRes(): Int {
        return R.string.continue_text
    }

    override fun getSecondaryMessage(): Int?  = null

    override fun onActionClicked() {
        // Navigation starts first, and the event and journey are then recorded on every tap, with
        // no login check.
        HelperUtilities.navigateToScan(requireActivity())
        AnalyticsHelper.sendAnalytics(requireActivity(), Event.CLICK_ONBOARDING_SCAN_AND_REGISTER, null)
        AnalyticsHelper.setUserJourney(UserJourney.ONBOARDING_SCAN_AND_REGISTER)
    }

    /**
     * The host activity must be an OnboardingActivity; any other host, or a missing one, makes the
     * cast fail.
     */
    override fun onNextClicked() {
        (activity as OnboardingActivity).navigateToNextPage()
    }
}
