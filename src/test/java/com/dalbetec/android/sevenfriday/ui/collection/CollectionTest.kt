/*
 * Exercises the signed-in collection area of the drawer under Robolectric: the collection list, a
 * product's page, warranty, receipt upload, unlinking, cards and wallet, and claiming a coupon
 * product's shop through an NFC scan. Server state is set up through NetworkManager by logging in,
 * adding products by RFID and uploading receipts, and only then does the app sign in. Then open
 * starts DrawerActivity and waits until the catalogue is in Realm. Navigation is checked through
 * the nav controller's current destination and the nav host's current fragment, and list rows are
 * read after a fixed-size layout. Outcomes are checked on screen and against the server's copy of
 * the products.
 */
package com.dalbetec.android.sevenfriday.ui.collection

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.AppTest
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.receipt.ReceiptActivity
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.RegisterActivity
import com.dalbetec.android.sevenfriday.ui.activites.WarrantyActivity
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragment
import com.dalbetec.android.sevenfriday.ui.fragments.SuccessfulFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.Calendar

/** The collection, one product, warranty, receipt, unlink, cards and the coupon reward, for Alice. */
@RunWith(RobolectricTestRunner::class)
class CollectionTest : AppTest() {

    /**
     * Set by open; screen, pause and resume and newIntent all go through the controller of the
     * latest open.
     */
    private lateinit var controller: ActivityController<DrawerActivity>
    private val screen get() = controller.get()
    private val network get() = NetworkManager.getInstance()
    /**
     * A getter, so it reads the stored token again after every signIn instead of keeping an old
     * one.
     */
    private val token get() = HelperUtilities.getAuthToken(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun destination() = screen.findNavController(R.id.nav_host_fragment).currentDestination?.id
    /**
     * The nav host's first child fragment is the one for the current destination; the non-null
     * assertion throws if the nav host fragment is missing.
     */
    private fun current(): Fragment = screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
    /**
     * Blocks on the server; the non-null assertions throw if the response lacks the user or the
     * product list.
     */
    private fun serverProducts() = network.getSelfUser(token).blockingFirst().user!!.myProducts!!
    private fun Activity.tap(id: Int) = findViewById<View>(id).tap()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Same walk as a depth-first descendant list: the view, then each child's subtree in child
     * order, built eagerly.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())

    /** The rows of a list once it has been laid out, as on a phone screen. */
    private fun RecyclerView.rows(): List<View> {
        // Idling first lets pending adapter updates apply before the list is measured.
        idle()
        // An exact 1080 by 2400 pixel measure and layout gives the RecyclerView a size, so it
        // creates view holders without a real window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 2400)
        // Every adapter position needs a holder after this one layout; a list taller than 2400
        // pixels leaves some without one, and the non-null assertion then throws.
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Alice, signed in on this phone, owning her P2/02 (a coupon product) and an M1/01 (and [more]). */
    private fun aliceWithTwoProducts(vararg more: String) {
        val aliceToken = "Bearer" + network.login("alice@example.com", "alice-pass-1").blockingFirst().token
        // One RFID is always added and the extra ones follow in order, each blocking until the
        // server answers.
        for (rfid in listOf("e004015000000001") + more) network.addProduct(aliceToken, "application/json", rfid).blockingFirst()
        // The products are added on the server before the app signs in, so the signed-in app
        // starts with them in place.
        signIn("alice@example.com", "alice-pass-1")
    }

    /** The main screen, once it has loaded the product catalogue. */
    private fun open(intent: Intent = Intent(app, DrawerActivity::class.java)) {
        // The new controller replaces the old one, so helpers that read screen now see this
        // activity.
        controller = start(DrawerActivity::class.java, intent)
        later()
        // The wait only happens when logged in; the catalogue counts as loaded once at least four
        // products are stored in Realm.
        if (HelperUtilities.checkIfLoggedIn()) waitFor("the catalogue") { Realm.getDefaultInstance().use { r -> r.where(Product::class.java).findAll().size >= 4 }.takeIf { it } }
    }

    /** My collection, from the toolbar's picture and the profile. */
    private fun openCollection(): RecyclerView {
        // The collection is reached through the toolbar's profile picture and then the profile's
        // my-collection button, and the destination is asserted.
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        screen.tap(R.id.user_collection_my_collection_button)
        assertEquals(R.id.nav_my_collection, destination())
        return screen.findViewById(R.id.my_collection_recycler)
    }

    /**
     * The default argument navigates to the collection on each call; pass the list already on
     * screen, as after going back, to skip that.
     */
    private fun openProduct(name: String, list: RecyclerView = openCollection()) {
        list.rows().first { it.text(R.id.my_collection_item_name) == name }.findViewById<View>(R.id.my_collection_item_layout).tap()
        assertEquals(R.id.nav_watch, destination())
    }

    /** A receipt uploaded earlier for Alice's M1/01 (unit 101), bought [daysAgo] days ago. */
    private fun receiptOnServer(daysAgo: Int): Calendar {
        // The purchase day is today minus daysAgo days, at the current time of day.
        val bought = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        val image = MultipartBody.Part.createFormData("image", "receipt.png", png().readBytes().toRequestBody("image/png".toMediaTypeOrNull()))
        // The receipt is for unit 101 and carries the purchase time in milliseconds; the returned
        // calendar lets the test compute the expected expiry.
        network.createReceipt(token, 101, image, bought.timeInMillis).blockingFirst()
        return bought
    }

    /**
     * Writes a blank 40 by 30 PNG to shot.png in the cache directory, overwriting it on each call.
     */
    private fun png() = File(app.cacheDir, "shot.png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Clones the calendar so the caller's date is not moved, then adds three years; a purchase in
     * March of year Y reads as the month abbreviation, a dot and Y plus 3.
     */
    private fun expiry(bought: Calendar) = DateFormat.format("MMM. yyyy", (bought.clone() as Calendar).apply { add(Calendar.YEAR, 3) }).toString()

    /** Chooses entry [index] of the string picker that [fm] shows. */
    private fun pick(fm: FragmentManager, index: Int) {
        // Waits until the dialog fragment tagged time picker in fm has a showing AlertDialog, not
        // just an attached fragment.
        val dialog = waitFor("the picker") { ((fm.findFragmentByTag("time picker") as? DialogFragment)?.dialog as? AlertDialog)?.takeIf { it.isShowing } }
        // Sets the first NumberPicker in the dialog; the index counts from zero in the dialog's
        // list order.
        dialog.window!!.decorView.all().filterIsInstance<NumberPicker>().first().value = index
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the confirmed choice reach the fragment that opened the picker.
        idle()
    }

    @Test
    fun myCollectionListsBothProductsAndItsPlusOpensVerify() {
        aliceWithTwoProducts()
        open()
        val rows = openCollection().rows()
        // The rows list the coupon product P2/02 first and then M1/01.
        assertEquals(listOf("Model P2/02", "Model M1/01"), rows.map { it.text(R.id.my_collection_item_name) })
        assertEquals(listOf("Industrial", "Industrial"), rows.map { it.text(R.id.my_collection_item_universe) })
        // The add button on the collection moves to the verify destination.
        screen.tap(R.id.addButton)
        assertEquals(R.id.nav_verify, destination())
    }

    @Test
    fun oneProductShowsItsImagesEntriesIdCardAndSpecialLinks() {
        // The extra RFID adds the accessory that the second half of the test opens.
        aliceWithTwoProducts("e004015000000006")
        open()
        openProduct("Model M1/01")
        val page = current().requireView()
        assertEquals("Model M1/01", page.text(R.id.watch_series_text_name))
        assertEquals("M-Series | Industrial", page.text(R.id.watch_series_text_series))
        assertEquals(1, page.findViewById<RecyclerView>(R.id.watch_series_recycler_view).adapter!!.itemCount)
        // Without a receipt, the ID card's expiry field shows a dash.
        assertEquals(listOf("Alice Example", "SN-0001", "-"), listOf(R.id.textView_id_card_watch_serial_real_name,
            R.id.textView_id_card_watch_serial_watch_serial_number, R.id.textView_id_card_watch_serial_expires_date).map { page.text(it) })
        assertFalse(page.findViewById<View>(R.id.riley_info_text).isShown)
        page.findViewById<View>(R.id.watch_series_warranty_text).tap()
        nextStartedActivity().let {
            assertEquals(WarrantyActivity::class.java.name, it.component!!.className)
            // The warranty screen receives product id 1 under both extras.
            assertEquals(listOf(1, 1), listOf(it.getIntExtra("productId", 0), it.getIntExtra("PRODUCT_ID_FOR_IMAGES", 0)))
        }
        page.findViewById<View>(R.id.receipt_button).tap()
        nextStartedActivity().let {
            assertEquals(ReceiptActivity::class.java.name, it.component!!.className)
            assertEquals(1, it.getIntExtra(ReceiptActivity.PRODUCT_ID, 0))
        }

        // An accessory has its special drop link and its share button instead of the ID card.
        screen.onBackPressed()
        idle()
        openProduct("Token A4/04", screen.findViewById(R.id.my_collection_recycler))
        val token = current().requireView()
        // The accessory hides the ID card, its info text opens the drop link, and its share button
        // opens a chooser around an ACTION_SEND intent.
        assertFalse(token.findViewById<View>(R.id.included_card).isShown)
        token.findViewById<View>(R.id.riley_info_text).tap()
        assertEquals(Uri.parse("https://drop.brand.example/"), nextStartedActivity().data)
        token.findViewById<View>(R.id.nft_collectible_share_button).tap()
        val share = waitFor("the share") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
    }

    @Test
    fun theExtendedWarrantyRunsThreeYearsFromTheReceiptsDate() {
        aliceWithTwoProducts()
        // A receipt 40 days old is on the server before the second sign-in, so the user the app
        // fetches carries it.
        val bought = receiptOnServer(daysAgo = 40)
        signIn("alice@example.com", "alice-pass-1")
        open()
        openProduct("Model M1/01")
        val page = current().requireView()
        // With the receipt, the receipt button shows the unlocked extended warranty, and the ID
        // card expires three years after the purchase.
        assertEquals(app.getString(R.string.one_year_extended_warranty_unlocked), page.text(R.id.receipt_button_text))
        assertEquals(expiry(bought), page.text(R.id.textView_id_card_watch_serial_expires_date))

        page.findViewById<View>(R.id.watch_series_warranty_text).tap()
        val warranty = follow(nextStartedActivity())
        // The warranty screen shows the first ten characters of the product's stored createdAt,
        // which is its registration date.
        val registered = Realm.getDefaultInstance().use { r -> r.where(User::class.java).findFirst()!!.myProducts!!.first { it.productId == 1 }.createdAt!! }
        assertEquals(listOf("Model M1/01", registered.substring(0, 10), "Industrial, M1/01"),
            listOf(R.id.warranty_item_name, R.id.warranty_date, R.id.warranty_universe_name).map { warranty.window.decorView.text(it) })
    }

    @Test
    fun aReceiptPhotoWithItsPurchaseDateIsStoredAndShown() {
        aliceWithTwoProducts()
        open()
        openProduct("Model M1/01")
        current().requireView().findViewById<View>(R.id.receipt_button).tap()
        val receipt = follow(nextStartedActivity()) as ReceiptActivity

        // A phone with a camera app, whose use the user allows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registering a resolvable activity for the capture intent gives the camera request a
        // handler.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } })
        val bought = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -100) }
        receipt.tap(R.id.date_selector)
        (waitFor("the date picker") { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? DatePickerDialog }).apply {
            // The Calendar month is already zero-based, which is what updateDate expects, so no
            // adjustment is needed.
            updateDate(bought.get(Calendar.YEAR), bought.get(Calendar.MONTH), bought.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idling lets the picked date reach the receipt screen before the picker is opened again.
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the picker again and cancelling it keeps the picked date.
        receipt.tap(R.id.date_selector)
        (waitFor("the date picker again") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? DatePickerDialog)?.takeIf { it.isShowing } })
            .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        receipt.tap(R.id.fab)
        // The floating button starts the capture for a result, and the test checks that the
        // intent's action is ACTION_IMAGE_CAPTURE.
        val camera = shadowOf(receipt).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The photo is written to the screen's photoFile before the result arrives, and RESULT_OK
        // is then delivered with no data intent.
        png().copyTo(receipt.photoFile!!, overwrite = true)
        shadowOf(receipt).receiveResult(camera.intent, Activity.RESULT_OK, null)
        receipt.tap(R.id.save_button)
        // Saving finishes the screen once the upload is done, so isFinishing marks the end of the
        // save.
        waitFor("the screen to close") { receipt.isFinishing.takeIf { it } }

        val stored = serverProducts().first { it.productId == 1 }.productUnit!!.receipt!!
        val day = { c: Calendar -> DateFormat.format("yyyy-MM-dd", c).toString() }
        // Only the day is compared, because the server stores the purchase time in milliseconds
        // and the picker set only a date.
        assertEquals(day(bought), day(Calendar.getInstance().apply { timeInMillis = stored.purchasedAt!! }))
        // The drawer is paused and resumed before the product page is read again.
        controller.pause().resume()
        val page = current().requireView()
        assertEquals(app.getString(R.string.one_year_extended_warranty_unlocked), page.text(R.id.receipt_button_text))
        assertEquals(expiry(bought), page.text(R.id.textView_id_card_watch_serial_expires_date))
    }

    @Test
    fun unlinkingWithAReasonTakesTheProductOutOfTheCollection() {
        aliceWithTwoProducts()
        open()
        openProduct("Model M1/01")
        current().requireView().findViewById<View>(R.id.watch_series_unlink_text).tap()
        // The unlink dialog is awaited until it is resumed, not only added.
        val unlink = waitFor("the unlink dialog") { (screen.supportFragmentManager.findFragmentByTag("fragment_unlink") as? DialogFragment)?.takeIf { it.isResumed } }
        val view = unlink.requireView()
        later() // the reasons arrive from the server
        view.findViewById<View>(R.id.unlink_option_text).tap()
        // Index 1 chooses the second reason from the server's list, which this test expects to
        // read as the watch given away.
        pick(screen.supportFragmentManager, 1)
        assertEquals("I gave the watch away", view.text(R.id.unlink_option_text))
        view.findViewById<View>(R.id.unlink_unlink_button).tap()

        // The server and the stored Realm user each drop to one product; they are awaited
        // separately, since each updates on its own.
        waitFor("the server") { serverProducts().takeIf { it.size == 1 } }
        waitFor("the stored user") { Realm.getDefaultInstance().use { r -> r.where(User::class.java).findFirst()!!.myProducts!!.size == 1 }.takeIf { it } }
        // The success dialog is recognised by its close button, and the block yields null until a
        // dialog holding that button exists.
        val close = waitFor("the success alert") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonUnlinkClose) }
        close.tap()
        // After unlinking, product 2 is the only one left on the server, and the app is back on
        // the collection, which lists it alone.
        assertEquals(listOf(2), serverProducts().map { it.productId })
        assertEquals(R.id.nav_my_collection, destination())
        assertFalse(unlink.isAdded)
        assertEquals(listOf("Model P2/02"), (screen.findViewById<RecyclerView>(R.id.my_collection_recycler)).rows().map { it.text(R.id.my_collection_item_name) })
    }

    @Test
    fun cardsAndCertificatesListSaveShareAndGoToGoogleWallet() {
        aliceWithTwoProducts()
        val bought = receiptOnServer(daysAgo = 10)
        signIn("alice@example.com", "alice-pass-1")
        open()
        screen.supportActionBar!!.customView.findViewById<View>(R.id.imageViewToolbarProfilePicture).tap()
        screen.tap(R.id.user_collection_my_cards_button_Certificates)
        // The certificates list holds both products, while the cards list below holds only the one
        // with a receipt.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.my_cards_recycler).adapter!!.itemCount)
        screen.onBackPressed()
        idle()
        screen.tap(R.id.user_collection_my_cards_button)
        assertEquals(R.id.nav_my_cards, destination())

        // Only the product with a receipt has a card, valid three years from the purchase.
        val card = screen.findViewById<RecyclerView>(R.id.my_cards_recycler).rows().single()
        // The card's validity uses the same three-year expiry as the ID card, computed from the
        // receipt uploaded 10 days before.
        assertEquals(listOf("Alice Example", expiry(bought), "SN-0001"),
            listOf(R.id.textViewCardHolderNameValue, R.id.textViewCardValidityValue, R.id.textViewCardProductIdValue).map { card.text(it) })

        // A tap saves the card's picture and offers it to share.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        card.tap()
        val share = waitFor("the share") { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val stream = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream ends in card.png, and the saved file must exist and be non-empty.
        assertEquals("card.png", stream.lastPathSegment)
        // The file sits at cards/card.png under the external files directory for cards.
        assertTrue(File(app.getExternalFilesDir("cards"), "cards/card.png").length() > 0)

        // "Download" saves it to Google Wallet: the wallet's screen answers as for a user who saves it.
        card.findViewById<View>(R.id.textViewDownload).tap()
        val toWallet = nextStartedActivity()
        // The wallet object id is the string "1." followed by the offer_object_id resource, and
        // its title is the card holder's name.
        assertEquals("1." + app.getString(R.string.offer_object_id), toWallet.getStringExtra("wallet_object_id"))
        assertEquals("Alice Example", toWallet.getStringExtra("wallet_object_title"))
        val wallet = follow(toWallet)
        // The wallet screen ends with RESULT_OK; handing that result back to the drawer leaves it
        // on my cards.
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).resultCode)
        shadowOf(screen).receiveResult(toWallet, shadowOf(wallet).resultCode, shadowOf(wallet).resultIntent)
        idle()
        assertEquals(R.id.nav_my_cards, destination())
    }

    private fun nfcOn() {
        // Reports the NFC system feature and enables the default adapter, so the app sees a phone
        // able to scan.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
    }

    private fun phoneScans(hex: String) {
        // Two hex digits per byte, for example "ff" becomes 255 and then -1 as a Byte; an odd
        // length leaves a final single digit as its own byte.
        val id = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // The tag arrives as a new intent to the running drawer, in a mock tag whose id is those
        // bytes.
        controller.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, intArrayOf(1), arrayOf(Bundle()), 0L)))
        waitFor("the result screen") { destination().takeIf { it == R.id.nav_result } }
        // The result screen is ready once its watch serial text is non-empty.
        waitFor("the product") { current().requireView().text(R.id.watch_serial).ifEmpty { null } }
    }

    /** Register on the result screen, then choose shop [index] in the shop dialog. */
    private fun registerAtShop(index: Int) {
        val result = current()
        result.requireView().findViewById<View>(R.id.register_button).tap()
        val tag = "fragment_select_shop_location"
        // The shop dialog is found in the result fragment's child manager or in the activity's
        // manager, whichever shows it.
        val shops = waitFor("the shop choice") {
            (result.childFragmentManager.findFragmentByTag(tag) ?: screen.supportFragmentManager.findFragmentByTag(tag)) as? DialogFragment
        }
        shops.requireView().findViewById<View>(R.id.select_location_select_location).tap()
        // The shop picker is shown by the manager that holds the shop dialog, so that same manager
        // is searched for it.
        pick(shops.parentFragmentManager, index)
        shops.requireView().findViewById<View>(R.id.select_location_select_button).tap()
    }

    /**
     * Returns the shop recorded for unit 103 on the server, or null while no owned product has
     * that unit.
     */
    private fun shopOfUnit103() = serverProducts().firstOrNull { it.productUnit?.id == 103 }?.productUnit?.shopBought

    @Test
    fun aCouponProductsShopIsClaimedOnceThenItJoinsTheCollection() {
        aliceWithTwoProducts()
        nfcOn()
        open(Intent(app, DrawerActivity::class.java).putExtra(DrawerActivity.FRAGMENT, DrawerActivity.VERIFY))
        screen.tap(R.id.buttonScanWithPhone)
        phoneScans("e004015000000003")
        // Shop index 1 is chosen here, and the server then records shop id 2 for unit 103.
        registerAtShop(1)

        // The limited watch pages follow, the last one lists the server's shops; then the product is added.
        val result = current()
        // The reward pages are a LimitedWatchFragment inside the result fragment's child manager,
        // awaited until it is resumed.
        val reward = waitFor("the reward pages") { (result.childFragmentManager.findFragmentByTag("limited_watch_fragment") as? LimitedWatchFragment)?.takeIf { it.isResumed } }
        // The three next buttons are pressed in order, and the shop list is checked on the last
        // page before its button is pressed.
        for (next in listOf(R.id.verify_product_fragment_one_button, R.id.verify_product_fragment_two_button, R.id.verify_product_fragment_three_button)) {
            if (next == R.id.verify_product_fragment_three_button) {
                val list = reward.requireView().all().filterIsInstance<RecyclerView>().first { it.id == R.id.fragment_limited_watch_three_recycler }
                assertEquals(listOf("Switzerland - Old Town Store, Example Street 1", "Germany - Harbour Store, Sample Road 2"),
                    list.rows().map { it.all().filterIsInstance<TextView>().first().text.toString() })
            }
            reward.requireView().all().first { it.id == next }.tap()
        }
        // The last reward button leads to the collection; the shop claim and the success dialog
        // are checked after that.
        waitFor("the collection") { destination().takeIf { it == R.id.nav_my_collection } }
        assertEquals(2, shopOfUnit103())
        waitFor("the success dialog") { screen.supportFragmentManager.findFragmentByTag("fragment_successful") as? SuccessfulFragment }

        // A second claim for the same watch is refused, and the server's answer is shown.
        open(Intent(app, DrawerActivity::class.java).putExtra(DrawerActivity.FRAGMENT, DrawerActivity.VERIFY))
        screen.tap(R.id.buttonScanWithPhone)
        phoneScans("e004015000000003")
        registerAtShop(0)
        // The second claim ends in a platform AlertDialog that shows the server's refusal message,
        // and the recorded shop stays 2.
        val refusal = waitFor("the refusal") { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("This product is already registered to your account.", refusal.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(2, shopOfUnit103())
    }

    @Test
    fun aShopChosenLoggedOutIsClaimedAfterSignUp() {
        nfcOn()
        // A logged-out start with the type extra set to scan leads straight to the scanning flow.
        open(Intent(app, DrawerActivity::class.java).putExtra("type", "scan"))
        phoneScans("e004015000000003")
        registerAtShop(0)
        val signUp = nextStartedActivity()
        assertEquals(RegisterActivity::class.java.name, signUp.component!!.className)
        // The chosen shop id 1 and unit 103 are stored locally before sign-up, since no account
        // exists yet to claim them.
        assertEquals(listOf(1, 103), listOf(HelperUtilities.getShopId(app), HelperUtilities.getProductUnitId(app)))

        val register = follow(signUp)
        register.tap(R.id.registration_switch_mode)
        register.findViewById<TextView>(R.id.registration_email).text = "bob@example.com"
        register.findViewById<TextView>(R.id.registration_password).text = "bob-pass-2"
        register.tap(R.id.registration_submit)
        // Drains started intents until the drawer's appears, then opens the drawer with that
        // intent.
        val next = waitFor("the main screen") { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == DrawerActivity::class.java.name } }
        open(next)
        // The claim reaches the server after sign-up, and the stored shop choice is then cleared,
        // as isShopId returning false shows.
        waitFor("the claim") { shopOfUnit103() }
        assertEquals(1, shopOfUnit103())
        assertFalse(HelperUtilities.isShopId(app))
        // This time the reward pages appear in the activity's own fragment manager.
        waitFor("the reward pages") { screen.supportFragmentManager.findFragmentByTag("limited_watch_fragment") }
    }
}
