/*
 * Drives the new-post flow end to end. The travel book's add button opens NewPostShareActivity,
 * where a policy-consent dialog gates the Share button. A photo comes either from a registered
 * camera app through CameraFilterActivity or from a gallery chooser, and the filled-in form is
 * sent to the server. The helpers run in a fixed order: newPostScreen waits for the product
 * catalogue before tapping the button, pick opens the photo-source dialog, and fillInAndShare sets
 * the product, date and text before tapping Share. Results are checked by reading the server's
 * posts back through NetworkManager.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.camera.CameraFilterActivity
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.NewPostShareActivity
import com.dalbetec.android.sevenfriday.ui.activites.PrivacyActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/** Creating a travel-book post from the feed's FAB: camera with filters or gallery, consent, country, product, date, text. */
@RunWith(RobolectricTestRunner::class)
class NewPostShareFragmentTest : AppTest() {

    /**
     * A getter, so each use asks NetworkManager for its instance instead of caching one in the
     * test object.
     */
    private val network get() = NetworkManager.getInstance()

    /** A small real PNG, as a camera or a gallery hands it over. */
    private fun photo(): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    @Before
    fun aPhoneInSwitzerland() {
        // No step picks a country, yet the posted entry is expected to carry Switzerland, so the
        // form's country is expected to follow this network ISO code.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("ch")
    }

    /**
     * Runs pending main-looper tasks without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Alice (level 2) opens the travel book and taps its "+" FAB, once the catalogue has loaded. */
    private fun newPostScreen(): NewPostShareActivity {
        // The FRAGMENT extra POSTS opens the travel book directly instead of the default screen.
        val feed = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("FRAGMENT", "POSTS")).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // fillInAndShare looks up a catalogue product in the spinner, and its first() throws if
        // the catalogue has not reached Realm yet.
        waitFor("the catalogue") { Realm.getDefaultInstance().where(Product::class.java).findAll().takeIf { it.isNotEmpty() } }
        feed.findViewById<View>(R.id.fabPosts).performClick()
        val started = waitFor("the new post screen") {
            // Drains the started-activity queue until NewPostShareActivity's intent appears; any
            // other intents taken out on the way are gone from the queue.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == NewPostShareActivity::class.java.name }
        }
        return follow(started) as NewPostShareActivity
    }

    /**
     * Returns the latest dialog only while it shows the consent title, so a null result means the
     * consent dialog is closed.
     */
    private fun consentDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf {
        it.isShowing && it.findViewById<TextView>(R.id.textViewDialogTitle)?.text == app.getString(R.string.i_consent_the_user_policy)
    }

    /**
     * The photo button opens an alert whose buttons choose the source: the tests use the negative
     * button for the camera and the positive one for the gallery.
     */
    private fun Activity.pick(choice: Int) {
        findViewById<View>(R.id.fabPhoto).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(choice).performClick()
        idle()
    }

    /** The product from Alice's collection, the travel date and the text, then Share. */
    private fun Activity.fillInAndShare(words: String) {
        val products = findViewById<Spinner>(R.id.spinnerProduct)
        // Selects the index whose adapter item equals the model name; first() throws if no item
        // matches.
        products.setSelection((0 until products.adapter.count).first { products.adapter.getItem(it) == "Model P2/02" })
        findViewById<View>(R.id.editTextDate).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2026, 5, 1) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        findViewById<EditText>(R.id.editTextPost).setText(words)
        // Lets the spinner, date and text changes settle before Share is tapped.
        idle()
        findViewById<Button>(R.id.buttonShare).performClick()
    }

    private fun NewPostShareActivity.waitForSuccessDialog() =
        waitFor("the success dialog") { supportFragmentManager.findFragmentByTag("TravelBookEntryShareSuccessDialogFragment") }

    /**
     * Reads page 1 of the entries with the token the app stored at sign-in.
     */
    private fun serverPosts() = network.getTravelBookEntries(HelperUtilities.getAuthToken(app), 1).blockingFirst().data.travelBookEntries

    @Test
    fun aCameraPhotoWithAFilterIsPostedAfterTheConsentOnThePolicyPage() {
        signIn("alice@example.com", "alice-pass-1")
        // Granted up front, so the camera path runs without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers a resolvable handler for ACTION_IMAGE_CAPTURE; without it, no activity would
        // answer the capture intent.
        val captureApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply {
            packageName = "camera.app"; name = "camera.app.Capture"; applicationInfo = ApplicationInfo().apply { packageName = "camera.app" }
        } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureApp)
        // The app's FileProvider, as Android hosts it for the camera app that writes the photo.
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply { authority = app.packageName; grantUriPermissions = true })

        val screen = newPostScreen()
        val share = screen.findViewById<Button>(R.id.buttonShare)
        // Share stays disabled until consent is given.
        assertFalse(share.isEnabled)
        // The message must hold exactly one clickable span, which opens the policy page; single()
        // fails otherwise.
        val message = waitFor("the consent dialog") { consentDialog() }.findViewById<TextView>(R.id.textViewDialogMessage)
        (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(message)
        val policyIntent = nextStartedActivity()
        val policy = follow(policyIntent) as PrivacyActivity
        policy.findViewById<View>(R.id.agree_button).performClick()
        // The agree result is handed back to the post screen by hand, as the test activities do
        // not deliver results to each other on their own.
        shadowOf(screen).receiveResult(policyIntent, shadowOf(policy).resultCode, shadowOf(policy).resultIntent)
        assertTrue(share.isEnabled)
        assertEquals(null, consentDialog())

        screen.pick(DialogInterface.BUTTON_NEGATIVE)
        val cameraIntent = nextStartedActivity()
        val camera = follow(cameraIntent) as CameraFilterActivity
        // CameraFilterActivity starts the capture for a result itself, with an EXTRA_OUTPUT URI
        // from the FileProvider created above.
        val capture = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // Writes the PNG where the capture intent asked, as the camera app would.
        app.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo()) }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null)
        idle()
        val filters = camera.findViewById<RecyclerView>(R.id.filter_recycler_view)
        // A lambda, so the Sepia row is looked up again after the retake rebuilds the previews.
        val sepia = {
            waitFor("the filter previews") {
                (0 until filters.childCount).map { filters.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.filter_name).text == "Sepia" }
            }
        }
        sepia().performClick()
        assertNotNull(camera.filteredImage)
        // A retake drops the filter put on the earlier photo.
        shadowOf(camera).clickMenuItem(R.id.retake)
        val retake = shadowOf(camera).nextStartedActivityForResult.intent
        app.contentResolver.openOutputStream(retake.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(photo()) }
        shadowOf(camera).receiveResult(retake, Activity.RESULT_OK, null)
        idle()
        // A new capture clears the filtered bitmap of the earlier photo.
        assertNull(camera.filteredImage)
        sepia().performClick()
        assertNotNull(camera.filteredImage)
        // The preview shows the very bitmap object held as filteredImage, not a copy.
        assertSame(camera.filteredImage, (camera.findViewById<ImageView>(R.id.image).drawable as BitmapDrawable).bitmap)
        shadowOf(camera).clickMenuItem(R.id.save)
        // Saving finishes the camera activity; its result is then relayed to the post screen.
        waitFor("the filtered photo saved") { camera.isFinishing.takeIf { it } }
        shadowOf(screen).receiveResult(cameraIntent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)

        screen.fillInAndShare("Lake Zurich at dawn")
        screen.waitForSuccessDialog()
        // single() also asserts that exactly one post reached the server.
        val entry = serverPosts().single()
        assertEquals(listOf("Lake Zurich at dawn", "Switzerland", 2, "2026-06-01"), listOf(entry.text, entry.countryName, entry.productId, entry.dateOfTravel))

        // Asked once: the next post starts with Share enabled and no dialog.
        val next = newPostScreen()
        // Consent is remembered, so a second screen opens ready to share.
        assertTrue(next.findViewById<Button>(R.id.buttonShare).isEnabled)
        assertEquals(null, consentDialog())
    }

    @Test
    fun aGalleryPhotoIsPostedAndShowsInTheFeed() {
        signIn("alice@example.com", "alice-pass-1")
        val screen = newPostScreen()
        // The consent dialog's undo button is expected to enable Share directly, without the
        // policy page.
        waitFor("the consent dialog") { consentDialog() }.findViewById<View>(R.id.buttonUndo).performClick()
        assertTrue(screen.findViewById<Button>(R.id.buttonShare).isEnabled)

        screen.pick(DialogInterface.BUTTON_POSITIVE)
        val request = shadowOf(screen).lastRequestedPermission
        // The gallery path asks only for read access to storage.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The permission callback is called by hand after granting, as a user's answer would
        // trigger it.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val picker = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, picker.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // Backs the picked content URI with PNG bytes so the screen can read the image.
        shadowOf(app.contentResolver).registerInputStream(picked, photo().inputStream())
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))

        screen.fillInAndShare("From my album")
        screen.waitForSuccessDialog()
        assertEquals(listOf("From my album"), serverPosts().map { it.text })

        val feed = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("FRAGMENT", "POSTS")).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Position 0 is the only post, the one just shared.
        val row = waitFor("the post in the feed") { feed.findViewById<RecyclerView>(R.id.recyclerViewPosts).layoutManager?.findViewByPosition(0) }
        assertEquals("From my album", row.findViewById<TextView>(R.id.textViewPostContent).text.toString())
    }
}
