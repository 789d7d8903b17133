/*
 * Drives a travel post end to end. A post is created on the server through the network layer with
 * the signed-in token. The drawer activity is started on its posts list, and tapping the first
 * post row moves navigation to the post detail destination. A comment typed there is sent, and the
 * test then checks it twice: on screen through the comments list's item count, and on the server
 * through the comment list for that entry.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TravelPostDetailFragmentTest : AppTest() {

    @Test
    fun aPostOpensWithItsCommentsAndTakesANewOne() {
        signIn("alice@example.com", "alice-pass-1")
        val network = NetworkManager.getInstance()
        val auth = HelperUtilities.getAuthToken(app)
        // Each text field is its own plain-text request body. The image part is eight zero bytes
        // under the "image" field, which is enough for a multipart upload.
        val text = { value: String -> value.toRequestBody("text/plain".toMediaType()) }
        val image = MultipartBody.Part.createFormData("image", "trip.png", ByteArray(8).toRequestBody("image/png".toMediaType()))
        network.addTravelBookEntry(auth, text("1"), null, text("Switzerland"), text("At the lake"), text("2026-06-01"), image).blockingFirst()

        val screen = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java).putExtra("FRAGMENT", "POSTS")).get()
        // Advancing the main looper two seconds lets the posts request and the list's first layout
        // run before the row is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val post = waitFor("the post in the travel book") {
            screen.findViewById<RecyclerView>(R.id.recyclerViewPosts)?.findViewById<View>(R.id.member_recycler_item_layout)
        }
        post.performClick()
        assertEquals(R.id.nav_travel_post_detail, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        waitFor("the post's screen") { screen.findViewById<EditText>(R.id.editTextComment) }.setText("Lovely view")
        screen.findViewById<View>(R.id.buttonSendComment).performClick()
        // takeIf keeps the count null until exactly one comment is listed, so the wait ends only
        // once the sent comment shows.
        waitFor("the new comment in the list") {
            screen.findViewById<RecyclerView>(R.id.recyclerViewComments).adapter?.itemCount?.takeIf { it == 1 }
        }
        // The entry id is read back as the first entry on page 1 of the travel book, because the
        // result of addTravelBookEntry is not kept.
        val entryId = network.getTravelBookEntries(auth, 1).blockingFirst().data.travelBookEntries.first().id
        assertEquals(listOf("Lovely view"), network.getComments(auth, "travel-book-entry", entryId.toString()).blockingFirst().comments?.map { it.comment })
    }
}
