/*
 * Seeds two travel-book posts for Alice directly through the network layer, then signs her into
 * the app and walks from the toolbar profile picture to the My Feed button. It checks the feed's
 * country statistics, its rank and its two-item post grid. Tapping the first grid cell must
 * navigate to the post detail destination, with the tapped entry passed as a serializable
 * argument.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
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
class MyFeedFragmentTest : AppTest() {

    @Test
    fun myFeedShowsMyPostsAndTravelStatsAndOpensAPost() {
        val network = NetworkManager.getInstance()
        // The token from a blocking login authorises the direct server calls below, separately
        // from the app's own sign-in further down.
        val auth = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        // Wraps a string as a text/plain multipart body, the form each non-file field of the
        // upload takes.
        val text = { value: String -> value.toRequestBody("text/plain".toMediaType()) }
        for ((country, words) in listOf("Switzerland" to "Zurich", "Germany" to "Berlin")) {
            // Each call posts one entry with the pair's country and text, the same date and an
            // eight-byte PNG part; blockingFirst makes the server hold both entries before the app
            // starts.
            network.addTravelBookEntry(auth, text("1"), null, text(country), text(words), text("2026-06-01"),
                MultipartBody.Part.createFormData("image", "trip.png", ByteArray(8).toRequestBody("image/png".toMediaType()))).blockingFirst()
        }
        signIn("alice@example.com", "alice-pass-1")

        val screen = start(DrawerActivity::class.java).get()
        // Runs main-looper work scheduled within two seconds of virtual time, so startup finishes
        // before the toolbar is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).performClick()
        waitFor("the profile") { screen.findViewById<View>(R.id.buttonMyFeed) }.performClick()
        val nav = screen.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.nav_my_feed, nav.currentDestination?.id)

        // 2 of the 6 countries the server knows.
        val countries = waitFor("my feed") { screen.findViewById<TextView>(R.id.textViewUnionCountries) }
        // 2/6 is 0.333…, which appears as 33%.
        assertEquals("2 countries visited (33% of the world)", countries.text.toString())
        assertEquals("Rank 1", screen.findViewById<TextView>(R.id.textViewUnionRank).text.toString())
        val grid = screen.findViewById<RecyclerView>(R.id.recyclerViewPosts)
        // takeIf yields null until the grid has laid out exactly two rows, one per seeded post.
        waitFor("my two posts") { grid.childCount.takeIf { it == 2 } }

        (grid.layoutManager!!.findViewByPosition(0) as ViewGroup).getChildAt(0).performClick()
        assertEquals(R.id.nav_travel_post_detail, nav.currentDestination?.id)
        // The detail destination receives the tapped entry under the travelBookEntry key; position
        // 0 is expected to hold the Zurich post, the first one added.
        val opened = nav.currentBackStackEntry!!.arguments!!.getSerializable("travelBookEntry") as TravelBookEntry
        assertEquals("Zurich", opened.text)
    }
}
