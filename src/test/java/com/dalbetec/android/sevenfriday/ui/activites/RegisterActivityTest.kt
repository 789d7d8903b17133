/*
 * Drives the logged-out registration screen under Robolectric against the seeded server: form
 * checks, server refusals, e-mail verification, password reset through the mailed link, the
 * personal-information form, social sign-ins and an RFID scanned before sign-up. The view helpers
 * work on the activity's decor view, or on a dialog's view when one is passed. Dialog fragments
 * are found by tag once they are resumed, and verification codes are read from the server's
 * outbox. The result is then compared between the Realm user and the server's copy. Call open
 * first, since every helper reads the screen field it sets.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The logged-out app's sign-up and log-in screen (RegistrationFragment) and what follows it. */
@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : AppTest() {

    /**
     * Set by open; reading it before open throws UninitializedPropertyAccessException, and each
     * call to open replaces it with a new activity.
     */
    private lateinit var screen: RegisterActivity

    private fun open() = start(RegisterActivity::class.java).also { screen = it.get() }

    /**
     * The view parameter lets the same helper reach fields inside a dialog, which are not part of
     * the activity's window.
     */
    private fun type(id: Int, text: String, view: View = screen.window.decorView) =
        view.findViewById<TextView>(id).setText(text)

    private fun click(id: Int, view: View = screen.window.decorView) = view.findViewById<View>(id).performClick()

    private fun shown(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * The submit button is clicked with whatever the form currently holds, so checkboxes set
     * earlier stay set between calls.
     */
    private fun submit(email: String, password: String) {
        type(R.id.registration_email, email)
        type(R.id.registration_password, password)
        click(R.id.registration_submit)
    }

    /**
     * Ticks the age and terms boxes before submitting, because the first test shows that the form
     * refuses a sign-up without either one.
     */
    private fun register(email: String) {
        open()
        click(R.id.registration_age)
        click(R.id.registration_terms)
        submit(email, "secret-pw-1")
    }

    /**
     * The mode switch turns the sign-up form into the log-in form; without it, submit would try to
     * register.
     */
    private fun logIn(email: String, password: String) {
        open()
        click(R.id.registration_switch_mode)
        submit(email, password)
    }

    /** A dialog fragment the registration screen (or [host]) shows under [tag], once it shows. */
    private fun dialog(tag: String, host: FragmentActivity = screen): DialogFragment = waitFor(tag) {
        // Searches the top-level fragments plus one level of their children, so a dialog shown
        // from inside the registration fragment is also found; deeper nesting is not searched.
        val fragments = host.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        // Only a resumed fragment with the tag counts, so the block yields null until the dialog
        // is on screen; the cast throws if a resumed fragment with that tag is not a
        // DialogFragment.
        fragments.firstOrNull { it.tag == tag && it.isResumed } as DialogFragment?
    }

    /**
     * Depth-first: the view itself, then each child's subtree in child order; a view that is not a
     * ViewGroup yields only itself.
     */
    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + (this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).descendants() } }.orEmpty()

    /**
     * The latest dialog must be an androidx AlertDialog, or the cast throws ClassCastException.
     */
    private fun pressYes() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * The codes come in mail order, one per verification mail to that address, each taken as the
     * last six characters of the body; asking for a new code adds a second entry.
     */
    private fun mailedCodes(email: String) =
        server.outbox().filter { it["to"] == email && it["subject"] == "Verify your e-mail" }.map { it["body"]!!.takeLast(6) }

    private fun started(type: Class<out Activity>): Intent = waitFor("${type.simpleName} to start") {
        // Drains the started-activity queue until an intent for the wanted class appears; the
        // intents before it are dropped and no later call can see them, and the sequence stops
        // when the queue yields null.
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    }

    /**
     * Returns the first stored User, or null when none is stored; the Realm instance is closed by
     * use.
     */
    private fun user() = Realm.getDefaultInstance().use { it.where(User::class.java).findFirst() }

    /**
     * Blocks on the server call with the stored token; the non-null assertion throws if the
     * response carries no user.
     */
    private fun serverUser() = NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(app)).blockingFirst().user!!

    /** Runs the sign-in screen the app started for a result (here a stand-in) and hands its answer back. */
    private fun answerSignIn() {
        // Takes the next activity started for a result by the registration screen, builds that
        // class from the intent's class name with the same intent, then returns its result code
        // and data to the screen as the answer to that request.
        val request = waitFor("a sign-in screen") { shadowOf(screen).nextStartedActivityForResult }
        val signIn = Robolectric.buildActivity(Class.forName(request.intent.component!!.className).asSubclass(Activity::class.java),
                request.intent).setup().get()
        shadowOf(screen).receiveResult(request.intent, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
    }

    @Test
    fun registerChecksTheFormBeforeAnyCallAndShowsTheServersRefusal() {
        open()
        // The client checks run in this order: empty e-mail or password, then the age box, then
        // the terms box, each message replacing the last in the same error field.
        submit("", "secret-pw-1")
        assertEquals(app.getString(R.string.registration_email_password_required), shown(R.id.registration_error))
        submit("ann@example.com", "secret-pw-1")
        assertEquals(app.getString(R.string.registration_age_message), shown(R.id.registration_error))
        click(R.id.registration_age)
        click(R.id.registration_submit)
        assertEquals(app.getString(R.string.registration_terms_message), shown(R.id.registration_error))
        // An empty outbox shows that no sign-up reached the point of sending mail while the form
        // was incomplete.
        assertTrue(server.outbox().isEmpty())

        click(R.id.registration_terms)
        // An address that the seeded server already holds is refused, and the server's own message
        // appears in the error field.
        submit("alice@example.com", "secret-pw-1")
        waitFor("the server's message") { shown(R.id.registration_error).takeIf { it == "The email has already been taken." } }

        submit("ann@example.com", "secret-pw-1")
        dialog("fragment_email_verification")
        // A new address opens the verification dialog, and the new user is already stored in Realm
        // at that point.
        assertEquals("ann@example.com", user()?.email)
    }

    @Test
    fun theEmailIsVerifiedWithTheMailedCodeAlsoAfterAskingForANewOne() {
        register("ann@example.com")
        val verification = dialog("fragment_email_verification").requireView()
        // Asking for a new code needs a confirmation; the wait ends only once a toast has appeared
        // and two codes have been mailed.
        click(R.id.reset_verification_text, verification)
        pressYes()
        waitFor("a second code") { ShadowToast.getTextOfLatestToast()?.takeIf { mailedCodes("ann@example.com").size == 2 } }

        // The last code is the newer one; entering it opens the drawer, and the server then holds
        // no verification token for the user.
        type(R.id.email_verification_edittext, mailedCodes("ann@example.com").last(), verification)
        click(R.id.email_verification_confirm_button, verification)
        started(DrawerActivity::class.java)
        assertNull(serverUser().verificationToken)
    }

    @Test
    fun logInShowsTheServersMessageForAWrongPassword() {
        // A wrong password shows the server's message; the same form then logs in, opening the
        // drawer on the news feed with the user stored in Realm.
        logIn("alice@example.com", "wrong-password")
        waitFor("the server's message") { shown(R.id.registration_error).takeIf { it == "These credentials do not match our records." } }

        submit("alice@example.com", "alice-pass-1")
        assertEquals(DrawerActivity.NEWS_FEED, started(DrawerActivity::class.java).getStringExtra(DrawerActivity.FRAGMENT))
        assertEquals("alice@example.com", user()?.email)
    }

    @Test
    fun forgotPasswordMailsALinkThatLogsInAndSavesTheNewPassword() {
        open()
        click(R.id.registration_switch_mode)
        // The forgot-password link is only reached from log-in mode.
        click(R.id.registration_forgot_password)
        val reset = dialog("fragment_reset_password").requireView()
        type(R.id.reset_password_edittext, "bob@example.com", reset)
        click(R.id.reset_password_send_button, reset)
        pressYes()
        val mail = waitFor("the reset mail") { server.outbox().firstOrNull { it["to"] == "bob@example.com" && it["subject"] == "Reset your password" } }
        // The reset mail and the confirmation toast are awaited separately, since each arrives by
        // its own path.
        waitFor("the confirmation") { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.password_reset_confirm) } }

        // The mailed link opens the app, which logs in with the link's password and asks for a new one.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(mail["body"]))
        // single throws unless exactly one activity in the package manager claims the mailed link,
        // which proves the link is routed into the app.
        val target = app.packageManager.queryIntentActivities(link, 0).single().activityInfo
        val drawer = start(DrawerActivity::class.java, link.setClassName(target.packageName, target.name)).get()
        // Runs the main looper two seconds ahead so the delayed work started by the link can
        // finish before the change dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val change = dialog("PASSWORD_CHANGE_DIALOG", drawer).requireView()
        type(R.id.changePasswordNewPassword, "bob-new-pass", change)
        type(R.id.changePasswordConfirmPassword, "bob-new-pass", change)
        click(R.id.changePasswordConfirmButton, change)
        // The new password is tried against the server until a login with it succeeds; after that,
        // the account's old password must fail.
        waitFor("the new password") { runCatching { NetworkManager.getInstance().login("bob@example.com", "bob-new-pass").blockingFirst() }.getOrNull() }
        assertTrue(runCatching { NetworkManager.getInstance().login("bob@example.com", "bob-pass-2").blockingFirst() }.isFailure)
        assertTrue(HelperUtilities.checkIfLoggedIn())
    }

    @Test
    fun personalInformationIsCompletedAfterLogInAndSaved() {
        DatabaseUtilities.getInstance().initializeCountriesStatesCities(app) // as the app's start does
        logIn("bob@example.com", "bob-pass-2")
        // The log-in leads to PersonalInformationActivity, and the intent it was started with is
        // used to start it here.
        val form = start(PersonalInformationActivity::class.java, started(PersonalInformationActivity::class.java)).get()
        val root = form.window.decorView
        type(R.id.item_personal_information_picker_name, "Bob Builder", root)
        click(R.id.item_personal_information_picker_birth, root)
        (dialog("Date Picker", form).dialog as DatePickerDialog).apply {
            // The date picker's months count from zero, so month 4 is the fifth month, which is
            // why the expected birthday string has 05 in the middle.
            updateDate(1985, 4, 17)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Country, state and city are picked in this order, each through a dialog tagged time
        // picker; the wheel takes the position of the wanted entry among its displayed values, and
        // that position is -1 if the entry is missing.
        for ((row, choice) in listOf(R.id.item_personal_information_picker_country to "Switzerland",
                R.id.item_personal_information_picker_state to "Zurich", R.id.item_personal_information_picker_city to "Winterthur")) {
            click(row, root)
            val picker = dialog("time picker", form).dialog as AlertDialog
            val wheel = picker.window!!.decorView.descendants().filterIsInstance<NumberPicker>().first()
            wheel.value = wheel.displayedValues.indexOf(choice)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle() // the dialog hands the choice on through the looper
        }
        type(R.id.item_personal_information_picker_zip_code, "8400", root)
        click(R.id.personal_information_button, root)

        // Polls the server until the city is set, the last field the form fills, before all the
        // fields are compared; the zip code comes back as the number 8400.
        val saved = waitFor("the saved profile") { serverUser().takeIf { it.city != null } }
        assertEquals(listOf("Bob Builder", "1985-05-17", "Switzerland", "Zurich", "Winterthur", 8400),
                listOf(saved.name, saved.birthday, saved.country, saved.state, saved.city, saved.zipCode))
    }

    @Test
    fun signInWithGoogleFacebookAndWeChatThroughTheirStandIns() {
        // WeChat is "installed": the SDK checks the package and its certificate
        val weChatCert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
                .apply { isAccessible = true }.get(null) as String
        // Installs a package with the signature that the messaging SDK holds in a private field,
        // read by reflection, so the SDK's install and certificate check passes.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(weChatCert))
        })
        val controller = open()
        // Each sign-in must land on a different stored user id, so a size of 3 at the end proves
        // three distinct accounts.
        val accounts = mutableSetOf<Int>()
        for (button in listOf(R.id.registration_google, R.id.registration_facebook)) {
            click(button)
            answerSignIn()
            started(DrawerActivity::class.java)
            accounts += user()!!.id!!
        }

        // The SDK starts the messaging app's entry activity, which is built from its intent and
        // set up; that in turn starts the app's own wxapi entry activity, which is built the same
        // way.
        click(R.id.registration_wechat)
        val toWeChat = started(com.tencent.mm.plugin.base.stub.WXEntryActivity::class.java)
        Robolectric.buildActivity(com.tencent.mm.plugin.base.stub.WXEntryActivity::class.java, toWeChat).setup()
        Robolectric.buildActivity(com.dalbetec.android.sevenfriday.wxapi.WXEntryActivity::class.java,
                started(com.dalbetec.android.sevenfriday.wxapi.WXEntryActivity::class.java)).setup()
        // The registration screen is paused and resumed, as when returning from another app,
        // before the drawer is expected.
        controller.pause().resume()
        started(DrawerActivity::class.java)
        accounts += user()!!.id!!
        assertEquals(3, accounts.size)
    }

    @Test
    fun aProductScannedBeforeSigningUpIsInTheCollection() {
        // An RFID is stored and flagged before any account exists; after the sign-in, the stored
        // user's products hold exactly product 1.
        HelperUtilities.storeRFID(app, "e004015000000001")
        HelperUtilities.setThereRFID(app)
        open()
        click(R.id.registration_google)
        answerSignIn()
        started(DrawerActivity::class.java)
        assertEquals(listOf(1), user()!!.myProducts!!.map { it.productId })
    }
}
