/*
 * Exercises the user profile area of the drawer activity: the profile hub, the gallery grid, the
 * in-app camera and upload screens, a single photo's share, save and delete actions, and the level
 * page. Each test first sets up server state directly through NetworkManager. It then reaches the
 * screens through openProfile or openGallery, which sign in, start the activity, wait until the
 * catalogue is stored in Realm and navigate by taps. openProfile assigns controller, which screen
 * reads, so every helper that touches screen needs openProfile to have run first. Results are
 * checked on screen, in Realm and on the server through self().
 */
package com.dalbetec.android.sevenfriday.ui.profile

import android.Manifest
import android.widget.ImageView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.ui.activites.PhotoActivity
import com.dalbetec.android.sevenfriday.ui.activites.UploadActivity
import org.junit.Assert.assertFalse
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.Category
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.AboutUpo7fActivity
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.webview.WebViewActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.google.android.material.tabs.TabLayout
import io.realm.Realm
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    /**
     * network and auth are getters, so each use reads the current instance and the token of
     * whoever is signed in at that moment, even after a later signIn.
     */
    private val network get() = NetworkManager.getInstance()
    private val auth get() = HelperUtilities.getAuthToken(app)
    private lateinit var controller: ActivityController<DrawerActivity>
    private val screen get() = controller.get()

    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
    private fun png(name: String) = MultipartBody.Part.createFormData("image", name, ByteArray(8).toRequestBody("image/png".toMediaType()))

    /**
     * Null while the nav controller has no current destination.
     */
    private fun destination() = screen.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * Only a view that is shown counts, so a view that exists but is hidden keeps the wait going.
     * The type V is taken from each call site.
     */
    private fun <V : View> view(id: Int): V = waitFor("view $id") { screen.findViewById<V>(id)?.takeIf { it.isShown } }

    /**
     * An adapter that is not attached counts as zero items.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** The picture in cell [position] of the gallery grid. */
    private fun RecyclerView.cell(position: Int): ImageView =
        waitFor("cell $position") { findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.imageViewGalleryItem) }

    /**
     * Asks the server for the signed-in user on every call and fails through !! when the response
     * carries no user.
     */
    private fun self() = network.getSelfUser(auth).blockingFirst().user!!

    /** An earlier upload of alice's, as the server keeps it. */
    private fun uploadedPhoto() {
        // Uses a separate login rather than the app's stored session, so this upload can run
        // before the app is signed in.
        val token = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        // The upload carries product id 2, a date and a place. The photo detail test later expects
        // exactly these values in its text fields.
        network.userImagePost(token, "application/json", png("earlier.png"), text("1"), arrayListOf(2), "2026-05-01", "Zurich, Switzerland").blockingFirst()
    }

    /** Her gallery, opened from the picture on the profile hub. */
    private fun openGallery(): RecyclerView {
        openProfile()
        // The avatar inside the profile toolbar opens the gallery; the hub test taps it the same
        // way.
        view<View>(R.id.profileToolbar).findViewById<View>(R.id.user_profile_image).tap()
        assertEquals(R.id.nav_user_gallery, destination())
        return view(R.id.recyclerViewUserGallery)
    }

    /**
     * Searches the view tree depth first and returns the view itself when it is a NumberPicker,
     * otherwise the first one found among its children. It returns null when there is none.
     */
    private fun View.numberPicker(): NumberPicker? = this as? NumberPicker
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).numberPicker() } }

    /** The user allows what [screen] asked for last, on the system's permission screen. */
    private fun allow(screen: Activity = this.screen) {
        // Grants every permission the screen last asked for and feeds a result back to the
        // permission request activity with each one marked granted. The names array and the
        // results array have the same length. Idling the looper then runs the screen's result
        // callback before the caller goes on.
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions
        shadowOf(app).grantPermissions(*asked)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_GRANTED }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An app [pkg] that the phone can launch. */
    private fun install(pkg: String) {
        // Registers a resolve info for this launcher intent, so package manager queries for pkg's
        // launcher find an activity named pkg plus ".Main".
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
        })
    }

    /** Opens the picker of [field] and chooses [value] on its wheel. */
    private fun pick(field: TextView, value: String) {
        field.tap()
        // The picker opens as an AlertDialog, and the wheel is searched for inside its decor view.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val wheel = dialog.window!!.decorView.numberPicker()!!
        // The wheel is set to the index of value among its displayed labels. The assertion below
        // then requires the field to show exactly that label.
        wheel.value = wheel.displayedValues.indexOf(value)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).tap()
        assertEquals(value, field.text.toString())
    }

    /** Alice signed in, the main screen open with the catalogue loaded, then her profile from the toolbar picture. */
    private fun openProfile() {
        signIn("alice@example.com", "alice-pass-1")
        // start returns the controller, which screen and destination read from here on.
        controller = start(DrawerActivity::class.java, Intent(app, DrawerActivity::class.java))
        // Two seconds on the main looper let the startup requests be sent before the catalogue
        // wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The catalogue and its categories, as the main screen loads them from the server.
        val catalogue = network.getProducts(auth).blockingFirst().products!!.size
        // The wait ends only when Realm holds as many products as the server lists and at least
        // one category. Each check opens and closes its own Realm instance.
        waitFor("the catalogue") {
            Realm.getDefaultInstance().use { r -> (r.where(Product::class.java).findAll().size == catalogue && r.where(Category::class.java).findFirst() != null).takeIf { it } }
        }
        // The profile opens from the picture in the action bar's custom view, not from the drawer.
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        assertEquals(R.id.nav_user, destination())
    }

    /**
     * The special buttons arrive after the hub's first layout, so the wait goes on until the
     * container holds exactly one child.
     */
    private fun specialButtons() = waitFor("the special buttons") { view<ViewGroup>(R.id.linearLayoutSpecialButtonContainer).takeIf { it.childCount == 1 } }

    @Test
    fun theProfileHubShowsTheUserAndOpensEachRow() {
        // What earlier runs left on the server: a second watch (with a collectible), a receipt, a travel post.
        val token = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        // These three calls register a second watch by its tag id, upload a receipt stamped with
        // the current time in milliseconds, and add the travel post that later fills "my feed".
        network.addProduct(token, "application/json", "e004015000000001").blockingFirst()
        network.createReceipt(token, 105, png("receipt.png"), System.currentTimeMillis()).blockingFirst()
        network.addTravelBookEntry(token, text("1"), null, text("Switzerland"), text("At the lake"), text("2026-06-01"), png("trip.png")).blockingFirst()
        openProfile()

        assertEquals("Alice Example", view<TextView>(R.id.user_collection_user_name).text.toString())
        // The name, the completeness line and the level name all come from the server's profile of
        // this user.
        assertEquals("Profile 66% complete", view<TextView>(R.id.user_collection_profile_complete).text.toString())
        assertEquals("My level: Hero", view<TextView>(R.id.textViewMyLevel).text.toString())
        // One feed item: the travel post added above.
        waitFor("my feed") { view<RecyclerView>(R.id.recyclerViewUSerCollectionMyFeed).count().takeIf { it == 1 } }
        // Both watches and the "add" tile.
        assertEquals(3, view<RecyclerView>(R.id.user_collection_horizontal_recyclerview).count())
        // One card, two certificates and one collectible, from the watches and the receipt set up
        // above.
        assertEquals(1, view<RecyclerView>(R.id.user_cards_horizontal_recyclerview).count())
        assertEquals(2, view<RecyclerView>(R.id.user_cards_horizontal_recyclerview_Certificates).count())
        assertEquals(1, view<RecyclerView>(R.id.user_nft_horizontal_recyclerview).count())
        assertEquals("Help center", specialButtons().findViewById<TextView>(R.id.textViewSpecialButton).text.toString())

        val rows = listOf(
            R.id.buttonMyFeed to R.id.nav_my_feed,
            R.id.user_collection_my_collection_button to R.id.nav_my_collection,
            R.id.user_collection_my_cards_button to R.id.nav_my_cards,
            R.id.user_collection_my_cards_button_Certificates to R.id.nav_my_cards,
            R.id.edit_user_button to R.id.nav_settings,
        )
        // Each row button must reach its section, and back must return to the hub before the next
        // row. The cards row and the certificates row both lead to nav_my_cards.
        for ((button, section) in rows) {
            view<View>(button).tap()
            assertEquals(section, destination())
            screen.onBackPressed()
            // Idling after back lets the navigation settle before the destination is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.nav_user, destination())
        }
        view<View>(R.id.buttonMyLevel).tap()
        // The level button starts a separate activity rather than moving to a navigation
        // destination.
        assertEquals(AboutUpo7fActivity::class.java.name, nextStartedActivity().component?.className)
        // The single special button opens a web view, with the help page passed as the URL extra.
        specialButtons().getChildAt(0).tap()
        nextStartedActivity().let {
            assertEquals(WebViewActivity::class.java.name, it.component?.className)
            assertEquals("https://www.example.com/help", it.getStringExtra("URL"))
        }
        view<View>(R.id.profileToolbar).findViewById<View>(R.id.user_profile_image).tap()
        assertEquals(R.id.nav_user_gallery, destination())
    }

    @Test
    fun theGalleryShowsThePhotosAndSetsALevelPictureAsTheAvatar() {
        uploadedPhoto()
        val grid = openGallery()
        // Alice (level 2) has the level 1 and 2 pictures, her photo and the "add" tile.
        waitFor("the grid") { grid.takeIf { it.count() == 4 } }
        // Cell 1 is the level 2 picture, loaded from its thumbnail path; cell 2 is the uploaded
        // photo's thumbnail as the server lists it.
        assertTrue(glideModel(grid.cell(1)).contains("special/thumbs/level-2.png"))
        assertTrue(glideModel(grid.cell(2)).contains(self().myImages!!.single().thumbnailUrl!!))

        // Tapping a level picture makes it the avatar.
        grid.cell(1).tap()
        // The server stores the full-size path under storage, unlike the thumbnail path the grid
        // loads.
        val picture = server.baseUrl() + "storage/special/level-2.png"
        // The new picture must reach the server's profile, then the user stored in Realm, then the
        // toolbar, in that order of checks.
        waitFor("the new picture on the server") { self().profilePicture?.takeIf { it == picture } }
        waitFor("the new picture in the app") {
            Realm.getDefaultInstance().use { r -> r.where(User::class.java).findFirst()!!.profilePicture?.takeIf { it == picture } }
        }
        screen.waitForToolbarPicture(picture)
    }

    @Test
    fun aPhotoFromTheInAppCameraIsUploadedWithThreeTagsAndJoinsTheGallery() {
        // With no upload, the grid holds the two level pictures and the "add" tile, so the tile
        // sits at position 2.
        val grid = openGallery()
        waitFor("the grid") { grid.takeIf { it.count() == 3 } }
        grid.cell(2).tap()
        // The "add" tile starts PhotoActivity.
        val cameraIntent = nextStartedActivity()
        assertEquals(PhotoActivity::class.java.name, cameraIntent.component?.className)
        // The camera permission is granted beforehand, so PhotoActivity opens without asking for
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The drawer activity is paused and stopped while the camera is on top. restart().resume()
        // later brings it back.
        controller.pause().stop()
        val camera = follow(cameraIntent)
        camera.findViewById<View>(R.id.taking_photo_button).tap()

        // The location is refused: the photo's place is the app's own "No location".
        val upload = follow(nextStartedActivity()) as UploadActivity
        val one = upload.findViewById<TextView>(R.id.upload_select_product_text_one)
        assertEquals(listOf("Automatic", "Model M1/01"), listOf(one, upload.findViewById<TextView>(R.id.upload_select_model_text_one)).map { it.text.toString() })
        val add = upload.findViewById<View>(R.id.upload_add_product_layout)
        // Each tap on add reveals the next product row. Once the third row is filled, the add
        // layout is no longer shown.
        add.tap()
        pick(upload.findViewById(R.id.upload_select_product_text_two), "Automatic")
        pick(upload.findViewById(R.id.upload_select_model_text_two), "Model P2/02")
        add.tap()
        pick(upload.findViewById(R.id.upload_select_product_text_three), "Special editions")
        pick(upload.findViewById(R.id.upload_select_model_text_three), "Model V3/03 Limited")
        assertFalse(upload.findViewById<View>(R.id.add_product_layout).isShown)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        upload.findViewById<View>(R.id.upload_upload_button).tap()
        // The upload activity finishes itself once the server has accepted the upload.
        waitFor("the upload to finish") { upload.isFinishing.takeIf { it } }
        val photo = self().myImages!!.single()
        // The product ids follow the row order. The date is today's, formatted yyyy-MM-dd in the
        // US locale.
        assertEquals(listOf(1, 2, 3), photo.products!!.map { it.productId })
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), photo.imageDate)
        assertEquals("No location", photo.location)

        // Back from the camera, the gallery shows it.
        camera.finish()
        // The grid captured before the camera opened is the same RecyclerView, so its adapter must
        // take the new photo in place.
        controller.restart().resume()
        waitFor("the photo in the gallery") { grid.takeIf { it.count() == 4 } }
        assertTrue(glideModel(grid.cell(2)).contains(photo.thumbnailUrl!!))
    }

    @Test
    fun aPhotoIsSharedSavedToThePhoneAndDeleted() {
        // Alice signs in with her e-mail: no Facebook session (none left from an earlier sign-in either).
        AccessToken.setCurrentAccessToken(null)
        // This upload makes cell 2 the photo instead of the "add" tile.
        uploadedPhoto()
        val grid = openGallery()
        waitFor("the grid") { grid.takeIf { it.count() == 4 } }
        grid.cell(2).tap()
        assertEquals(R.id.nav_photo_gallery, destination())
        // The detail shows the product name for id 2 and the date and place given to the upload.
        assertEquals(listOf("Model P2/02", "2026-05-01", "Zurich, Switzerland"),
            listOf(R.id.photo_gallery_product_name_text, R.id.photo_gallery_time, R.id.photo_gallery_location).map { view<TextView>(it).text.toString() })
        // Each check idles the main looper for 100 ms and ends once the photo's drawable is a
        // BitmapDrawable, that is, once the download has been decoded.
        waitFor("the photo from the server") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            view<ImageView>(R.id.photo_gallery_image).drawable as? BitmapDrawable
        }
        // The social button reveals the share targets tapped below.
        view<View>(R.id.social_button).tap()

        view<View>(R.id.facebook_image).tap()
        // The Facebook library's share dialog; without the Facebook app here it opens on its "can't show" page.
        val facebook = nextStartedActivity()
        assertEquals(FacebookActivity::class.java.name, facebook.component?.className)
        // The share dialog's intent carries the app id from the app's own string resources.
        assertEquals(app.getString(R.string.facebook_app_id), facebook.getStringExtra("com.facebook.platform.extra.APPLICATION_ID"))

        // Installing both apps lets their targeted share intents resolve. The Instagram tap first
        // asks for a permission, which allow answers.
        install("com.instagram.android")
        install("com.pinterest")
        view<View>(R.id.instagram_image).tap()
        allow()
        for (pkg in listOf("com.instagram.android", "com.pinterest")) {
            // Instagram's share follows the permission grant, while Pinterest is tapped here with
            // the permission already held. Both must send an image stream to their own package.
            if (pkg == "com.pinterest") view<View>(R.id.pinterest_image).tap()
            val share = nextStartedActivity()
            assertEquals(listOf(Intent.ACTION_SEND, pkg, "image/*"), listOf(share.action, share.`package`, share.type))
            assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
        }
        view<View>(R.id.send_image).tap()
        // The generic send is wrapped in a chooser, so the actual ACTION_SEND is read from its
        // EXTRA_INTENT.
        val chooser = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)

        // Saving asks for writing too.
        view<View>(R.id.download_image).tap()
        // Saving asks for a second permission, answered the same way.
        allow()
        assertEquals("Image saved.", ShadowToast.getTextOfLatestToast())
        // The JPEG is in the phone's pictures: the newest MediaStore image holds its bytes.
        val jpeg = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single().readBytes()
        // Sorting by _ID ascending and moving to the last row gives the highest id, the newest
        // image.
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val newest = app.contentResolver.query(images, arrayOf(MediaStore.MediaColumns._ID), null, null, MediaStore.MediaColumns._ID)!!
            .use { it.moveToLast(); ContentUris.withAppendedId(images, it.getLong(0)) }
        // A non-empty file keeps the byte comparison below from passing on two empty arrays.
        assertTrue(jpeg.isNotEmpty())
        assertArrayEquals(jpeg, app.contentResolver.openInputStream(newest)!!.use { it.readBytes() })

        view<View>(R.id.delete_image_button).tap()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).tap()
        // Confirming the delete returns to the gallery. The server then lists no images, and the
        // grid falls back to three cells.
        waitFor("the gallery") { destination().takeIf { it == R.id.nav_user_gallery } }
        assertEquals(emptyList<Any>(), self().myImages!!.toList())
        waitFor("the grid without it") { view<RecyclerView>(R.id.recyclerViewUserGallery).takeIf { it.count() == 3 } }
    }

    @Test
    fun aPicturePickedOnThePhoneIsUploadedToo() {
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Puts a PNG of 64 bytes into the phone's MediaStore; this is the picture the chooser will
        // hand back.
        val beach = app.contentResolver.insert(images, ContentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/png") })!!
        app.contentResolver.openOutputStream(beach)!!.use { it.write(ByteArray(64) { 1 }) }
        val grid = openGallery()
        waitFor("the grid") { grid.takeIf { it.count() == 3 } }
        grid.cell(2).tap()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = follow(nextStartedActivity())
        // The camera screen's gallery button asks for a permission, then starts a chooser around
        // GET_CONTENT for its result.
        camera.findViewById<View>(R.id.photo_gallery_button).tap()
        allow(camera)
        val chooser = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT), listOf(chooser.action, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action))
        // Answers the chooser with the inserted picture's uri, as the system picker would.
        shadowOf(camera).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(beach))

        val upload = follow(nextStartedActivity()) as UploadActivity
        // The upload screen receives the uri as the imageUrl string and "gallery" as the type.
        assertEquals(listOf(beach.toString(), "gallery"), listOf(upload.intent.getStringExtra("imageUrl"), upload.intent.getStringExtra("type")))
        upload.findViewById<View>(R.id.upload_upload_button).tap()
        waitFor("the upload to finish") { upload.isFinishing.takeIf { it } }
        // No other products are chosen, so only the default first row, product 1, is sent.
        assertEquals(listOf(1), self().myImages!!.single().products!!.map { it.productId })
    }

    @Test
    fun theLevelPageShowsTheRanksAndTheServersRoadmap() {
        // The level page opens from the level button as its own activity.
        openProfile()
        view<View>(R.id.buttonMyLevel).tap()
        val about = follow(nextStartedActivity()) as AboutUpo7fActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The four ranks, the user's own (level 2, Master) drawn in full.
        val ranks = about.findViewById<ViewGroup>(R.id.linearLayoutRankingFragment)
        val names = (0 until ranks.childCount).map { ranks.getChildAt(it).findViewById<TextView>(R.id.textViewLevel) }
        assertEquals(listOf("Apprentice", "Master", "Hero", "Legend"), names.map { it.text.toString() })
        // An alpha of 1 marks the user's own rank; every other rank is drawn at 0.5.
        assertEquals(listOf(0.5f, 1f, 0.5f, 0.5f), (0 until 4).map { ranks.getChildAt(it).findViewById<View>(R.id.userProfileImage).alpha })

        // Tab 1 holds the roadmap, loaded from the server.
        about.findViewById<TabLayout>(R.id.tabLayoutProfilePager).getTabAt(1)!!.view.tap()
        val roadmap = waitFor("the roadmap") {
            about.findViewById<RecyclerView>(R.id.recyclerViewRoadmapFragment)?.takeIf { it.count() == 3 }
        }
        // Without a measure and layout at 1080 px wide and up to 4000 px tall, the RecyclerView
        // creates no view holders, and findViewHolderForAdapterPosition returns null.
        roadmap.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        roadmap.layout(0, 0, 1080, 4000)
        val first = roadmap.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Digital certificates:", first.findViewById<TextView>(R.id.textViewTitle).text.toString())
        assertEquals("2024", first.findViewById<TextView>(R.id.textViewYear).text.toString())
    }
}
