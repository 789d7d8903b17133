/*
 * Robolectric tests of the news section of DrawerActivity against seeded server data, run at a
 * 1200dp screen height. The helpers start the drawer screen, read the news RecyclerView's laid-out
 * rows keyed by title, and treat rows whose title is faded as read. Others open an item and wait,
 * by stepping the paused main looper, for Picasso bitmaps or a showing UPO7FDialog. The tests
 * cover read marks on the server and in Realm, the detail view and its link, and sharing behind
 * the storage permission. They also cover the dialogs for incomplete accounts, including one
 * delayed past a screen teardown, and guest access.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.dialog.UPO7FDialog
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The seeded news, newest first: "New P-Series" (link), "Travel book", "Welcome" (one pager image). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class NewsfeedTest : AppTest() {

    /**
     * A getter, so every use calls NetworkManager.getInstance() again instead of holding one
     * instance in the test.
     */
    private val network get() = NetworkManager.getInstance()

    /** The main screen as the launcher opens it: the newsfeed is its first section. */
    private fun drawer(): DrawerActivity =
        start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java)).get().also { later() }

    /**
     * Null when the nav controller has no current destination, so assertEquals against an id fails
     * instead of throwing.
     */
    private fun DrawerActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The list's rows by title, once the list has come from the server. */
    private fun DrawerActivity.rows(): Map<String, View> = waitFor("the news list") {
        // The block returns null until exactly three titled rows are laid out. Because rows are
        // keyed by title, duplicate titles would collapse and keep the count below three.
        val list = findViewById<RecyclerView>(R.id.newsfeed_recyclerView)
        (0 until (list?.childCount ?: 0)).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.newsfeed_item_title).text.toString() }
            .takeIf { it.size == 3 }
    }

    /**
     * An item counts as read when its title view's alpha is below 1f; the result is the set of
     * those titles, and it is empty when nothing is faded.
     */
    private fun Map<String, View>.dimmed() =
        filterValues { it.findViewById<View>(R.id.newsfeed_item_title).alpha < 1f }.keys

    /**
     * getValue throws if no row has that title; idle() then runs every due main-thread task
     * without moving the clock, before the destination is checked.
     */
    private fun DrawerActivity.open(title: String) {
        rows().getValue(title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_single_news, destination())
    }

    /** [image]'s picture once it has come from the server (Picasso hands results over in delayed batches). */
    private fun loaded(what: String, image: () -> ImageView?) = waitFor(what) {
        // Advances 100 ms per poll so Picasso's delayed batch can reach the main thread; a missing
        // view or a non-bitmap drawable yields null and keeps the wait going.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        image()?.drawable as? BitmapDrawable
    }

    /**
     * Only the latest dialog counts, and only if it is a UPO7FDialog that is still showing, so an
     * earlier dismissed dialog does not end the wait.
     */
    private fun dialog(): UPO7FDialog = waitFor("the newsfeed's dialog") { (ShadowDialog.getLatestDialog() as? UPO7FDialog)?.takeIf { it.isShowing } }

    /**
     * A signed-in member has nothing faded at first; opening one item must record exactly that
     * item's id on the server and in the stored user, and must fade only that row.
     */
    @Test
    fun openingAnItemMarksItReadOnTheServerAndInTheList() {
        signIn("alice@example.com", "alice-pass-1")
        val screen = drawer()
        assertEquals(R.id.nav_newsfeed, screen.destination())
        assertEquals(setOf("New P-Series", "Travel book", "Welcome"), screen.rows().keys)
        assertEquals(emptySet<String>(), screen.rows().dimmed())

        screen.open("Travel book")
        val auth = HelperUtilities.getAuthToken(app)
        // Fetches the signed-in user from the server on each poll; only a news-id list equal to
        // [3] ends the wait, so an extra or missing id keeps returning null.
        waitFor("the read mark on the server") { network.getSelfUser(auth).blockingFirst().user?.news?.map { it.newsId }?.takeIf { it == listOf(3) } }
        waitFor("the read mark in the stored user") {
            // use() closes each Realm instance after the poll; findFirst()!! requires a stored
            // user to exist once sign-in is done.
            Realm.getDefaultInstance().use { realm -> realm.where(User::class.java).findFirst()!!.news!!.map { it.newsId }.takeIf { it == listOf(3) } }
        }

        screen.onBackPressed()
        later()
        assertEquals(R.id.nav_newsfeed, screen.destination())
        // Back on the list, only the opened item's title is faded.
        assertEquals(setOf("Travel book"), screen.rows().dimmed())
    }

    @Test
    fun anItemShowsItsTextItsImagesAndOpensItsLink() {
        signIn("alice@example.com", "alice-pass-1")
        val screen = drawer()
        screen.open("Welcome")
        assertEquals("Welcome", screen.findViewById<TextView>(R.id.singleNewsPostHeadline).text.toString())
        // trim() lets the check ignore whitespace around the body text.
        assertEquals("Welcome to the app.", screen.findViewById<TextView>(R.id.singleNewsPostText).text.toString().trim())
        val pager = screen.findViewById<ViewPager>(R.id.singleNewsPostViewPager)
        assertEquals(View.VISIBLE, pager.visibility)
        // The "Welcome" item has one pager page, so its image is the pager's first child.
        assertEquals(1, pager.adapter!!.count)
        loaded("the pager's image from the server") { pager.getChildAt(0) as? ImageView }
        // An item without a link hides the "more" text; the linked item below shows a single image
        // instead of the pager.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.moreText).visibility)

        screen.onBackPressed()
        later()
        screen.open("New P-Series")
        assertEquals(View.GONE, screen.findViewById<View>(R.id.singleNewsPostViewPager).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.singleNewsPostImage).visibility)
        screen.findViewById<View>(R.id.moreText).performClick()
        // The tap on "more" must start a VIEW intent carrying the item's web address.
        val link = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("https://www.example.com/p-series"), link.data)
    }

    /** [share] sends [title] with the shown image, written where the app's FileProvider hands it out. */
    private fun assertShared(title: String, share: Intent) {
        // The share intent must be ACTION_SEND with the item title as the subject and the image as
        // the stream extra.
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(title, share.getStringExtra(Intent.EXTRA_SUBJECT))
        val image = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's parent must be the FileProvider path for the external Pictures directory; its
        // last segment names the file.
        assertEquals("content://com.dalbetec.android.sevenfriday/external_files/Pictures", image.toString().substringBeforeLast('/'))
        // That file must exist under the app's external Pictures directory and must not be empty.
        assertTrue(File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), image.lastPathSegment!!).length() > 0)
    }

    @Test
    fun anItemsImageIsSharedFromTheItemAndFromTheList() {
        signIn("alice@example.com", "alice-pass-1")
        val screen = drawer()
        screen.open("Welcome")
        // The share waits until the detail image has loaded, so a bitmap is present to write out.
        loaded("the item's image from the server") { screen.findViewById(R.id.singleNewsPostImage) }
        screen.findViewById<View>(R.id.singleNewsPostShare).performClick()
        // The share asks for the storage permission first; the user allows it.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        // The share intent is checked only after the permission result has been delivered.
        assertShared("Welcome", nextStartedActivity())

        screen.onBackPressed()
        later()
        val row = screen.rows().getValue("New P-Series")
        // The permission granted above is still in place, and the list's share button sends its
        // intent with no further request.
        loaded("the row's image from the server") { row.findViewById(R.id.newsfeed_item_image) }
        row.findViewById<View>(R.id.share).performClick()
        assertShared("New P-Series", nextStartedActivity())
    }

    @Test
    fun theNewsfeedAsksForTheMissingProfileThenForAProduct() {
        // This account lacks profile data, so the newsfeed first shows the complete-your-profile
        // dialog, whose action leads to the privacy settings.
        signIn("bob@example.com", "bob-pass-2")
        var screen = drawer()
        var dialog = dialog()
        assertEquals(app.getString(R.string.alert_upo7f_title), dialog.findViewById<TextView>(R.id.textViewDialogTitle).text.toString())
        dialog.findViewById<View>(R.id.buttonAlertAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_private_public_settings, screen.destination())

        // Once the profile is complete, a user without a product is asked to register one.
        val auth = HelperUtilities.getAuthToken(app)
        // Fills in the missing profile fields through the API directly.
        network.updateUserWoPassword(auth, 2, phone = "+41000000002", zipCode = 3000, country = "Switzerland", state = "Bern", newsletter = 0).blockingFirst()
        // A fresh sign-in and a new drawer screen follow the update, so the check runs on a newly
        // started screen.
        signIn("bob@example.com", "bob-pass-2")
        screen = drawer()
        dialog = dialog()
        assertEquals(app.getString(R.string.alert_register_your_product_title), dialog.findViewById<TextView>(R.id.textViewDialogTitle).text.toString())
        dialog.findViewById<View>(R.id.buttonAlertAction).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_verify, screen.destination())
    }

    @Test
    fun aDialogTheUserLeftBeforeItsDelayEndedComesOnTheNextVisit() {
        signIn("bob@example.com", "bob-pass-2")
        // A first screen is torn down right after starting, before its dialog would show; later()
        // lets pending work run before the next visit.
        start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java)).pause().stop().destroy()
        later()
        val screen = drawer()
        val dialog = dialog()
        // The dialog's context wraps the second screen, not the destroyed first one.
        assertSame(screen, (dialog.context as ContextWrapper).baseContext)
        assertEquals(app.getString(R.string.alert_upo7f_title), dialog.findViewById<TextView>(R.id.textViewDialogTitle).text.toString())
    }

    @Test
    fun aGuestReadsTheNewsWithoutReadMarksOrDialogs() {
        // A guest starts on the registration section and reaches the news through the bottom bar.
        val screen = drawer()
        // With no sign-in, the drawer opens on registration rather than the newsfeed.
        assertEquals(R.id.nav_registration, screen.destination())
        screen.findViewById<View>(R.id.bottom_navigation_view).findViewById<View>(R.id.nav_newsfeed).performClick()
        later()
        assertEquals(setOf("New P-Series", "Travel book", "Welcome"), screen.rows().keys)
        screen.open("Travel book")
        assertEquals("Travel book", screen.findViewById<TextView>(R.id.singleNewsPostHeadline).text.toString())
        screen.onBackPressed()
        later()
        // A guest's opened item leaves no faded row.
        assertEquals(emptySet<String>(), screen.rows().dimmed())
        // No dialog of any kind was created during the guest's visit.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
