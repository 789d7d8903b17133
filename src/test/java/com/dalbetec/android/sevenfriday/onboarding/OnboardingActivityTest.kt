/*
 * Checks the onboarding the splash screen opens on a first start, with the VIP settings seeded on
 * the test backend. One test expects the VIP, guarantee and join pages in that order, with an
 * image background on the VIP page. It also expects each page's action button to start
 * DrawerActivity at its own section and record a user journey in AnalyticsHelper. The other test
 * seeds a video background and a different active value and expects the VIP button to open the
 * newsfeed instead. The helpers switch pages, idle the main looper and consume started intents in
 * order.
 */
package com.dalbetec.android.sevenfriday.onboarding

import android.content.Intent
import android.os.Looper
import android.view.View
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.onboarding.adapter.OnboardingAdapter
import com.dalbetec.android.sevenfriday.onboarding.fragments.OnboardingGuaranteeFragment
import com.dalbetec.android.sevenfriday.onboarding.fragments.OnboardingJoinFragment
import com.dalbetec.android.sevenfriday.onboarding.fragments.VipOnBoardingFragment
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest : AppTest() {

    /** The onboarding as the launcher opens it on a first start. */
    private fun openOnboarding(): OnboardingActivity {
        // The splash screen decides what to start next; the test follows the intent it started and
        // expects OnboardingActivity.
        start(SplashActivity::class.java)
        return follow(nextStartedActivity()) as OnboardingActivity
    }

    /**
     * The fragments the pager's adapter holds, in page order.
     */
    private val OnboardingActivity.pages get() = (onboardingViewPager.adapter as OnboardingAdapter).fragments

    private fun OnboardingActivity.page(index: Int): View {
        // Setting the item and idling the looper lets the pager create and attach that page's
        // fragment; without the idle, `requireView()` on a page not yet shown would throw.
        onboardingViewPager.currentItem = index
        shadowOf(Looper.getMainLooper()).idle()
        return pages[index].requireView()
    }

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Takes the next started intent, so consecutive calls check the activities in the order the
     * clicks started them. It also returns the intent for extra checks.
     */
    private fun assertOpens(fragment: String, journey: UserJourney?): Intent {
        val intent = nextStartedActivity()
        assertEquals(DrawerActivity::class.java.name, intent.component?.className)
        assertEquals(fragment, intent.getStringExtra(DrawerActivity.FRAGMENT))
        // The journey recorded by the click must match; null expects none.
        assertEquals(journey, AnalyticsHelper.getUserJourney())
        return intent
    }

    @Test
    fun thePagesLeadToTheVipShopTheVerifyScreenAndRegistrationRecordingTheJourney() {
        // A PNG served by the test backend; with this seed the VIP page is expected to show the
        // image view and hide the video player.
        val image = server.baseUrl() + "storage/vip/off.png"
        server.setSeed("vip", """{"active": "on", "show_onboarding_till": "2030-12-31",
            "onboarding_background": {"id": 1, "full_url": "$image"}}""")
        val onboarding = openOnboarding()
        assertEquals(listOf(VipOnBoardingFragment::class.java, OnboardingGuaranteeFragment::class.java, OnboardingJoinFragment::class.java),
            onboarding.pages.map { it.javaClass })

        val vip = onboarding.page(0)
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.vipOnboardingBackground).visibility)
        assertEquals(View.GONE, vip.findViewById<View>(R.id.videoFullScreenPlayer).visibility)
        vip.click(R.id.vipOnboardingActionButton)
        // With active "on", discover leads to the VIP shop and carries the open-after-VIP extra.
        val vipShop = assertOpens(DrawerActivity.VIP_SHOP, UserJourney.ONBOARDING_VIP_DISCOVER)
        assertTrue(vipShop.hasExtra(DisplayType.OPEN_AFTER_VIP.key))

        onboarding.page(1).click(R.id.onboarding_action_button)
        assertOpens(DrawerActivity.VERIFY, UserJourney.ONBOARDING_SCAN_AND_REGISTER)

        onboarding.page(2).click(R.id.onboarding_action_button)
        assertOpens(DrawerActivity.REGISTER, UserJourney.ONBOARDING_JOIN)
    }

    @Test
    fun aVideoVipPageOutsideTheSaleLeadsDiscoverToTheNewsfeed() {
        // The same setup as the first test, but with active "onboarding_only" and an MP4
        // background; here the video player shows and discover goes to the newsfeed.
        server.setSeed("vip", """{"active": "onboarding_only", "show_onboarding_till": "2030-12-31",
            "onboarding_background": {"id": 1, "full_url": "${server.baseUrl()}storage/vip/onboarding.mp4"}}""")
        val vip = openOnboarding().page(0)
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.videoFullScreenPlayer).visibility)
        assertEquals(View.GONE, vip.findViewById<View>(R.id.vipOnboardingBackground).visibility)

        vip.click(R.id.vipOnboardingActionButton)
        // The open-after-VIP extra is still present even though the section is the newsfeed.
        assertTrue(assertOpens(DrawerActivity.NEWS_FEED, UserJourney.ONBOARDING_VIP_DISCOVER).hasExtra(DisplayType.OPEN_AFTER_VIP.key))
    }
}
