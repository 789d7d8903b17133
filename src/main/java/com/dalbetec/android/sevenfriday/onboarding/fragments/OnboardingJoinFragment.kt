/*
 * Fills the join onboarding page. Its action opens the news feed for a logged-in user and the
 * login screen otherwise, and its done button always leads to login.
 */
package com.dalbetec.android.sevenfriday.onboarding.fragments

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class OnboardingJoinFragment : OnboardingFragment() {

    override fun getBackgroundRes(): Int {
        return R.drawable.onboarding_join_background
    }

    override fun getMessageRes(): Int {
        return R.string.onboarding_join_message
    }

    override fun getActionTextRes(): Int {
        return R.string.join
    }

    override fun getImageRes(): Int {
        return R.drawable.onboarding_join_image
    }

    override fun getNextTextRes(): Int {
        return R.string.done
    }

    override fun getSecondaryMessage(): Int? = null

    override fun onActionClicked() {
        // The event is sent before the branch, so every action tap is counted whether or not the
        // user is logged in.
        AnalyticsHelper.sendAnalytics(requireActivity(), Event.CLICK_ONBOARDING_JOIN, null)
        if(HelperUtilities.checkIfLoggedIn()) {
            HelperUtilities.navigateToNewsFeed(requireActivity(), null, DisplayType.OPEN_AFTER_VIP)
        } else {
            HelperUtilities.navigateToLogin(requireActivity())
            // The journey is marked only when login is needed, after navigation to login has
            // started.
            AnalyticsHelper.setUserJourney(UserJourney.ONBOARDING_JOIN)
        }
    }

    /**
     * Done leads to login even when the user is already logged in.
     */
    override fun onNextClicked() {
        HelperUtilities.navigateToLogin(requireActivity())
    }
}
