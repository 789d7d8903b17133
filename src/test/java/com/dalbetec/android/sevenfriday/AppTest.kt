package com.dalbetec.android.sevenfriday

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.request.ErrorRequestCoordinator
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.factory.DialogFactory
import com.dalbetec.android.sevenfriday.manager.popup.PopupManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.squareup.picasso.PicassoProvider
import io.reactivex.Scheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Base of the tests that run the app's screens: the backend stand-in is reset and the local
 * database emptied before each test, as on a fresh install.
 */
abstract class AppTest {

    protected val app: SevenFridayApplication get() = ApplicationProvider.getApplicationContext()
    protected val server get() = TestBackend.server

    @Before
    fun freshInstall() {
        // A request an earlier test's screen left running answers on the main looper, which outlives
        // that test's app (e.g. a stale user written over this test's): a fresh process gets none.
        mainThread.dispose()
        val workers = CompositeDisposable().also { mainThread = it }
        val looper = AndroidSchedulers.from(Looper.getMainLooper())
        RxAndroidPlugins.setMainThreadSchedulerHandler { object : Scheduler() { override fun createWorker() = looper.createWorker().also { workers.add(it) } } }
        // A test that holds its requests (holdRequests) holds them only for itself.
        RxJavaPlugins.setIoSchedulerHandler(null)
        server.reset()
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.deleteAll() } }
        PopupManager.clearCache()
        AnalyticsHelper.setUserJourney(null)
        // A dialog scheduled in an earlier test's screen never shows once that test's looper is gone,
        // so the app-wide "already shown" mark stays set, as it would not across a fresh process.
        DialogFactory::class.java.getDeclaredField("isAlreadyShown").apply { isAccessible = true }.setBoolean(DialogFactory, false)
        // FileProvider keeps the folders it shares per process; each test has new ones.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Android creates the manifest's content providers at start, Robolectric doesn't: Picasso's
        // hands Picasso.get() its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** A stored sign-in, as an earlier run of the app leaves it: the token and the user's row. */
    protected fun signIn(email: String, password: String) {
        val network = NetworkManager.getInstance()
        HelperUtilities.storeAuthToken(app, network.login(email, password).blockingFirst().token)
        DatabaseUtilities.getInstance().setupUser(network.getSelfUser(HelperUtilities.getAuthToken(app)).blockingFirst().user)
    }

    protected fun <A : Activity> start(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup()

    /** Starts the activity that [intent] names, as Android does for a started intent. */
    @Suppress("UNCHECKED_CAST")
    protected fun follow(intent: Intent): Activity =
        start(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()

    /** Runs the main looper until [done] holds, while the io threads answer (at most ~10 s). */
    protected fun <T> waitFor(what: String, done: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
        throw AssertionError()
    }

    /**
     * From now on the app's io work (a request's send) waits in the returned list until the test
     * runs it; work whose screen dropped it by then does nothing.
     */
    protected fun holdRequests(): MutableList<Runnable> =
        mutableListOf<Runnable>().also { held -> RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { held.add(it) } } }

    /** Runs [held] work, waits a second for the answers it sent for, then runs what they posted to the main thread. */
    protected fun send(held: MutableList<Runnable>) {
        held.toList().also { held.clear() }.forEach { it.run() }
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets [seconds] of the app's delayed main-thread work run, as that time passing on the device. */
    protected fun later(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Taps a view the user sees, and runs what the tap posted. */
    protected fun View.tap() {
        assertTrue(isShown)
        performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What Glide was last asked to load into [view] ("...[model=<address>, ...]"). */
    protected fun glideModel(view: ImageView): String {
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        // Behind an error fallback the model is the primary request's.
        val primary = (request as? ErrorRequestCoordinator)?.let { ErrorRequestCoordinator::class.java.getDeclaredField("primary").apply { isAccessible = true }.get(it) }
        return (primary ?: request)?.toString().orEmpty()
    }

    /** Waits until the toolbar's profile picture is loaded from [address], and checks that the address answers. */
    protected fun AppCompatActivity.waitForToolbarPicture(address: String) {
        val picture = supportActionBar!!.customView.findViewById<ImageView>(R.id.imageViewToolbarProfilePicture)
        waitFor("the toolbar picture") { glideModel(picture).takeIf { it.contains("[model=$address,") } }
        assertEquals(200, (URL(address).openConnection() as HttpURLConnection).responseCode)
    }

    /** The next activity the app started, once it has started one. */
    protected fun nextStartedActivity(): Intent =
        waitFor("an activity to start") { shadowOf(app).nextStartedActivity }

    private companion object {
        /** The main-thread answers the running test's app is waiting for. */
        var mainThread = CompositeDisposable()
    }
}
