/*
 * Fills the gift onboarding page, which shows a coming-soon note. Its action opens the news feed
 * for a logged-in user and the login screen otherwise.
 */
package com.dalbetec.android.sevenfriday.onboarding.fragments

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class OnboardingGiftFragment : OnboardingFragment() {

    override fun getBackgroundRes(): Int {
        return R.drawable.onboarding_gift_background
    }

    override fun getMessageRes(): Int {
        return R.string.onboarding_gift_message
    }

    override fun getActionTextRes(): Int {
        return R.string.join
    }

    override fun getImageRes(): Int {
        return R.drawable.onboarding_gift_image
    }

    override fun getNextTextRes(): Int {
        return R.string.done
    }

    override fun getSecondaryMessage(): Int? {
        return R.string.coming_soon
    }

    override fun onActionClicked() {
        // The click event is sent before the login check, so it is recorded on both branches.
        AnalyticsHelper.sendAnalytics(requireActivity(), Event.CLICK_ONBOARDING_GIFT, null)
        if(HelperUtilities.checkIfLoggedIn()) {
            HelperUtilities.navigateToNewsFeed(requireActivity(), null, DisplayType.OPEN_AFTER_VIP)
        } else {
            HelperUtilities.navigateToLogin(requireActivity())
            // The journey is set only on the logged-out branch, after navigation to login has
            // started.
            AnalyticsHelper.setUserJourney(UserJourney.ONBOARDING_GIFT)
        }
    }

    /**
     * The next button always goes to login, whatever the login state.
     */
    override fun onNextClicked() {
        HelperUtilities.navigateToLogin(activity!!)
    }
}
