/*
 * Covers the verify section: the scan choice logged out and with NFC off or on, the NFC scan's
 * timeout and unknown-tag popups, the check-in station's Bluetooth errors, and the special token
 * product through its success and result activities. openVerify starts the drawer activity and
 * moves to verify through the bottom bar. scan hands a tag to the running activity, and popup
 * waits for a VerificationPopup showing a given message. controller is replaced whenever a test
 * starts a new activity, and every helper reads the current one through screen.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult as StationAdvert
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.navigation.findNavController
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.RileyTokenResultActivity
import com.dalbetec.android.sevenfriday.ui.activites.RileyTokenSuccessActivity
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.webview.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView
import io.realm.Realm
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.UUID

/** The verify section's scan choice, the scan screens' error paths and the special token product. */
@RunWith(RobolectricTestRunner::class)
class VerifyProductTest : AppTest() {

    private lateinit var controller: ActivityController<DrawerActivity>
    private val screen get() = controller.get()
    private val network get() = NetworkManager.getInstance()

    private fun destination() = screen.findNavController(R.id.nav_host_fragment).currentDestination?.id

    private fun tap(id: Int) = screen.findViewById<View>(id).tap()

    private fun nfc(on: Boolean) {
        // The feature is always reported present; only the adapter's enabled state changes.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(on)
    }

    /** The scan choice, as the bottom bar's verify item opens it. */
    private fun openVerify() {
        controller = start(DrawerActivity::class.java)
        later()
        screen.findViewById<View>(R.id.bottom_navigation_view).findViewById<View>(R.id.nav_verify).tap()
        assertEquals(R.id.nav_verify, destination())
    }

    /** The phone reads a tag whose id is [hex]; Android pauses the activity to hand it the tag. */
    private fun scan(hex: String) {
        // Two hex characters make one byte, as in the result fragment tests.
        val id = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val tag = Tag.createMockTag(id, intArrayOf(1), arrayOf(Bundle()), 0L)
        controller.pause()
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        // Resuming after newIntent lets any work the activity does on resume see the delivered
        // tag.
        controller.resume()
    }

    /**
     * Only the latest dialog is checked. It must be a VerificationPopup, it must be showing, and
     * its message text must equal the string; a popup with any other text keeps the wait going.
     */
    private fun popup(message: Int): VerificationPopup = waitFor("the popup \"${app.getString(message)}\"") {
        (ShadowDialog.getLatestDialog() as? VerificationPopup)?.takeIf {
            it.isShowing && it.findViewById<TextView>(R.id.message)!!.text.toString() == app.getString(message)
        }
    }

    private fun Dialog.button(id: Int) = findViewById<View>(id)!!

    /**
     * Null when the latest dialog is not a VerificationPopup or is not showing.
     */
    private fun shownPopup() = (ShadowDialog.getLatestDialog() as? VerificationPopup)?.takeIf { it.isShowing }

    @Test
    fun eachScanChoiceOpensItsScreen() {
        // Logged out, every choice offers the sign-in instead.
        openVerify()
        // Logged out, each of the three choices opens a bottom sheet, which cancel closes.
        for (choice in listOf(R.id.buttonScanWithPhone, R.id.buttonScanWithStation, R.id.buttonScanLuckyDraw)) {
            tap(choice)
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            assertTrue(sheet.isShowing)
            sheet.button(R.id.cancel_button).tap()
            assertFalse(sheet.isShowing)
        }
        tap(R.id.buttonScanWithPhone)
        // Create account starts a new DrawerActivity intent, which lands on registration when it
        // is started.
        ShadowDialog.getLatestDialog().button(R.id.buttonCreateAccount).tap()
        controller = start(DrawerActivity::class.java, nextStartedActivity())
        later()
        assertEquals(R.id.nav_registration, destination())

        // Signed in with NFC off: the phone's scans ask to turn it on, in the system settings.
        signIn("bob@example.com", "bob-pass-2")
        nfc(on = false)
        openVerify()
        tap(R.id.buttonScanLuckyDraw)
        // The negative button closes the popup and stays on the verify screen. The positive button
        // opens the system's NFC settings.
        popup(R.string.enable_nfc_message).button(R.id.negative_button).tap()
        assertNull(shownPopup())
        tap(R.id.buttonScanWithPhone)
        popup(R.string.enable_nfc_message).button(R.id.positive_button).tap()
        assertEquals(Settings.ACTION_NFC_SETTINGS, nextStartedActivity().action)
        assertEquals(R.id.nav_verify, destination())

        // NFC on: each choice opens its scan screen.
        nfc(on = true)
        val navigation = screen.findNavController(R.id.nav_host_fragment)
        // The phone scan and the lucky draw share nav_verify_nfc and are told apart only by the
        // scan_type argument, which holds the ScanResult value.
        for ((choice, type) in listOf(R.id.buttonScanWithPhone to ScanResult.SimpleScanResult, R.id.buttonScanLuckyDraw to ScanResult.LuckyDraw)) {
            tap(choice)
            assertEquals(R.id.nav_verify_nfc, destination())
            assertEquals(type.value, navigation.currentBackStackEntry!!.arguments!!.getInt("scan_type"))
            screen.onBackPressedDispatcher.onBackPressed()
            later()
            assertEquals(R.id.nav_verify, destination())
        }
        tap(R.id.buttonScanWithStation)
        assertEquals(R.id.nav_verify_bluetooth, destination())
        // Having left the phone's scan screens, no scan timeout comes up later.
        later(12)
        assertNull(shownPopup())
    }

    @Test
    fun noTagInTimeAndAnUnknownTagGiveTheirPopups() {
        signIn("bob@example.com", "bob-pass-2")
        nfc(on = true)
        openVerify()
        tap(R.id.buttonScanWithPhone)

        // No tag within 10 s.
        later(11)
        val timeout = popup(R.string.timeout)
        // The positive button starts an ACTION_VIEW intent; the negative button then returns to
        // verify.
        timeout.button(R.id.positive_button).tap()
        assertEquals(Intent.ACTION_VIEW, nextStartedActivity().action)
        timeout.button(R.id.negative_button).tap()
        assertEquals(R.id.nav_verify, destination())

        // A tag the server doesn't know; the wait for a tag is over, no timeout comes over its popup.
        tap(R.id.buttonScanWithPhone)
        // Once a tag has been read, the scan timeout must not fire. assertSame proves the same
        // popup is still the latest dialog after the wait.
        scan("0e0f99")
        var unknown = popup(R.string.cant_recognice_product)
        later(11)
        assertSame(unknown, shownPopup())
        // The neutral button opens the help page in a web view, with a title and a visible button.
        // Exactly one activity is started, and the popup is dismissed.
        unknown.button(R.id.neutral_button).tap()
        val help = nextStartedActivity()
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        assertEquals("https://helpcenter.example/pages/not-recognized", help.getStringExtra(WebViewActivity.URL))
        assertEquals(app.getString(R.string.couldnt_recognize_any_device), help.getStringExtra(WebViewActivity.TITLE))
        assertTrue(help.getBooleanExtra(WebViewActivity.BUTTON_VISIBLE, false))
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(unknown.isShowing)

        // The NFC screen is still open after the help page, so a second read of the same tag
        // brings the popup back without tapping the scan choice again.
        scan("0e0f99")
        unknown = popup(R.string.cant_recognice_product)
        unknown.button(R.id.negative_button).tap()
        assertEquals(R.id.nav_verify, destination())

        // A known tag opens its result, and no timeout comes over it.
        tap(R.id.buttonScanWithPhone)
        scan("e004015000000001")
        waitFor("the result screen") { destination().takeIf { it == R.id.nav_result } }
        later(11)
        assertNull(shownPopup())
        assertEquals(R.id.nav_result, destination())
    }

    @Test
    fun theCheckInStationsTimeoutAndReadErrorOfferToTryAgain() {
        signIn("alice@example.com", "alice-pass-1")
        // The location and Bluetooth permissions are granted up front, so the station scan starts
        // without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        openVerify()
        tap(R.id.buttonScanWithStation)
        tap(R.id.scan_button)
        // The connecting popup cannot be cancelled; it closes only when the scan or connection
        // finishes.
        assertFalse(shadowOf(popup(R.string.connecting_to_sevenfriday_check_in_station)).isCancelable)

        // No station answers within the scan's time.
        later(21)
        // Try again: now a station is found, but the connection to it fails.
        val service = UUID.fromString("7f1d0001-5e7a-4c1b-9a3d-3c6e2b8f0a51")
        val station = adapter.getRemoteDevice("00:11:22:33:44:55")
        // The service UUID is written as 16 bytes in little-endian order: its least significant
        // half first, then its most significant half, each half little-endian.
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(service.leastSignificantBits).putLong(service.mostSignificantBits).array()
        // The advert is queued on the scanner with a signal strength of -50, so the retry's scan
        // finds the station.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(StationAdvert(station, ScanRecord.parseFromBytes(byteArrayOf(17, 7) + uuid), -50, 0L))
        // After the scan timeout, the negative button of the connection_failed popup retries the
        // scan.
        popup(R.string.connection_failed).button(R.id.negative_button).tap()
        popup(R.string.connecting_to_sevenfriday_check_in_station)
        // The wait ends once the app has opened a GATT connection to the station; a failed
        // disconnect is then simulated on it.
        waitFor("the connection") { shadowOf(station).bluetoothGatts.firstOrNull() }
        shadowOf(station).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED)
        // The neutral button closes the GATT connection, opens the help page and leaves the
        // Bluetooth screen open with no popup.
        popup(R.string.connection_failed).button(R.id.neutral_button).tap()
        assertTrue(shadowOf(shadowOf(station).bluetoothGatts.single()).isClosed)
        val help = nextStartedActivity()
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        assertEquals("https://helpcenter.example/pages/could-not-connect", help.getStringExtra(WebViewActivity.URL))
        assertEquals(app.getString(R.string.could_not_connect_to_check_in_station), help.getStringExtra(WebViewActivity.TITLE))
        assertNull(shownPopup())
        assertEquals(R.id.nav_verify_bluetooth, destination())
    }

    @Test
    fun theSpecialTokenIsAddedAtOnceAndOpensItsPages() {
        signIn("bob@example.com", "bob-pass-2")
        nfc(on = true)
        openVerify()
        tap(R.id.buttonScanWithPhone)
        scan("e004015000000007")

        // Added to the collection at once; the success screen plays its video.
        val successIntent = nextStartedActivity()
        assertEquals(RileyTokenSuccessActivity::class.java.name, successIntent.component!!.className)
        val owned = network.getSelfUser(HelperUtilities.getAuthToken(app)).blockingFirst().user!!.myProducts!!
        assertEquals(listOf(5), owned.map { it.productId })
        // The success activity is started separately from its intent so its video and its continue
        // button can be checked.
        val success = start(RileyTokenSuccessActivity::class.java, successIntent).get()
        val video = shadowOf(success.findViewById<VideoView>(R.id.videoView))
        assertEquals("android.resource://${app.packageName}/${R.raw.swipewatchesweb}", video.videoURIString)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        success.findViewById<View>(R.id.buttonContinue).tap()
        assertTrue(success.isFinishing)
        // The success activity's result is handed back by hand as the answer to its intent. That
        // answer is what makes the drawer activity start the result activity.
        shadowOf(screen).receiveResult(successIntent, shadowOf(success).resultCode, shadowOf(success).resultIntent)

        // Its result page: its image from the server to share, the drop page, and unlink (the
        // product is in the stored collection).
        val resultIntent = nextStartedActivity()
        assertEquals("e004015000000007", resultIntent.getStringExtra("RFID"))
        val result = follow(resultIntent) as RileyTokenResultActivity
        val progress = result.findViewById<View>(R.id.progressBarRileyToken)
        // Each check idles the main looper for 100 ms and ends once the progress bar is GONE, that
        // is, once the image has loaded.
        waitFor("the token's image") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            progress.takeIf { it.visibility == View.GONE }
        }
        assertTrue(result.findViewById<ImageView>(R.id.imageViewRileyTokenImage).drawable is BitmapDrawable)
        result.findViewById<View>(R.id.imageViewRileyTokenShare).tap()
        val share = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
        result.findViewById<View>(R.id.relativelayoutRileyWebPage).tap()
        // The drop page opens in an outside intent whose data is the shop address.
        assertEquals("https://drop.shop.example/", nextStartedActivity().dataString)
        waitFor("the stored collection") {
            Realm.getDefaultInstance().where(MyProduct::class.java).equalTo("productId", 5).findFirst()
        }
        val cancel = result.findViewById<View>(R.id.relativelayoutRileyCancel)
        // The cancel option only gets its click listener once the product check answers.
        waitFor("the product's answer") { cancel.hasOnClickListeners().takeIf { it } }
        cancel.tap()
        val unlink = result.supportFragmentManager.findFragmentByTag("fragment_unlink")!!
        // The unlink confirmation is a fragment found by tag, and confirming it empties the user's
        // products on the server while the result activity stays open.
        unlink.requireView().findViewById<View>(R.id.unlink_unlink_button).tap()
        waitFor("the unlink") {
            network.getSelfUser(HelperUtilities.getAuthToken(app)).blockingFirst().user!!.myProducts!!.takeIf { it.isEmpty() }
        }
        assertFalse(result.isFinishing)
    }

    @Test
    fun aSpecialTokenAddAnsweredAfterTheUserLeftOpensNothing() {
        signIn("bob@example.com", "bob-pass-2")
        nfc(on = true)
        openVerify()
        tap(R.id.buttonScanWithPhone)
        // The tag check answers, then the user leaves before the token's add is sent.
        val requests = holdRequests()
        scan("e004015000000007")
        send(requests)
        waitFor("the token's add") { requests.takeIf { it.isNotEmpty() } }
        // The activity is destroyed before the held add request is released, so its answer arrives
        // with no screen left.
        controller.pause().stop().destroy()
        send(requests)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun aSpecialTokenTheServerRefusesShowsItsErrorNotTheSuccess() {
        val alice = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        // The token is registered to the other account first, so the server refuses the second
        // account's add.
        network.addProduct(alice, "application/json", "e004015000000007").blockingFirst()
        signIn("bob@example.com", "bob-pass-2")
        nfc(on = true)
        openVerify()
        tap(R.id.buttonScanWithPhone)
        scan("e004015000000007")

        val alert = waitFor("the error") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("This product is registered to another account.", shadowOf(alert).message.toString())
        // No success activity starts, and the second account's collection stays empty on the
        // server.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(network.getSelfUser(HelperUtilities.getAuthToken(app)).blockingFirst().user!!.myProducts!!.isEmpty())
    }
}
