/*
 * Tests DrawerActivity's navigation: the bottom bar, the posts FAB and the toolbar picture, the
 * section extras written by HelperUtilities, and notification data. It also covers an NFC tag the
 * server does not know and a logout that clears the session. Each case starts the activity with an
 * intent, lets its delayed extras run through `later()`, and reads the current destination from
 * the nav controller. Intents the app starts are taken from `nextStartedActivity()` and fed to new
 * drawers, or returned as results, the way the framework would.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.facebook.AccessToken
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DrawerActivityTest : AppTest() {

    /**
     * A getter, so each use asks the singleton at that moment.
     */
    private val network get() = NetworkManager.getInstance()

    /** Starts the main screen with [intent] and lets its 1 s delayed extras run. */
    private fun drawer(intent: Intent = Intent(app, DrawerActivity::class.java)): DrawerActivity =
        start(DrawerActivity::class.java, intent).get().also { later() }

    private fun DrawerActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun DrawerActivity.bar() = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)

    /**
     * The bar's item ids in menu order.
     */
    private fun DrawerActivity.menuIds() = bar().menu.let { m -> (0 until m.size()).map { m.getItem(it).itemId } }

    @Test
    fun theBottomBarFabAndToolbarPictureOpenTheSections() {
        var screen = drawer()
        // Signed out, the third slot is registration and the FAB is hidden.
        assertEquals(listOf(R.id.nav_newsfeed, R.id.nav_vip_shop, R.id.nav_registration, R.id.nav_shop, R.id.nav_verify), screen.menuIds())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fabPosts).visibility)
        for (id in listOf(R.id.nav_vip_shop, R.id.nav_shop, R.id.nav_verify, R.id.nav_newsfeed, R.id.nav_registration)) {
            screen.bar().findViewById<View>(id).tap()
            assertEquals(id, screen.destination())
        }

        // The FAB stays clickable on the posts only for a profile the app counts complete, picture included.
        network.setSpecialProfilePicture("Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token, 1, "level-2").blockingFirst()
        signIn("alice@example.com", "alice-pass-1")
        screen = drawer()
        // With that profile, the third slot becomes nav_dummy, which the loop does not tap.
        assertEquals(listOf(R.id.nav_newsfeed, R.id.nav_vip_shop, R.id.nav_dummy, R.id.nav_shop, R.id.nav_verify), screen.menuIds())
        for (id in listOf(R.id.nav_vip_shop, R.id.nav_shop, R.id.nav_verify, R.id.nav_newsfeed)) {
            screen.bar().findViewById<View>(id).tap()
            assertEquals(id, screen.destination())
        }
        val fab = screen.findViewById<View>(R.id.fabPosts)
        // The first tap opens the posts; only there is the FAB shown and clickable, and a second
        // tap starts the new-post screen.
        fab.tap()
        assertEquals(R.id.nav_posts, screen.destination())
        assertTrue(fab.isShown && fab.isClickable)
        fab.tap()
        assertEquals(NewPostShareActivity::class.java.name, nextStartedActivity().component?.className)

        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        assertEquals(R.id.nav_user, screen.destination())
    }

    @Test
    fun theFragmentExtrasOpenTheirSection() {
        // Each helper starts DrawerActivity with a section extra; the started intent is fed to a
        // new drawer, and the destination must match.
        val writers = listOf<Pair<() -> Unit, Int>>(
            { HelperUtilities.navigateToVipShop(app) } to R.id.nav_vip_shop,
            { HelperUtilities.navigateToScan(app) } to R.id.nav_verify,
            { HelperUtilities.navigateToDrawerActivity(app) } to R.id.nav_newsfeed,
            { HelperUtilities.navigateToShop(app) } to R.id.nav_shop,
            { HelperUtilities.navigateToUPO7F(app) } to R.id.nav_posts,
            { HelperUtilities.navigateToLogin(app) } to R.id.nav_registration,
        )
        for ((write, section) in writers) {
            write()
            assertEquals(section, drawer(nextStartedActivity()).destination())
        }
    }

    @Test
    fun aNotificationsDataOpensItsPage() {
        // Builds a drawer intent whose extras carry notification data as strings.
        fun notification(vararg data: Pair<String, String>) =
            Intent(app, DrawerActivity::class.java).apply { data.forEach { putExtra(it.first, it.second) } }

        // A tap on the notification starts the screen, or hands the running one the new intent.
        val controller = start(DrawerActivity::class.java, notification("type" to "news", "news_id" to "2"))
        val screen = controller.get()
        later()
        waitFor("the news item") { screen.destination().takeIf { it == R.id.nav_single_news } }
        // The news id arrives as the string "2" and is passed on as the number 2.
        assertEquals(2, screen.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments!!.get("NEWS_POST_ID"))
        // Gives the running activity a new intent, as a tap on a later notification would, and
        // returns where it navigated.
        fun deliver(vararg data: Pair<String, String>): Int? {
            controller.newIntent(notification(*data))
            later()
            return screen.destination()
        }
        assertEquals(R.id.nav_vip_shop, deliver("type" to "preorder"))
        assertEquals(R.id.nav_verify_nfc, deliver("type" to "scan"))
        assertEquals(R.id.nav_registration, deliver("type" to "register"))
        // An external link opens the VIP shop and also starts an activity carrying the URL.
        assertEquals(R.id.nav_vip_shop, deliver("type" to "external", "url" to "https://shop.example/deal"))
        assertEquals("https://shop.example/deal", nextStartedActivity().getStringExtra("url"))

        signIn("alice@example.com", "alice-pass-1")
        for (type in listOf("profile", "nft_certificate_section", "nft_collectible_section")) {
            // The type is the assertion message, so a failure names the notification type.
            assertEquals(type, R.id.nav_user, drawer(notification("type" to type)).destination())
        }
    }

    @Test
    fun aTagTheServerDoesNotKnowShowsTheCantRecognisePopup() {
        // Without the NFC system feature, the scan path would not go to the NFC screen.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val controller = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("type", "scan"))
        later()
        val tag = Tag.createMockTag(byteArrayOf(0x0e, 0x0f, 0x99.toByte()), intArrayOf(1), arrayOf(Bundle()), 0L)
        // Delivers the tag as a new intent, as the system does for a discovered tag while the
        // screen is open.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        val popup = waitFor("the popup") { (ShadowDialog.getLatestDialog() as? VerificationPopup)?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.cant_recognice_product), popup.findViewById<TextView>(R.id.message)!!.text.toString())
        // The activity marks the tag as scanned even though it was not recognised.
        assertTrue(controller.get().isScanned)
        popup.findViewById<View>(R.id.positive_button)!!.tap()
        // Confirming the popup returns to the verify screen.
        assertEquals(R.id.nav_verify, controller.get().destination())
    }

    @Test
    fun logOutEndsTheSessionEverywhere() {
        signIn("alice@example.com", "alice-pass-1")
        val token = HelperUtilities.getAuthToken(app)
        // A Facebook session that expires at the latest possible Date, so it is still current when
        // logout runs.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token", app.getString(R.string.facebook_app_id), "fb-user",
            null, null, null, null, Date(Long.MAX_VALUE), null, null))
        val screen = drawer()
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        // The hub stores the user it refreshes as it opens; the user logs out after that answer.
        waitFor("the hub's user") { screen.findViewById<ViewGroup>(R.id.linearLayoutSpecialButtonContainer).takeIf { it.childCount > 0 } }
        screen.findViewById<View>(R.id.buttonProfileLegaAndInformation).tap()
        val legalIntent = nextStartedActivity()
        // Robolectric does not launch started activities, so the menu is built from the captured
        // intent.
        val legal = Robolectric.buildActivity(LegalAndInformationActivity::class.java, legalIntent).setup().get()
        legal.findViewById<View>(R.id.textViewLogout).tap()
        shadowOf(screen).receiveResult(legalIntent, shadowOf(legal).resultCode, shadowOf(legal).resultIntent)

        val next = nextStartedActivity()
        assertFalse(HelperUtilities.checkIfLoggedIn())
        // The server rejects the old token, so logout ended the session there as well.
        assertTrue(runCatching { network.getSelfUser(token).blockingFirst() }.isFailure)
        // The Facebook session is cleared too.
        assertNull(AccessToken.getCurrentAccessToken())
        // Signed out again, the third bar slot is registration.
        assertEquals(R.id.nav_registration, drawer(next).menuIds()[2])
    }
}
