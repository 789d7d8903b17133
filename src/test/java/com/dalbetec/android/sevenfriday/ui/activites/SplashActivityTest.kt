/*
 * Checks how the splash screen routes, under Robolectric. For a signed-in start it renews the
 * token, stores the server's profile and opens the VIP onboarding or the drawer, depending on the
 * seeded VIP data. A newer seeded app version opens ForceUpgradeActivity, a failed token refresh
 * signs the user out, and no active network shows an alert. Each part changes the server seed or
 * the stored state before calling start again, so within a test the parts depend on running in
 * this order.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.onboarding.OnboardingActivity
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTest() {

    @Test
    fun aSignedInStartRefreshesTheSessionThenOpensTheVipOnboardingUntilItsDateAndAfterItTheShell() {
        signIn("alice@example.com", "alice-pass-1")
        // The token from the sign-in is kept so the test can show that the splash replaced it.
        val oldToken = HelperUtilities.getAuthToken(app)

        start(SplashActivity::class.java)
        val onboarding = nextStartedActivity()
        assertEquals(OnboardingActivity::class.java.name, onboarding.component?.className)
        // The onboarding gets the seeded VIP data as a parcelable, whose end date is checked here.
        assertEquals("2030-12-31", onboarding.getParcelableExtra<VipData>("vip_data")?.endDate)
        assertNotEquals(oldToken, HelperUtilities.getAuthToken(app))
        // The profile name stored in Realm comes from the server during the splash.
        assertEquals("Alice Example", Realm.getDefaultInstance().use { it.where(User::class.java).findFirst()?.name })

        // An onboarding end date that has already passed sends the splash to the drawer's POSTS
        // fragment instead of the onboarding.
        server.setSeed("vip", """{"active": "on", "show_onboarding_till": "2020-01-31"}""")
        start(SplashActivity::class.java)
        val shell = nextStartedActivity()
        assertEquals(DrawerActivity::class.java.name, shell.component?.className)
        assertEquals(DrawerActivity.POSTS, shell.getStringExtra(DrawerActivity.FRAGMENT))
    }

    @Test
    fun aNewerServerVersionForcesAnUpgradeAFailedRefreshSignsOutAndNoNetworkIsSaid() {
        // With this seeded version entry, the splash opens ForceUpgradeActivity before anything
        // else.
        server.setSeed("app_version", """{"version": 160, "updated_at": "2024-01-01 00:00:00"}""")
        start(SplashActivity::class.java)
        assertEquals(ForceUpgradeActivity::class.java.name, nextStartedActivity().component?.className)

        // After the reset, a token the server does not accept is stored next to a local user, so
        // the splash's refresh fails.
        server.reset()
        HelperUtilities.storeAuthToken(app, "an-expired-token")
        DatabaseUtilities.getInstance().setupUser(User(email = "alice@example.com"))
        start(SplashActivity::class.java)
        assertEquals(OnboardingActivity::class.java.name, nextStartedActivity().component?.className)
        // The failed refresh leaves the app logged out, yet the route still ends at the
        // onboarding.
        assertFalse(HelperUtilities.checkIfLoggedIn())
        // The onboarding is opened once, not again by each step the failure passes.
        later()
        // A null next started activity means nothing else was opened after the onboarding.
        assertNull(shadowOf(app).nextStartedActivity)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removes the active network, so the splash shows the no_internet_alert text in an alert
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        start(SplashActivity::class.java)
        val alert: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.no_internet_alert), shadowOf(alert).message)
    }
}
