/*
 * Shows the PopupItem passed in the launching intent as a swipeable pager, with an optional close
 * button, an optional "don't show again" button and a dot indicator. onCreate reads the item and
 * runs the setup helpers. The helpers add to childBodyPadding, so they must run before
 * PopupPageAdapter is built from that value. The VipFragmentCallback methods either step the
 * pager, open the news feed or log an analytics event.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.db.model.PopupItem
import com.dalbetec.android.sevenfriday.db.model.PopupPage
import com.dalbetec.android.sevenfriday.onboarding.VipFragmentCallback
import com.dalbetec.android.sevenfriday.onboarding.adapter.PopupPageAdapter
import com.dalbetec.android.sevenfriday.ui.view_manager.ViewThemeManager
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager
import com.dalbetec.android.sevenfriday.util.Utils
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class PopupActivity : BaseActivity(), VipFragmentCallback {
    @BindView(R.id.viewPagerPopup)
    lateinit var viewPagerPopup: ViewPager
    @BindView(R.id.pageIndicatorPopup)
    lateinit var pageIndicatorPopup: WormDotsIndicator
    @BindView(R.id.buttonDontShowMeAgain)
    lateinit var buttonDontShowMeAgain: AppCompatButton
    @BindView(R.id.buttonClose)
    lateinit var buttonClose: AppCompatImageButton
    
    private lateinit var pagerAdapter: PopupPageAdapter
    private lateinit var popupItem: PopupItem
    /**
     * Bottom space for page bodies, built up by the setup helpers in density-independent units. It
     * is read once when the adapter is created, so later changes do not reach the pages.
     */
    var childBodyPadding: Float = 0f

    private fun setupCloseButton() {
        buttonClose.visibility = if (popupItem.closeButton) View.VISIBLE else View.GONE
        buttonClose.setOnClickListener { finish() }
    }

    /**
     * Does nothing when the item has no button text. Otherwise it reserves 50 extra units of
     * padding and makes a click store the item's id as true in preferences, then close with
     * RESULT_CANCELED.
     */
    private fun setupDontShowAgainButton() {
        val buttonText = popupItem.dontShowAgainButton

        buttonText?.let {
            childBodyPadding += 50f
            ViewThemeManager.applyButtonConstraints(it, buttonDontShowMeAgain, {
                SFPreferenceManager.setValue(popupItem.id, true)
                setResult(Activity.RESULT_CANCELED)
                finish()
            })
        }
    }

    /**
     * The indicator is shown only for two or more pages. For example, with 3 pages and a measured
     * height of 24 px at density 2, the padding grows by 12.
     */
    private fun setupPageIndicator(pageCount: Int) {
        if (1 < pageCount) {
            pageIndicatorPopup.visibility = View.VISIBLE
            // Measured here so measuredHeight holds the indicator's real height rather than 0
            // before the padding is handed to the adapter.
            pageIndicatorPopup.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            childBodyPadding += pageIndicatorPopup.measuredHeight / resources.displayMetrics.density
        } else {
            pageIndicatorPopup.visibility = View.GONE
        }
        // The margin is given in dp, converted to pixels and applied equally on all four sides.
        popupItem.pageIndicatorMargin?.let {
            val layoutParams = pageIndicatorPopup.layoutParams as FrameLayout.LayoutParams
            val pxMarginIndicator = Utils.pxFromDp(this, it.toFloat()).toInt()
            layoutParams.setMargins(pxMarginIndicator, pxMarginIndicator, pxMarginIndicator, pxMarginIndicator)
            pageIndicatorPopup.setViewPager(viewPagerPopup)
            pageIndicatorPopup.setDotIndicatorColor(Color.WHITE)
        }
    }

    /**
     * Same animated single step as the multi-page branch of onNextClicked, but without its
     * one-page check.
     */
    fun navigateToNextPage() {
        viewPagerPopup.setCurrentItem(viewPagerPopup.currentItem + 1, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_popup_pager)
        ButterKnife.bind(this)

        // Throws if the intent carries no "popup_item" extra.
        popupItem = intent.getParcelableExtra<PopupItem>("popup_item")!!

        setupCloseButton()
        setupDontShowAgainButton()

        // Null pages become an empty list, which hides the indicator and gives the adapter nothing
        // to show.
        val pages = popupItem.pages ?: listOf<PopupPage>()
        setupPageIndicator(pages.size)

        pagerAdapter = PopupPageAdapter(
            supportFragmentManager,
            pages,
            childBodyPadding
        )

        viewPagerPopup.adapter = pagerAdapter
    }

    /**
     * A popup with only one page opens the news feed instead of paging. On the last of several
     * pages, ViewPager clamps the index, so the pager stays put.
     */
    override fun onNextClicked() {
        if (pagerAdapter.count == 1) {
            HelperUtilities.navigateToNewsFeed(this)
        } else {
            viewPagerPopup.setCurrentItem(viewPagerPopup.currentItem + 1, true)
        }
    }

    /**
     * Only logs the event, with no extra data, and does not navigate.
     */
    override fun onDiscoverClicked() {
        AnalyticsHelper.sendAnalytics(
            this,
            Event.CLICK_ONBOARDING_DISCOVER,
            null
        )
    }
}
