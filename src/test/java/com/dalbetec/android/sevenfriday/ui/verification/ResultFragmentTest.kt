/*
 * Tests the screens that follow an NFC tag read in the drawer activity. Before each test, the
 * phone reports the NFC feature and an enabled adapter. open starts the activity with an extra
 * that picks its first section, and scan delivers a tag-discovered intent to the running activity.
 * The tests cover registering a scanned watch, a refusal with the server's message, keeping a tag
 * for a logged-out user until sign-up, and lucky draw entries with a refused second entry.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResultFragmentTest : AppTest() {

    private lateinit var controller: ActivityController<DrawerActivity>
    private val screen get() = controller.get()

    @Before
    fun phoneWithNfcOn() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // NFC is on in every test here; none of them checks the disabled case.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
    }

    private fun destination() = screen.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun tap(id: Int) {
        // Asserting that the view is shown makes a tap on a hidden view fail the test instead of
        // quietly clicking it. Idling then runs the work the click posted.
        screen.findViewById<View>(id).also { assertTrue(it.isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main screen opened with [extra], as the app's own navigation helpers open it. */
    private fun open(extra: Pair<String, String>) {
        controller = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra(extra.first, extra.second))
        later()
    }

    /** The phone reads a tag whose id is [hex]. */
    private fun scan(hex: String) {
        // Two hex characters make one byte, so "0a1b" gives 0x0A and 0x1B. An odd length leaves
        // one character, parsed as its own byte.
        val id = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // A mock tag with one tech entry, an empty extras bundle and no service handle.
        val tag = Tag.createMockTag(id, intArrayOf(1), arrayOf(Bundle()), 0L)
        // newIntent hands the tag to the running activity without pausing it first.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
    }

    private fun shownProduct(): String {
        waitFor("the result screen") { destination().takeIf { it == R.id.nav_result } }
        // ifEmpty returns null while the serial field has no text, so the wait goes on until the
        // product is shown.
        return waitFor("the product") { screen.findViewById<TextView>(R.id.watch_serial).text.toString().ifEmpty { null } }
    }

    @Test
    fun aScannedTagShowsItsProductAndJoinsTheCollection() {
        signIn("bob@example.com", "bob-pass-2")
        open(DrawerActivity.FRAGMENT to DrawerActivity.VERIFY)
        assertEquals(R.id.nav_verify, destination())
        tap(R.id.buttonScanWithPhone)
        assertEquals(R.id.nav_verify_nfc, destination())

        scan("e004015000000001")
        assertEquals("Model M1/01", shownProduct())
        // Registering navigates to the collection and adds product 1 both on the server and in the
        // stored user.
        tap(R.id.register_button)

        waitFor("the collection") { destination().takeIf { it == R.id.nav_my_collection } }
        val token = HelperUtilities.getAuthToken(app)
        assertEquals(listOf(1), NetworkManager.getInstance().getSelfUser(token).blockingFirst().user!!.myProducts!!.map { it.productId })
        Realm.getDefaultInstance().use { realm ->
            assertEquals(listOf(1), realm.where(User::class.java).findFirst()!!.myProducts!!.map { it.productId })
        }
    }

    @Test
    fun aWatchRegisteredToAnotherAccountIsRefusedWithTheServersMessageAndNoSuccess() {
        signIn("alice@example.com", "alice-pass-1")
        // The tag is registered to the first account before the second account signs in and scans
        // it.
        NetworkManager.getInstance().addProduct(HelperUtilities.getAuthToken(app), "application/json", "e004015000000002").blockingFirst()
        signIn("bob@example.com", "bob-pass-2")
        open(DrawerActivity.FRAGMENT to DrawerActivity.VERIFY)
        tap(R.id.buttonScanWithPhone)
        scan("e004015000000002")
        assertEquals("Model M1/01", shownProduct())
        // Clearing toasts makes the null check below see only toasts shown after the register tap.
        ShadowToast.reset()
        tap(R.id.register_button)

        val refusal = waitFor("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        // The dialog shows the server's own refusal text, and no success toast follows.
        assertEquals("This product is registered to another account.", shadowOf(refusal).message)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTagScannedLoggedOutIsKeptForAfterSignUp() {
        // Opened with "type" set to "scan" and nobody signed in.
        open("type" to "scan")
        scan("e004015000000002")
        assertEquals("Model M1/01", shownProduct())
        tap(R.id.register_button)

        // The tag id is kept through HelperUtilities so it outlives the sign-up, and navigation
        // moves to registration.
        assertTrue(HelperUtilities.isThereRFID(app))
        assertEquals("e004015000000002", HelperUtilities.getRFID(app))
        waitFor("the sign-up") { destination().takeIf { it == R.id.nav_registration } }
    }

    @Test
    fun aLuckyDrawTagEntersTheDrawOnce() {
        signIn("bob@example.com", "bob-pass-2")
        open(DrawerActivity.FRAGMENT to DrawerActivity.VERIFY)
        tap(R.id.buttonScanLuckyDraw)
        assertEquals(R.id.nav_verify_nfc, destination())

        scan("e0040150a51e3f6a")
        // The server's answer arrives as a toast containing "Good luck", and the status field
        // shows the app's successful string.
        waitFor("the server's answer") { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("Good luck") } }
        assertEquals(app.getString(R.string.successful), screen.findViewById<TextView>(R.id.status).text.toString())

        // Back to the scan choice; a plain phone scan of a lucky draw tag enters the draw too,
        // and the server's refusal of a second entry is shown.
        tap(R.id.back)
        // Back starts a new DrawerActivity intent, which the test starts as the new controller.
        controller = start(DrawerActivity::class.java, nextStartedActivity())
        later()
        tap(R.id.buttonScanWithPhone)
        scan("e0040150a51e3f6a")
        // The second entry is made through the phone scan choice, not the lucky draw button, and
        // the server's refusal comes as a toast.
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("already entered") } }
    }
}
