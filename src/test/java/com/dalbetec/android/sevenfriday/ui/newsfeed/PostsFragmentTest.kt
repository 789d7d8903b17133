/*
 * Robolectric tests of the travel book screen, opened by starting DrawerActivity with the
 * "FRAGMENT" extra set to "POSTS". Each test first sets up posts, products and profiles through
 * NetworkManager's blocking calls, then signs in and drives the posts RecyclerView. It reaches
 * post menus through the popup windows held by the shadow window manager and reads dialogs from
 * ShadowDialog. The checks compare what the screen shows with what the server and the Realm user
 * hold afterwards. Covered cases are paging with global stats, likes, reporting and blocking an
 * author, admin delete, a report answered after the screen is destroyed, and a member who may not
 * post.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.dialog.UPO7FDialog
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import retrofit2.HttpException

/** The travel book feed: stats and paging, likes, the post menu (report, block), admin delete, the posting check. */
@RunWith(RobolectricTestRunner::class)
class PostsFragmentTest : AppTest() {

    private val network get() = NetworkManager.getInstance()

    /**
     * Logs in through the API and puts "Bearer" in front of the returned token.
     */
    private fun auth(email: String, password: String) = "Bearer" + network.login(email, password).blockingFirst().token

    /**
     * Wraps a string as a text/plain request body, used for each multipart text field of a post.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    /** A post made through the API (an earlier run of the app, or another member's phone); its id. */
    private fun post(auth: String, userId: Int, country: String, words: String): Int =
        network.addTravelBookEntry(auth, text("$userId"), null, text(country), text(words), text("2026-06-01"),
            MultipartBody.Part.createFormData("image", "trip.png", ByteArray(8).toRequestBody("image/png".toMediaType())))
            .blockingFirst().data.travelBookEntryId

    /** Bob registers a watch and completes his profile, which lets him post; his sign-in header. */
    private fun bobMayPost(): String = auth("bob@example.com", "bob-pass-2").also {
        // Adds a product to the account, then fills in profile fields; the last test shows that
        // without these steps the server answers a post with 403.
        network.addProduct(it, "application/json", "e004015000000001").blockingFirst()
        network.updateUserWoPassword(it, 2, phone = "+41000000002", zipCode = 10115, country = "Germany", state = "Berlin", newsletter = null).blockingFirst()
    }

    /** The travel book as the FAB / the "UPO7F" link opens it. */
    private fun feed(): DrawerActivity =
        start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("FRAGMENT", "POSTS")).get().also { later() }

    private fun DrawerActivity.list() = findViewById<RecyclerView>(R.id.recyclerViewPosts)

    /** The row at [position], scrolled into view. */
    private fun DrawerActivity.row(position: Int): View {
        // Scrolls first because findViewByPosition returns null for rows that are not laid out;
        // the wait then polls until the row exists.
        list().scrollToPosition(position)
        return waitFor("post row $position") { list().layoutManager!!.findViewByPosition(position) }
    }

    private fun View.words() = findViewById<TextView>(R.id.textViewPostContent).text.toString()

    private fun View.likes() = findViewById<TextView>(R.id.textViewLike).text.toString()

    /**
     * Reads every adapter position in order, scrolling each one into view, so rows off screen are
     * included.
     */
    private fun DrawerActivity.shown(): List<String> = (0 until list().adapter!!.itemCount).map { row(it).words() }

    private fun serverPosts(auth: String) = network.getTravelBookEntries(auth, 1).blockingFirst().data.travelBookEntries

    /**
     * A depth-first search that returns the view itself when it matches the type, otherwise the
     * first match among its descendants, or null.
     */
    private fun <V : View> View.find(type: Class<V>): V? =
        if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    /** Taps the item of the open popup menu whose title starts with [title]. */
    private fun DrawerActivity.tapMenuItem(title: String) {
        // Popup menus sit in their own windows, so they are searched among all views registered
        // with the shadow window manager; the last ListView found is taken as the open menu.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(getSystemService(Context.WINDOW_SERVICE)).views
        val menu = waitFor("the post's menu") { windows.mapNotNull { it.find(ListView::class.java) }.lastOrNull() }
        // Matches by title prefix, so a label that continues after the given words still matches;
        // first() throws if no item does.
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).title.startsWith(title) }
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by firstVisiblePosition.
        menu.performItemClick(menu.getChildAt(position - menu.firstVisiblePosition), position, menu.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Waits for the latest dialog that is showing and contains the given view id; the wait's
     * description names that id's resource entry.
     */
    private fun latestDialogWith(id: Int): Dialog =
        waitFor("a dialog with ${app.resources.getResourceEntryName(id)}") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null } }

    /** On a phone-sized screen (Robolectric's default is shorter than one post), where a whole post fits. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theFeedShowsTheGlobalStatsAndLoadsTheNextPageAtItsEnd() {
        // Twelve posts exist: one from the second account and eleven from the first. A first page
        // of 10 leaves 2 for the next page, with the newest post, "Trip 11", first.
        val bob = bobMayPost()
        post(bob, 2, "Germany", "Berlin")
        val alice = auth("alice@example.com", "alice-pass-1")
        for (i in 1..11) post(alice, 1, "Switzerland", "Trip $i")
        signIn("alice@example.com", "alice-pass-1")

        val screen = feed()
        waitFor("the first page") { screen.list().adapter?.itemCount?.takeIf { it == 10 } }
        assertEquals("6 countries", screen.findViewById<TextView>(R.id.textViewUnionCountries).text.toString())
        assertEquals("2 members", screen.findViewById<TextView>(R.id.textViewUnionMembers).text.toString())
        assertEquals("Trip 11", screen.row(0).words())

        // Scrolling to the tenth row, the end of the first page, must load the second page,
        // raising the count to 12 with the oldest post, "Berlin", last.
        screen.row(9)
        waitFor("the second page") { screen.list().adapter?.itemCount?.takeIf { it == 12 } }
        assertEquals("Berlin", screen.row(11).words())
    }

    @Test
    fun aLikeAndAnUnlikeChangeTheCountOnTheServerAndOnScreen() {
        post(bobMayPost(), 2, "Germany", "Berlin")
        signIn("alice@example.com", "alice-pass-1")
        val alice = auth("alice@example.com", "alice-pass-1")
        val screen = feed()
        val like = screen.row(0).findViewById<TextView>(R.id.textViewLike)
        assertEquals("0 likes", like.text.toString())

        like.performClick()
        // The count changes on screen right after the click, before the server is checked.
        assertEquals("1 likes", like.text.toString())
        waitFor("the like on the server") { serverPosts(alice).single().takeIf { it.likesCount == 1 && it.isLiked } }

        like.performClick()
        assertEquals("0 likes", like.text.toString())
        waitFor("the unlike on the server") { serverPosts(alice).single().takeIf { it.likesCount == 0 && !it.isLiked } }
        // A newly started feed must read the count back as 0 from the server.
        assertEquals("0 likes", feed().row(0).likes())
    }

    @Test
    fun thePostMenuReportsTheAuthorAndBlocksThem() {
        val bob = bobMayPost()
        post(bob, 2, "Germany", "Berlin")
        post(bob, 2, "Germany", "Hamburg")
        post(auth("alice@example.com", "alice-pass-1"), 1, "Switzerland", "Zurich")
        signIn("alice@example.com", "alice-pass-1")
        val screen = feed()
        waitFor("the three posts") { screen.list().adapter?.itemCount?.takeIf { it == 3 } }

        // The rows are newest first (Zurich, Hamburg, Berlin), so row 1 is a post by the second
        // account; reporting keeps all three.
        screen.row(1).findViewById<View>(R.id.buttonSubMenu).performClick()
        screen.tapMenuItem("Report Bob Example")
        latestDialogWith(R.id.buttonClose).findViewById<View>(R.id.buttonClose).performClick()
        assertEquals(listOf("Zurich", "Hamburg", "Berlin"), screen.shown())

        screen.row(1).findViewById<View>(R.id.buttonSubMenu).performClick()
        // Hiding posts blocks the author, which removes both of that account's posts from the
        // list, the stored user's blocked ids, the server's feed for this user and a new feed.
        screen.tapMenuItem("Hide posts")
        latestDialogWith(R.id.buttonDone).findViewById<View>(R.id.buttonDone).performClick()
        assertEquals(listOf("Zurich"), screen.shown())
        waitFor("bob among the blocked accounts") {
            Realm.getDefaultInstance().where(User::class.java).findFirst()?.blockedAccounts?.map { it.id }?.takeIf { it == listOf(2) }
        }
        assertEquals(listOf("Zurich"), serverPosts(HelperUtilities.getAuthToken(app)).map { it.text })
        val again = feed()
        waitFor("the feed again") { again.list().adapter?.itemCount?.takeIf { it > 0 } }
        assertEquals(listOf("Zurich"), again.shown())
    }

    @Test
    fun aReportAnsweredAfterTheUserLeftTheFeedShowsNoDialog() {
        post(bobMayPost(), 2, "Germany", "Berlin")
        signIn("alice@example.com", "alice-pass-1")
        // The controller is kept so the screen can be torn down by hand once the report is sent.
        val controller = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("FRAGMENT", "POSTS"))
        later()
        controller.get().row(0).findViewById<View>(R.id.buttonSubMenu).performClick()
        // The report is sent after the user has left.
        val requests = holdRequests()
        // The report is tapped while requests are held, and the screen is destroyed before they
        // are released, so the reply arrives after the screen is gone.
        controller.get().tapMenuItem("Report Bob Example")
        controller.pause().stop().destroy()
        send(requests)
        // Passes whether no dialog exists or the latest dialog has no close button.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonClose))
    }

    @Test
    fun anAdminDeletesAPost() {
        val alice = auth("alice@example.com", "alice-pass-1")
        post(alice, 1, "Switzerland", "Zurich")
        post(alice, 1, "Switzerland", "Geneva")
        signIn("alice@example.com", "alice-pass-1")
        // A regular member's own post has no visible delete button; the admin account sees it on
        // the same post.
        assertEquals(View.GONE, feed().row(0).findViewById<View>(R.id.buttonDelete).visibility)

        signIn("admin@example.com", "admin-pass-3")
        val screen = feed()
        val delete = screen.row(0).findViewById<View>(R.id.buttonDelete)
        assertTrue(delete.isShown)
        delete.performClick()
        // The deleted post leaves the list right after the click, before the server is checked.
        assertEquals(listOf("Zurich"), screen.shown())
        waitFor("the post gone from the server") { serverPosts(alice).map { it.text }.takeIf { it == listOf("Zurich") } }
    }

    @Test
    fun aMemberWhoMayNotPostIsToldSoAndCannotPost() {
        signIn("bob@example.com", "bob-pass-2")
        // Started without the extra, the screen opens the news section, whose
        // complete-your-profile dialog must be cancelled first.
        val screen = start(DrawerActivity::class.java).get().also { later() }
        val newsDialog = waitFor("the news feed's complete-your-profile dialog") { (ShadowDialog.getLatestDialog() as? UPO7FDialog)?.takeIf { it.isShowing } }
        newsDialog.cancel()

        val fab = screen.findViewById<View>(R.id.fabPosts)
        fab.performClick()
        later()
        assertEquals(R.id.nav_posts, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        // A member who may not post sees the blocked overlay on the posts destination, and the FAB
        // is hidden there.
        assertTrue(screen.findViewById<View>(R.id.frameLayoutPostBlockedContainer).isShown)
        assertFalse(fab.isShown)
        val told = waitFor("the feed's complete-your-profile dialog") {
            (ShadowDialog.getLatestDialog() as? UPO7FDialog)?.takeIf { it.isShowing && it !== newsDialog }
        }
        assertEquals(app.getString(R.string.alert_upo7f_message2), told.findViewById<TextView>(R.id.textViewDialogMessage).text.toString())
        told.findViewById<View>(R.id.buttonAlertAction).performClick()
        // The dialog's action leads to the settings destination.
        assertEquals(R.id.nav_settings, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        // Without the product and profile steps of bobMayPost, the server rejects the post with
        // HTTP 403.
        val refused = runCatching { post(auth("bob@example.com", "bob-pass-2"), 2, "Germany", "Berlin") }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())
    }
}
