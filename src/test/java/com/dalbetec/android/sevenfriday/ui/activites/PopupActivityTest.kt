/*
 * Checks popups that the seeded server defines, shown around the splash, the VIP onboarding and
 * the drawer, under Robolectric. Each test seeds the server's popups list with JSON from popup,
 * drives the screens, and uses shownPopup to assert that the next started activity is
 * PopupActivity with the expected title. The popup's result is handed back to its launcher by hand
 * with receiveResult, so the launcher's reaction shows up as the next started activity.
 * PopupManager.clearCache runs between splash starts, so each later start begins with a cleared
 * popup cache.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.manager.deeplink.ContentType
import com.dalbetec.android.sevenfriday.manager.deeplink.Page
import com.dalbetec.android.sevenfriday.manager.popup.PopupManager
import com.dalbetec.android.sevenfriday.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupActivityTest : AppTest() {

    /**
     * Builds one popup entry in which only the id, the display slot and the page title vary. Each
     * entry has a close button, a don't-show-again button whose action is null, and one page whose
     * button carries an in_app action with payload news; the first test expects that action to
     * open the news feed.
     */
    private fun popup(id: String, display: String, title: String) = """{"id": "$id", "display": "$display", "close_button": true,
        "dont_show_again_button": {"text": "Don't show again", "color": "#FFFFFF", "background_color": "#000000", "action": null},
        "pages": [{"title": {"text": "$title", "color": "#FFFFFF"}, "body": {"text": "Only this week", "color": "#FFFFFF"},
                   "button": {"text": "Read", "color": "#000000", "background_color": "#FFFFFF",
                              "action": {"type": "in_app", "payload": "news"}}}]}"""

    /** The popup the app started, shown; [title] is the text on its page. */
    private fun shownPopup(title: String): Pair<Intent, Activity> {
        // The class name is checked before the intent is followed, so a different started screen
        // fails here and not later at the title lookup.
        val intent = nextStartedActivity()
        assertEquals(PopupActivity::class.java.name, intent.component?.className)
        val popup = follow(intent)
        assertEquals(title, popup.findViewById<TextView>(R.id.textViewPopupTitle).text.toString())
        // The intent is returned with the activity so the caller can pass the popup's result back
        // as the answer to that exact request.
        return intent to popup
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun aPopupBeforeTheVipPageOpensTheChosenPageOrIsNotShownAgain() {
        // A single popup in the open_before_vip slot, shown on the splash of a signed-in user.
        server.setSeed("popups", "[" + popup("sale-1", "open_before_vip", "VIP sale") + "]")
        signIn("alice@example.com", "alice-pass-1")

        val splash = start(SplashActivity::class.java).get()
        val (request, popup) = shownPopup("VIP sale")
        popup.click(R.id.buttonPageAction)
        // The splash started the popup for a result, so it only acts on the chosen page once the
        // popup's result code and intent are delivered here.
        shadowOf(splash).receiveResult(request, shadowOf(popup).resultCode, shadowOf(popup).resultIntent)
        val newsfeed = nextStartedActivity()
        // The page button's in_app action with payload news ends in the drawer's news feed,
        // carrying a Page of type NEWS as its page extra.
        assertEquals(DrawerActivity.NEWS_FEED, newsfeed.getStringExtra(DrawerActivity.FRAGMENT))
        assertEquals(ContentType.NEWS, (newsfeed.getSerializableExtra("page") as Page).type)

        // The second start shows the same popup again; the don't-show-again button finishes it
        // with RESULT_CANCELED, and the splash then goes on to onboarding.
        PopupManager.clearCache()
        val again = start(SplashActivity::class.java).get()
        val (request2, popup2) = shownPopup("VIP sale")
        popup2.click(R.id.buttonDontShowMeAgain)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(popup2).resultCode)
        shadowOf(again).receiveResult(request2, shadowOf(popup2).resultCode, shadowOf(popup2).resultIntent)
        assertEquals(OnboardingActivity::class.java.name, nextStartedActivity().component?.className)

        // After don't-show-again, a third start skips the popup with that id and opens onboarding
        // directly.
        PopupManager.clearCache()
        start(SplashActivity::class.java)
        assertEquals(OnboardingActivity::class.java.name, nextStartedActivity().component?.className)
    }

    @Test
    fun popupsBeforeLoginAndAfterTheVipPageShowInTheShell() {
        // Two popups: one for the before_login slot and one for the open_after_vip slot.
        server.setSeed("popups", "[" + popup("welcome-1", "before_login", "Welcome") + "," + popup("deal-1", "open_after_vip", "Deal") + "]")
        start(SplashActivity::class.java)
        // The splash's first started screen is discarded; the test opens the drawer's register
        // fragment itself, which is where the before_login popup appears.
        nextStartedActivity()
        follow(Intent(app, DrawerActivity::class.java).putExtra(DrawerActivity.FRAGMENT, DrawerActivity.REGISTER))
        shownPopup("Welcome")

        signIn("alice@example.com", "alice-pass-1")
        start(SplashActivity::class.java)
        // Signed in, the splash leads to onboarding; its VIP action button leads on to the next
        // screen, which is followed as well.
        val onboarding = follow(nextStartedActivity())
        onboarding.click(R.id.vipOnboardingActionButton)
        follow(nextStartedActivity())
        // Advances the main looper by one second so that delayed work posted after the VIP page
        // can run before the Deal popup is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shownPopup("Deal")
    }
}
