/*
 * Shows a paged onboarding flow built from at most three fragments. A VIP page comes first when
 * HelperUtilities.shouldShowVipOnBoarding accepts the intent's "vip_data" and its active field is
 * non-null. It is followed by a guarantee page and a join page when shouldShowOnBoarding allows
 * them. The VIP fragment reports its buttons through VipFragmentCallback, which this activity
 * implements. Discover leaves for the VIP shop or the news feed, while next either leaves or moves
 * the pager forward. The page list is fixed in onCreate and handed to OnboardingAdapter, whose
 * fragments list onNextClicked later reads to count pages.
 */
package com.dalbetec.android.sevenfriday.onboarding

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.model.vip.VipState
import com.dalbetec.android.sevenfriday.onboarding.adapter.OnboardingAdapter
import com.dalbetec.android.sevenfriday.onboarding.fragments.OnboardingFragment
import com.dalbetec.android.sevenfriday.onboarding.fragments.OnboardingGuaranteeFragment
import com.dalbetec.android.sevenfriday.onboarding.fragments.OnboardingJoinFragment
import com.dalbetec.android.sevenfriday.onboarding.fragments.VipOnBoardingFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import java.util.ArrayList

class OnboardingActivity : BaseActivity(), VipFragmentCallback {

    @BindView(R.id.onboarding_view_pager) lateinit var onboardingViewPager: ViewPager
        @BindView(R.id.onboarding_page_indicator) lateinit var onboardingPageIndicator: WormDotsIndicator

    private lateinit var pagerAdapter: OnboardingAdapter

    private var vipData: VipData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        ButterKnife.bind(this)

        // May be null when the extra is absent; every later use goes through a safe call.
        vipData = intent.getParcelableExtra("vip_data")

        val fragments = ArrayList<Fragment>()

        if (HelperUtilities.shouldShowVipOnBoarding(vipData)) {
            // The let block runs only when active is non-null, so vipData that passes the check
            // but has a null active adds no VIP page.
            vipData?.active?.let {
                val vipOnBoardingFragment = VipOnBoardingFragment()
                val bundle = Bundle()
                bundle.putParcelable("vip_data", vipData)
                vipOnBoardingFragment.arguments = bundle
                // The callback is set on the fragment instance rather than passed in the bundle.
                vipOnBoardingFragment.vipFragmentCallback = this

                fragments.add(vipOnBoardingFragment)
            }
        }

        if (HelperUtilities.shouldShowOnBoarding(this)) {
            // The pages are marked as shown as soon as they are added, before the user has seen or
            // swiped through them.
            HelperUtilities.onBoardingShown(this)
            val onboardingFragment1 = OnboardingGuaranteeFragment()
            val onboardingFragment2 = OnboardingJoinFragment()
            fragments.add(onboardingFragment1)
            fragments.add(onboardingFragment2)

        }

        // The list can hold zero, one, two or three fragments depending on the two checks above.
        pagerAdapter = OnboardingAdapter(supportFragmentManager, fragments)
        onboardingViewPager.adapter = pagerAdapter
        onboardingPageIndicator.setViewPager(onboardingViewPager)
        onboardingPageIndicator.setDotIndicatorColor(Color.WHITE)
        // setPadding takes raw pixels, so the 80-pixel bottom gap looks different across screen
        // densities.
        onboardingPageIndicator.setPadding(0, 0, 0, 80)
    }

    override fun onDiscoverClicked() {
        AnalyticsHelper.sendAnalytics(this, Event.CLICK_ONBOARDING_DISCOVER, null)
        AnalyticsHelper.setUserJourney(UserJourney.ONBOARDING_VIP_DISCOVER)
        // Only VipState.ON opens the VIP shop; any other state, or a null vipData, goes to the
        // news feed.
        if (vipData?.active == VipState.ON) {
            HelperUtilities.navigateToVipShop(this, DisplayType.OPEN_AFTER_VIP)
        } else {
            HelperUtilities.navigateToNewsFeed(this, null, DisplayType.OPEN_AFTER_VIP)
        }
    }

    override fun onNextClicked() {
        // With a single page, for example only the VIP page on a later launch, next leaves for the
        // news feed. With three pages, it moves from item 0 to item 1.
        if (pagerAdapter.fragments.size == 1) {
            HelperUtilities.navigateToNewsFeed(this, null, DisplayType.OPEN_AFTER_VIP)
        } else {
            val nextItem = onboardingViewPager.currentItem + 1
            onboardingViewPager.setCurrentItem(nextItem, true)
        }
    }

    fun navigateToNextPage() {
        // Advances one page with animation, without the single-page exit that onNextClicked
        // applies.
        val nextItem = onboardingViewPager.currentItem + 1
        onboardingViewPager.setCurrentItem(nextItem, true)
    }

}
