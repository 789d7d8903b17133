/*
 * Signs in, opens the drawer screen and waits for the "New P-Series" row in the news list, then
 * clicks that row and checks that navigation reached the single-news destination. It then advances
 * the paused main looper in 100 ms steps until the detail ImageView holds a BitmapDrawable.
 * Finally it asserts that the bitmap's width equals the display width and its height equals the
 * image view's layout height.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewsImageTest : AppTest() {

    @Test
    fun aNewsItemShowsItsImageFromTheServer() {
        signIn("alice@example.com", "alice-pass-1")
        val screen = start(DrawerActivity::class.java).get()
        // Moves the paused main-looper clock ahead two seconds, so work posted by the screen's
        // start can run before polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The block yields null until a laid-out row's title reads "New P-Series", so `item` is
        // only used once that row exists.
        val item = waitFor("the news item in the list") {
            // `?: 0` gives an empty range while the RecyclerView is not yet in the layout, so
            // `list!!` runs only when the list is present.
            val list = screen.findViewById<RecyclerView>(R.id.newsfeed_recyclerView)
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.newsfeed_item_title).text == "New P-Series" }
        }
        // The click goes to the row's inner item layout, not to the row view that the search
        // returned.
        item.findViewById<View>(R.id.newsfeed_recycler_item_layout).performClick()
        assertEquals(R.id.nav_single_news, screen.findNavController(R.id.nav_host_fragment).currentDestination?.id)

        // Picasso hands its results to the main thread in batches after a delay, on the paused clock.
        val bitmap = waitFor("the news image from the server") {
            // Each poll advances the clock by 100 ms and then checks again; any drawable that is
            // not a BitmapDrawable still counts as not loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (screen.findViewById<ImageView>(R.id.singleNewsPostImage)?.drawable as? BitmapDrawable)?.bitmap
        }
        val image = screen.findViewById<ImageView>(R.id.singleNewsPostImage)
        // The seed's "news/p-series.png", served as the stand-in's news placeholder, resized by the screen to its slot.
        val slot = Point().also { screen.windowManager.defaultDisplay.getSize(it) }
        // Width and height are compared as one list, so a mismatch reports both sizes in a single
        // failure.
        assertEquals(listOf(slot.x, image.layoutParams.height), listOf(bitmap.width, bitmap.height))
    }
}
