/*
 * Tests the profile hub's settings and account screens for users seeded on the test backend,
 * checking results both on screen and through NetworkManager calls to the server. A helper signs
 * in, loads the country lists and starts DrawerActivity. Other helpers navigate to the profile and
 * settings destinations, read and type form fields, and turn picker wheels as a user would.
 * `exitStatus` swaps in a SecurityManager so the app's process exit can be caught and its status
 * returned. The tests cover profile edits and refusals, the second settings screen for an
 * incomplete profile, the picture upload, password changes, the language switch and its restart,
 * and the legal menu with account deletion.
 */
package com.dalbetec.android.sevenfriday.ui.account

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.HelpActivity
import com.dalbetec.android.sevenfriday.ui.activites.LegalActivity
import com.dalbetec.android.sevenfriday.ui.activites.LegalAndInformationActivity
import com.dalbetec.android.sevenfriday.ui.activites.SplashActivity
import com.dalbetec.android.sevenfriday.ui.dialog.UPO7FDialog
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URL
import java.security.Permission
import java.time.Duration
import java.util.Locale
import javax.imageio.ImageIO

/** The settings and account screens, from the profile hub of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    /**
     * A getter, so each use asks the singleton at that moment.
     */
    private val network get() = NetworkManager.getInstance()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** The main screen for a stored sign-in, with the country lists the splash screen loads. */
    private fun drawer(email: String, password: String): DrawerActivity {
        signIn(email, password)
        // Starting DrawerActivity directly skips the splash screen, so the country, state and city
        // lists the pickers offer are loaded here.
        DatabaseUtilities.getInstance().initializeCountriesStatesCities(app)
        // Lets delayed startup work on the main looper run before the test interacts.
        return start(DrawerActivity::class.java).get().also { looper.idleFor(Duration.ofSeconds(2)) }
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).tap()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun DrawerActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id
    /**
     * The nav host's primary navigation fragment, which belongs to the current destination;
     * dialogs it shows are in its child fragment manager.
     */
    private fun DrawerActivity.shownFragment(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Opens the profile hub through the toolbar picture and checks that it arrived.
     */
    private fun DrawerActivity.openProfile() {
        supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        assertEquals(R.id.nav_user, destination())
    }

    private fun DrawerActivity.openSettings() {
        openProfile()
        tap(R.id.edit_user_button)
        assertEquals(R.id.nav_settings, destination())
    }

    /**
     * The block yields null until the wanted destination is current.
     */
    private fun DrawerActivity.waitForDestination(id: Int) = waitFor("destination $id") { destination().takeIf { it == id } }

    /**
     * Reads the user from the server, not from the screen, so assertions see what was actually
     * saved.
     */
    private fun selfUser(): User = network.getSelfUser(HelperUtilities.getAuthToken(app)).blockingFirst().user!!

    /**
     * Nine values: the zip code comes back as a number and the newsletter flag as a boolean,
     * unlike the eight screen texts.
     */
    private fun profileOf(user: User) = listOf(user.name, user.nickName, user.email, user.phone, user.country, user.state, user.city, user.zipCode, user.newsletter)

    private fun shownProfile(screen: Activity) = listOf(R.id.edit_text_user_name, R.id.edit_text_nick_name, R.id.edit_text_user_mail,
        R.id.edit_text_user_phone, R.id.item_settings_picker_country, R.id.item_settings_picker_state, R.id.item_settings_picker_city,
        R.id.item_settings_picker_zip_code).map { screen.text(it) }

    /**
     * The block yields null until the newest dialog is a showing AlertDialog.
     */
    private fun latestAlert(): AlertDialog = waitFor("an alert") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first view of the type, or null.
     */
    private fun <V : View> View.find(type: Class<V>): V? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    /** Opens the string picker under [id], turns its wheel down to [value] as a user does, and confirms. */
    private fun DrawerActivity.pick(id: Int, value: String) {
        tap(id)
        // The picker dialog is found under the fragment tag "time picker", also for string lists.
        val dialog = (supportFragmentManager.findFragmentByTag("time picker") as DialogFragment).dialog as AlertDialog
        val wheel = dialog.window!!.decorView.find(NumberPicker::class.java)!!
        // At most one pass over the values: each round checks the current value, then steps down
        // by one. For values [A, B, C] and target C, the rounds see A, then B, then C, where it
        // confirms and returns.
        repeat(wheel.displayedValues.size) {
            if (wheel.displayedValues[wheel.value] == value) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
                return
            }
            // A down and up of the D-pad down key moves the wheel one step, the way a key user
            // would.
            wheel.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
            wheel.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
            // Idling the looper and calling `computeScroll` lets the wheel's scroll animation
            // finish, so `value` has settled before the next check.
            repeat(3) {
                looper.idleFor(Duration.ofMillis(400))
                wheel.computeScroll()
            }
        }
        // Reached when a full pass never showed the value; the message lists what the wheel
        // offered.
        fail("$value is not in the picker: ${wheel.displayedValues.toList()}")
    }

    /** Runs [action], in which the app ends its process; returns the exit status it asked for. */
    private fun exitStatus(action: () -> Unit): Int {
        // A local exception type that carries the status the app passed to its exit call.
        class Exit(val status: Int) : SecurityException()
        val previous = System.getSecurityManager()
        // Every permission check passes; only an exit attempt is turned into `Exit`, so the JVM
        // running the tests stays alive.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            action()
        } catch (e: Throwable) {
            // The exit can arrive wrapped in other exceptions, so the whole cause chain is
            // searched. Any other failure is rethrown unchanged.
            generateSequence(e) { it.cause }.filterIsInstance<Exit>().firstOrNull()?.let { return it.status }
            throw e
        } finally {
            // Restores the previous manager even when the action fails or exits.
            System.setSecurityManager(previous)
        }
        fail("the app did not end its process")
        // `fail` already throws; this throw only gives the function an Int-typed ending.
        throw AssertionError()
    }

    /**
     * Tests that skip this make the save ask for the permission first.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

    @Test
    fun editTheProfileOnTheSettingsScreen() {
        grantStorage()
        val screen = drawer("alice@example.com", "alice-pass-1")
        screen.openSettings()
        // The seeded profile as the settings fields show it.
        assertEquals(listOf("Alice Example", "alice", "alice@example.com", "+41000000001", "Switzerland", "Zurich", "Zurich", "8000"), shownProfile(screen))

        // A blank field is refused before anything is sent.
        screen.type(R.id.edit_text_user_phone, " ")
        screen.tap(R.id.settings_save_button)
        val refusal = latestAlert()
        assertEquals("You missed the following field(s): phone", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()
        // The server still holds the old phone, so the refusal happened before any request.
        assertEquals("+41000000001", selfUser().phone)

        screen.type(R.id.edit_text_user_name, "Alice Berlin")
        screen.type(R.id.edit_text_nick_name, "alice-b")
        screen.type(R.id.edit_text_user_mail, "alice.berlin@example.com")
        screen.type(R.id.edit_text_user_phone, "+49000000001")
        screen.pick(R.id.item_settings_picker_country, "Germany")
        screen.pick(R.id.item_settings_picker_state, "Berlin")
        screen.pick(R.id.item_settings_picker_city, "Berlin")
        screen.type(R.id.item_settings_picker_zip_code, "10115")
        // A single tap flips the box; afterwards the server holds false and the reopened box is
        // unchecked.
        screen.tap(R.id.checkbox_newsletter)
        screen.tap(R.id.settings_save_button)
        // A successful save from settings returns to the profile hub.
        screen.waitForDestination(R.id.nav_user)

        val saved = listOf("Alice Berlin", "alice-b", "alice.berlin@example.com", "+49000000001", "Germany", "Berlin", "Berlin")
        // The screen's text "10115" is saved as the number 10115.
        assertEquals(saved + listOf(10115, false), profileOf(selfUser()))
        screen.tap(R.id.edit_user_button)
        assertEquals(saved + "10115", shownProfile(screen))
        assertFalse(screen.findViewById<android.widget.CheckBox>(R.id.checkbox_newsletter).isChecked)
    }

    @Test
    fun aSaveWhoseStoragePermissionRequestIsInterruptedStillSavesTheFields() {
        val screen = drawer("alice@example.com", "alice-pass-1")
        screen.openSettings()
        screen.type(R.id.edit_text_user_name, "Alice Interrupted")
        screen.tap(R.id.settings_save_button)
        val request = shadowOf(screen).lastRequestedPermission
        // Without the storage grant, the save asks for this permission with request code 11111.
        assertEquals(11111, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions)
        // An interrupted request comes back with empty results.
        screen.onRequestPermissionsResult(11111, arrayOf(), IntArray(0))
        // Even with empty results, the save goes ahead and returns to the hub.
        screen.waitForDestination(R.id.nav_user)
        assertEquals("Alice Interrupted", selfUser().name)
    }

    @Test
    fun completeTheProfileOnTheSecondSettingsScreen() {
        grantStorage()
        val screen = drawer("bob@example.com", "bob-pass-2")
        // This user's profile is incomplete, so the drawer shows the complete-profile dialog; its
        // action button opens the second settings screen.
        val invite = waitFor("the complete-profile alert") { (ShadowDialog.getLatestDialog() as? UPO7FDialog)?.takeIf { it.isShowing } }
        invite.findViewById<View>(R.id.buttonAlertAction).tap()
        assertEquals(R.id.nav_private_public_settings, screen.destination())
        // Phone, location and zip are empty for this user.
        assertEquals(listOf("Bob Example", "bob", "bob@example.com", "", "", "", "", ""), shownProfile(screen))

        screen.type(R.id.edit_text_user_name, "Bob Shenzhen")
        screen.type(R.id.edit_text_nick_name, "bob-sz")
        screen.type(R.id.edit_text_user_mail, "bob.sz@example.com")
        screen.type(R.id.edit_text_user_phone, "+86000000002")
        screen.pick(R.id.item_settings_picker_country, "China")
        screen.pick(R.id.item_settings_picker_state, "Guangdong")
        screen.pick(R.id.item_settings_picker_city, "Shenzhen")
        // The zip code is still missing: refused before anything is sent.
        screen.tap(R.id.settings_save_button)
        val refusal = latestAlert()
        assertEquals("You missed the following field(s): zip code", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refusal.dismiss()
        // The name on the server is unchanged, so nothing was sent.
        assertEquals("Bob Example", selfUser().name)
        // A zip code past the number range is refused the same way.
        screen.type(R.id.item_settings_picker_zip_code, "99999999999")
        screen.tap(R.id.settings_save_button)
        val rangeRefusal = latestAlert()
        assertEquals("You missed the following field(s): zip code", rangeRefusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        rangeRefusal.dismiss()

        screen.type(R.id.item_settings_picker_zip_code, "518000")
        screen.tap(R.id.settings_save_button)
        // A successful save from this screen leads to the newsfeed rather than the hub.
        screen.waitForDestination(R.id.nav_newsfeed)

        // This screen has no newsletter box: the stored choice goes back unchanged.
        assertEquals(listOf("Bob Shenzhen", "bob-sz", "bob.sz@example.com", "+86000000002", "China", "Guangdong", "Shenzhen", 518000, false),
            profileOf(selfUser()))
        screen.openSettings()
        assertEquals(listOf("Bob Shenzhen", "bob-sz", "bob.sz@example.com", "+86000000002", "China", "Guangdong", "Shenzhen", "518000"),
            shownProfile(screen))
    }

    @Test
    fun changeTheProfilePictureFromTheGallery() {
        grantStorage()
        val screen = drawer("alice@example.com", "alice-pass-1")
        screen.openSettings()
        // The plus marker shows while no picture has been set.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.settings_plus_picture).visibility)
        // Tapping the picture starts a chooser that wraps a get-content request.
        screen.tap(R.id.settings_user_picture)
        val chooser = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        // The gallery hands back a picture of its own.
        val picture = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val uri = Uri.parse("content://media/external/images/media/42")
        // Opening this URI through the content resolver yields the picture bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(picture) }
        // Hands the activity the chooser's result, as the gallery returning the URI would.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        screen.tap(R.id.settings_save_button)
        screen.waitForDestination(R.id.nav_user)

        val address = server.baseUrl() + "storage/account-images/" + selfUser().profilePicture
        // The server holds the picture under the stored file name, byte for byte as sent.
        assertArrayEquals(picture, URL(address).readBytes())
        screen.waitForToolbarPicture(address)
        // Shown again, loaded from the server, in place of the loading animation, when the screen opens.
        screen.tap(R.id.edit_user_button)
        // With a picture set, the plus marker is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.settings_plus_picture).visibility)
        waitFor("the picture from the server") {
            // Each poll idles the looper so the image load can progress; the block yields null
            // until a bitmap is shown.
            looper.idleFor(Duration.ofMillis(100))
            screen.findViewById<ImageView>(R.id.settings_user_picture).drawable as? BitmapDrawable
        }
    }

    @Test
    fun changeThePassword() {
        val screen = drawer("alice@example.com", "alice-pass-1")
        screen.openSettings()
        screen.tap(R.id.change_password_button)
        // The dialog lives in the current destination fragment's child fragment manager under this
        // tag.
        val dialog = screen.shownFragment().childFragmentManager.findFragmentByTag("PASSWORD_CHANGE_DIALOG") as PasswordChangeDialog
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.changePasswordNewPassword).setText("alice-new-pass")
        // The confirmation lacks the last character, so the confirm field gets the mismatch error.
        view.findViewById<EditText>(R.id.changePasswordConfirmPassword).setText("alice-new-pas")
        view.findViewById<View>(R.id.changePasswordConfirmButton).tap()
        assertEquals(app.getString(R.string.passwords_do_not_match), view.findViewById<EditText>(R.id.changePasswordConfirmPassword).error)

        view.findViewById<EditText>(R.id.changePasswordConfirmPassword).setText("alice-new-pass")
        view.findViewById<View>(R.id.changePasswordConfirmButton).tap()
        // The block yields null while the dialog is still added.
        waitFor("the dialog to close") { if (dialog.isAdded) null else true }
        assertEquals(app.getString(R.string.password_changed_successfuly), ShadowToast.getTextOfLatestToast())
        // The new password signs in and the old one is refused, so the change reached the server.
        assertTrue(network.login("alice@example.com", "alice-new-pass").blockingFirst().token != null)
        assertTrue(runCatching { network.login("alice@example.com", "alice-pass-1").blockingFirst() }.isFailure)
    }

    @Test
    fun switchTheLanguageRestartsTheAppInIt() {
        // Kept so the default locale can be restored, keeping the language switch from leaking
        // into later tests.
        val systemLocale = Locale.getDefault()
        try {
            var screen = drawer("alice@example.com", "alice-pass-1")
            // Two rounds: from English to Chinese, expecting code "zh", then back to English with
            // "en". Each round's shown language is the previous round's choice.
            for ((shown, chosen, code) in listOf(Triple(R.string.english, R.string.chinese, "zh"), Triple(R.string.chinese, R.string.english, "en"))) {
                screen.openSettings()
                assertEquals(app.getString(shown), screen.text(R.id.item_settings_picker_language))
                // Confirming a new language ends the process with status 0; `exitStatus` catches
                // that exit.
                assertEquals(0, exitStatus { screen.pick(R.id.item_settings_picker_language, app.getString(chosen)) })
                assertEquals(code, SFPreferenceManager.getValue<String>("language_code"))

                val splash = nextStartedActivity()
                assertEquals(SplashActivity::class.java.name, splash.component!!.className)
                // The restart starts the splash screen in a new task.
                assertTrue(splash.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
                follow(splash)
                // The screen the splash starts must already use the chosen language.
                val next = follow(nextStartedActivity())
                assertEquals(code, next.resources.configuration.locales[0].language)
                // If the splash did not lead to the drawer, a fresh drawer is started for the next
                // round.
                screen = next as? DrawerActivity ?: drawer("alice@example.com", "alice-pass-1")
            }
        } finally {
            Locale.setDefault(systemLocale)
        }
    }

    /** The legal & information menu, from the profile hub. */
    private fun legalMenu(screen: DrawerActivity): Pair<Intent, LegalAndInformationActivity> {
        screen.openProfile()
        screen.tap(R.id.buttonProfileLegaAndInformation)
        val intent = nextStartedActivity()
        return intent to start(LegalAndInformationActivity::class.java, intent).get()
    }

    @Test
    fun theLegalAndInformationMenuOpensItsPagesAndDeletesTheAccount() {
        val screen = drawer("alice@example.com", "alice-pass-1")
        val token = HelperUtilities.getAuthToken(app)
        val (intent, menu) = legalMenu(screen)
        menu.tap(R.id.textViewLegal)
        // The legal entry starts LegalActivity.
        assertEquals(LegalActivity::class.java.name, nextStartedActivity().component!!.className)
        menu.tap(R.id.textViewHelp)
        val help = follow(nextStartedActivity())
        assertTrue(help is HelpActivity)
        assertEquals(app.getString(R.string.help_title), help.text(R.id.app_toolbar_title))

        menu.tap(R.id.textViewDeleteAccount)
        // Deleting the account finishes the menu with a result.
        assertTrue(menu.isFinishing)
        // Delivers the menu's result to the drawer as the framework would on return.
        shadowOf(screen).receiveResult(intent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        // The drawer then starts itself again, signed out.
        val next = nextStartedActivity()
        assertEquals(DrawerActivity::class.java.name, next.component!!.className)
        assertFalse(HelperUtilities.checkIfLoggedIn())
        // The old token is rejected and the password no longer signs in, so the account is gone on
        // the server.
        assertTrue(runCatching { network.getSelfUser(token).blockingFirst() }.isFailure)
        assertTrue(runCatching { network.login("alice@example.com", "alice-pass-1").blockingFirst() }.isFailure)
    }

    @Test
    fun theLegalPdfOpensWithItsPages() {
        val (_, menu) = legalMenu(drawer("alice@example.com", "alice-pass-1"))
        menu.tap(R.id.textViewLegal)
        val legal = follow(nextStartedActivity())
        val pdf = legal.findViewById<PDFView>(R.id.legal_pdfView)
        // The PDF loads asynchronously; the block yields null until it reports pages.
        waitFor("the document's pages") { pdf.pageCount.takeIf { it > 0 } }
        // privacy_policy.pdf has one page.
        assertEquals(1, pdf.pageCount)
        // The title is the file name followed by the current page and page count.
        waitFor("the page title") { legal.title?.toString()?.takeIf { it == "privacy_policy.pdf 1 / 1" } }
        assertEquals(app.getString(R.string.legal_title), legal.text(R.id.toolbar_title_textView))
    }

    @Test
    fun theChangePasswordLinkWorksWhileSignedIn() {
        signIn("alice@example.com", "alice-pass-1")
        // The reset mail the user asked for arrives while they are signed in; its link opens the app.
        network.resetPasswordRequest("application/json", "alice@example.com").blockingFirst()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(server.outbox().single { it["to"] == "alice@example.com" }["body"]))
        // Exactly one activity of the app must handle the link; the test starts that one with the
        // link.
        val target = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
        val screen = start(DrawerActivity::class.java, link.setClassName(target.packageName, target.name)).get()

        val dialog = waitFor("the new-password dialog") {
            screen.supportFragmentManager.findFragmentByTag("PASSWORD_CHANGE_DIALOG") as? PasswordChangeDialog
        }
        dialog.requireView().findViewById<EditText>(R.id.changePasswordNewPassword).setText("alice-link-pass")
        dialog.requireView().findViewById<EditText>(R.id.changePasswordConfirmPassword).setText("alice-link-pass")
        dialog.requireView().findViewById<View>(R.id.changePasswordConfirmButton).tap()
        waitFor("the dialog to close") { if (dialog.isAdded) null else true }

        assertTrue(network.login("alice@example.com", "alice-link-pass").blockingFirst().token != null)
        // Setting a new password through the link leaves the user signed in.
        assertTrue(HelperUtilities.checkIfLoggedIn())
    }
}
