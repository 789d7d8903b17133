/*
 * Drives the main screen's bottom bar, the VIP shop, the web shop and the web-view screens under
 * Robolectric, and checks which activity each tap starts and with which URL extra. Each test
 * reaches its screen through section, which starts DrawerActivity, taps a bottom-bar item and
 * asserts that navigation moved there. The VIP tests change the server's "vip" seed between two
 * passes over the shop, so the second section call must come after setSeed to see the new data.
 * Web pages are followed into their activity and inspected through Robolectric's WebView shadow,
 * whose loaded URL and back history the tests read and set directly.
 */
package com.dalbetec.android.sevenfriday.ui.vipshop

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.WebAllWatchesActivity
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The VIP shop, the web shop and the app's web pages, from the bottom bar and the screens that open them. */
@RunWith(RobolectricTestRunner::class)
class VipShopTest : AppTest() {

    /**
     * Reads the id of the destination the nav host currently shows, or null if none is set, so it
     * can be compared with bottom-bar menu ids that double as destination ids.
     */
    private fun DrawerActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The main screen with [section] chosen in its bottom bar. */
    private fun section(section: Int): DrawerActivity {
        val screen = start(DrawerActivity::class.java).get()
        later()
        // The item is looked up under the bottom navigation view only, so a view elsewhere on the
        // screen with the same id can't be tapped instead.
        screen.findViewById<View>(R.id.bottom_navigation_view).findViewById<View>(section).tap()
        assertEquals(section, screen.destination())
        return screen
    }

    /**
     * JSON for one special deal, where n offsets the image ids and names the image paths, button
     * URL and label: deal(2) gets ids 12 and 22 and the label "Deal 2". Images point at the test
     * server's base URL.
     */
    private fun deal(n: Int) = """{"bkg_landscape": {"id": ${10 + n}, "full_url": "${server.baseUrl()}storage/vip/deal-$n.png"},
        "bkg_portrait": {"id": ${20 + n}, "full_url": "${server.baseUrl()}storage/vip/deal-$n-portrait.png"},
        "button_url": "https://www.example.com/deal-$n", "button_label": "Deal $n"}"""

    /**
     * Checks that an explicit intent targets type and carries url under key; component!! throws
     * for an implicit intent. WebViewActivity is checked under its own key constant.
     */
    private fun Intent.opens(type: Class<*>, url: String, key: String = "url") {
        assertEquals(type.name, component!!.className)
        assertEquals(url, getStringExtra(key))
    }

    @Test
    fun theVipShopsDealsOpenTheirPagesSignedIn() {
        signIn("alice@example.com", "alice-pass-1")
        var screen = section(R.id.nav_vip_shop)
        // With the seed as the test starts, the shop is expected to show the single-deal button
        // and keep the list hidden.
        val buy = waitFor("the deal") { screen.findViewById<Button>(R.id.specialDealBuyNowButton).takeIf { it.isShown } }
        assertEquals("Buy now", buy.text.toString())
        assertFalse(screen.findViewById<View>(R.id.specialDealsRecyclerView).isShown)
        buy.tap()
        nextStartedActivity().opens(WebAllWatchesActivity::class.java, "https://www.example.com/vip-deal")

        // Two deals make the shop switch from the single deal to its list, which is why the shop
        // is opened again only after the seed changes.
        server.setSeed("vip", """{"active": "on", "special_deals": [${deal(1)}, ${deal(2)}]}""")
        screen = section(R.id.nav_vip_shop)
        // Waits until both rows are laid out, since findViewHolderForAdapterPosition(1) returns
        // null for a row that isn't bound yet.
        val list = waitFor("the deals") { screen.findViewById<RecyclerView>(R.id.specialDealsRecyclerView).takeIf { it.isShown && it.childCount == 2 } }
        assertFalse(screen.findViewById<View>(R.id.singleSpecialDealLayout).isShown)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.specialDealsButton)
        assertEquals("Deal 2", second.text.toString())
        second.tap()
        nextStartedActivity().opens(WebAllWatchesActivity::class.java, "https://www.example.com/deal-2")
    }

    @Test
    fun signedOutBuyNowLeadsToTheRegistrationAndVipOffShowsTheEmptyPage() {
        var screen = section(R.id.nav_vip_shop)
        waitFor("the deal") { screen.findViewById<Button>(R.id.specialDealBuyNowButton).takeIf { it.isShown } }.tap()
        // Signed out, Buy now navigates to registration instead of starting a web page, and
        // records VIP_BUY_NOW as the analytics journey.
        assertEquals(R.id.nav_registration, screen.destination())
        assertEquals(UserJourney.VIP_BUY_NOW, AnalyticsHelper.getUserJourney())

        // With active set to "off", the seeded deal is not offered: the buy button goes GONE, the
        // single-deal layout stays shown and the list stays hidden.
        server.setSeed("vip", """{"active": "off", "special_deals": [${deal(1)}],
            "off_background": {"id": 3, "full_url": "${server.baseUrl()}storage/vip/off.png"}}""")
        screen = section(R.id.nav_vip_shop)
        val buy = screen.findViewById<Button>(R.id.specialDealBuyNowButton)
        // Polls for GONE rather than for isShown being false, because isShown is also false while
        // the view is not yet attached.
        waitFor("the empty page") { buy.takeIf { it.visibility == View.GONE } }
        assertTrue(screen.findViewById<View>(R.id.singleSpecialDealLayout).isShown)
        assertFalse(screen.findViewById<View>(R.id.specialDealsRecyclerView).isShown)
    }

    @Test
    fun theWebShopsCategoriesOpenTheirPagesWithBack() {
        val screen = section(R.id.nav_shop)
        // Each category card maps to its page on the retailer site. The loop reads one started
        // intent per tap, so the taps and the nextStartedActivity calls must stay paired.
        val categories = mapOf(
            R.id.web_all_watches_layout to "watches.aspx", R.id.web_all_bracelets_layout to "bracelets.aspx",
            R.id.web_all_sunglasses_layout to "sunglasses.aspx", R.id.web_all_accessories_layout to "all-accessories.aspx",
            R.id.web_all_apparel_layout to "T-Shirts.aspx")
        for ((card, page) in categories) {
            screen.findViewById<View>(card).tap()
            nextStartedActivity().opens(WebAllWatchesActivity::class.java, "https://www.watchshop.example/l/$page")
        }

        screen.findViewById<View>(R.id.web_all_watches_layout).tap()
        // The intent is followed into a running activity so its WebView can be inspected through
        // its shadow.
        val shop = follow(nextStartedActivity())
        val web = shadowOf(shop.findViewById<WebView>(R.id.retailer_web_view))
        assertEquals("https://www.watchshop.example/l/watches.aspx", web.lastLoadedUrl)
        // A link followed inside the page, then back to the category, then back out of the shop.
        web.webViewClient.shouldOverrideUrlLoading(shop.findViewById(R.id.retailer_web_view), "https://www.watchshop.example/p/m1.aspx")
        assertEquals("https://www.watchshop.example/p/m1.aspx", web.lastLoadedUrl)
        // The shadow's back history is set by hand. While it is true, the back button calls goBack
        // once and keeps the activity; once it is false, the same button finishes the activity.
        web.setCanGoBack(true)
        val back = shop.findViewById<View>(R.id.web_view_back_button)
        back.tap()
        assertEquals(1, web.goBackInvocations)
        assertFalse(shop.isFinishing)
        web.setCanGoBack(false)
        back.tap()
        assertTrue(shop.isFinishing)
    }

    @Test
    fun aWebPageShowsItsTitleBackAndRetryWithTheSignedInToken() {
        signIn("alice@example.com", "alice-pass-1")
        // The JWT stored by signIn, which both pages below are expected to receive as their token
        // query parameter.
        val token = HelperUtilities.getJWT(app)

        // The profile hub's help button: a page without title or retry.
        val screen = start(DrawerActivity::class.java).get()
        later()
        // The profile picture in the action bar's custom view opens the profile hub, whose first
        // special button starts the help page.
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        val buttons = screen.findViewById<ViewGroup>(R.id.linearLayoutSpecialButtonContainer)
        waitFor("the help button") { buttons.getChildAt(0) }.tap()
        val helpIntent = nextStartedActivity()
        helpIntent.opens(WebViewActivity::class.java, "https://www.example.com/help", WebViewActivity.URL)
        val help = follow(helpIntent)
        // The intent carries the bare URL, and the activity loads it with ?token= appended. This
        // page has an empty title and a hidden button layout.
        assertEquals("https://www.example.com/help?token=$token", shadowOf(help.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals("", help.findViewById<TextView>(R.id.title).text.toString())
        assertFalse(help.findViewById<View>(R.id.button_layout).isShown)
        help.findViewById<View>(R.id.back_button).tap()
        assertTrue(help.isFinishing)

        // After a tag the server doesn't know: the help page with its title, and retry.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val scan = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("type", "scan"))
        later()
        // A mock tag with one technology entry and one empty extras bundle; the test relies on the
        // server not recognizing its id.
        val tag = Tag.createMockTag(byteArrayOf(0x0e, 0x0f, 0x99.toByte()), intArrayOf(1), arrayOf(Bundle()), 0L)
        // The tag reaches the already running activity as a new intent, the way a foreground tag
        // dispatch delivers it.
        scan.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        // The popup is taken as Robolectric's latest dialog and must be a showing
        // VerificationPopup; its neutral button starts the help-center page.
        val popup = waitFor("the popup") { (ShadowDialog.getLatestDialog() as? VerificationPopup)?.takeIf { it.isShowing } }
        popup.findViewById<View>(R.id.neutral_button)!!.tap()
        val error = follow(nextStartedActivity())
        assertEquals("https://helpcenter.example/pages/not-recognized?token=$token", shadowOf(error.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // This page shows the unrecognized-device string as its title, and its try-again button
        // finishes the activity.
        assertEquals(app.getString(R.string.couldnt_recognize_any_device), error.findViewById<TextView>(R.id.title).text.toString())
        error.findViewById<View>(R.id.try_again_button).tap()
        assertTrue(error.isFinishing)
    }
}
