/*
 * Shows the outcome of looking up a scanned RFID tag and lets the user register or collect that
 * watch. onCreate reads the tag from the "RFID" intent extra, builds the ViewHolder and fires
 * checkRFID, whose response fills the name, type and thumbnail views and sets specificWatch and
 * productUnitId. The register button handler later reads those two fields, so the lookup result
 * decides which path a click takes. Watches with a coupon open the shop location dialog, logged-in
 * users otherwise add the product through addProduct, and logged-out users are sent to
 * RegisterActivity with the tag stored. Every request joins one CompositeDisposable, which
 * onDestroy clears before closing the Realm opened in onCreate.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.ProductResponse
import com.dalbetec.android.sevenfriday.db.realm.ProductData
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragment
import com.dalbetec.android.sevenfriday.ui.fragments.SelectShopLocationFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import org.json.JSONObject

import retrofit2.HttpException

class ResultActivity : BaseActivity() {
    /**
     * Starts as false and is only replaced by a non-null coupon value from the lookup response;
     * true routes the register button to the shop location dialog.
     */
    private var specificWatch: Boolean? = false
    /**
     * Set from the "RFID" extra in onCreate and read by the lookup, by addProduct and by the click
     * handlers.
     */
    private lateinit var RFID: String
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var realm: Realm
    private lateinit var viewHolder: ViewHolder
    /**
     * Filled from the lookup response and passed to SelectShopLocationFragment only when it is
     * non-null.
     */
    private var productUnitId: Int? = null


    /**
     * Each field calls findViewById when the holder is built, so it must be created after
     * setContentView. serialNumber and productSerial both resolve R.id.watch_serial and point at
     * the same view.
     */
    inner class ViewHolder {
        internal val appToolbar = findViewById<Toolbar>(R.id.app_toolbar)
        internal val appToolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        internal val floatingButton = findViewById<ImageButton>(R.id.floating_button)
        internal val serialNumber = findViewById<TextView>(R.id.watch_serial)
        internal val registerButton = findViewById<Button>(R.id.register_button)
        internal val leaveButton = findViewById<Button>(R.id.leave_button)
        internal val productImage = findViewById<ImageView>(R.id.image_watch)
        internal val productSerial = findViewById<TextView>(R.id.watch_serial)
        internal val productType = findViewById<TextView>(R.id.engine_serial_nr)
        internal val registerLayout = findViewById<RelativeLayout>(R.id.result_register_button_layout)
        internal val floatingImage = findViewById<ImageView>(R.id.floating_image)
        internal var verifyNewProduct = findViewById<ConstraintLayout>(R.id.verify_new_product_layout)
        internal val thisWatsBelongs = findViewById<TextView>(R.id.this_watch_text)
    }


    /**
     * The request runs on the io scheduler and its result comes back on the main thread, so the
     * handlers can touch views. Adding it to the composite lets onDestroy cancel it.
     */
    private fun checkRFID(RFID: String) {
        mCompositeDisposable?.add(NetworkManager.getInstance()

                .checkRFID("application/json", RFID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handlecheckRFIDResponse, this::handlecheckRFIDError))


    }


    /**
     * Sends the stored auth token. The success handler is empty, so this call has no visible
     * effect, and failures are only logged.
     */
    private fun getSelfUser() {
        mCompositeDisposable?.add(NetworkManager.getInstance()
                .getSelfUser(
                        HelperUtilities.getAuthToken(this))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleGetSelfUserResponse, this::handleGetSelfUserError))


    }


    private fun handleGetSelfUserResponse(UserData: UserData) {


    }

    private fun handleGetSelfUserError(error: Throwable) = error.printStackTrace()


    /**
     * The name, type and thumbnail are written only when the product has at least one image.
     * Otherwise these views keep their layout values, but coupon and productUnitId are still read
     * below.
     */
    private fun handlecheckRFIDResponse(productData: ProductData) {

        if (productData.products?.images?.isNotEmpty()!!) {

            viewHolder.productSerial.text = productData.products?.name

            // Joins two fields with a comma, so a universe "Core" and serial "123" give "Core,
            // 123".
            val productType = productData.products?.universeName + ", " + productData.products?.serialNumber

            viewHolder.productType.text = productType


            // Converts 80dp to pixels using the system display metrics: at a density of 2.0 this
            // gives 160px. Both sides are equal, so the thumbnail is square.
            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, Resources.getSystem().displayMetrics)
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80F, Resources.getSystem().displayMetrics)

            // Uses the first image's thumbnailUrl, appended to STORAGE_URL. Picasso's centerCrop
            // needs the resize set just before it.
            Picasso.get().load(ApiService.STORAGE_URL + productData.products?.images!![0].thumbnailUrl)
                    .resize(height.toInt(), width.toInt())
                    .centerCrop().into(viewHolder.productImage)

        }

        // The coupon is copied only when present, so without it the earlier value, false at start,
        // stays in force.
        if (productData.products?.coupon != null) {
            specificWatch = productData.products?.coupon
        }

        productUnitId = productData.products?.productUnitId


    }

    /**
     * The product views are left as laid out, and specificWatch and productUnitId keep their
     * current values.
     */
    private fun handlecheckRFIDError(error: Throwable) {
        Toast.makeText(this, "No product founded", Toast.LENGTH_SHORT).show()
        error.printStackTrace()

    }


    /**
     * The built-in title is hidden so the custom title TextView, set in a font loaded from assets,
     * is the only title shown. The navigation icon acts as back.
     */
    private fun initializeToolbar() {
        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowHomeEnabled(true)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Clearing the state list animator removes the default press elevation animation from both
        // buttons.
        viewHolder.registerButton.stateListAnimator = null
        viewHolder.leaveButton.stateListAnimator = null

        val righteousRegular = Typeface.createFromAsset(assets, "fonts/Gotham-Bold.otf")

        viewHolder.appToolbarTitle.typeface = righteousRegular
        viewHolder.appToolbarTitle.text = getString(R.string.result_title)
    }

    /**
     * When the user is logged in, the register button gets its logged-in label and the floating
     * button and image are hidden. Otherwise the register layout and toolbar are made visible.
     */
    private fun initializeUIElements() {

        if (HelperUtilities.checkIfLoggedIn()) {
            viewHolder.registerButton.text=getString(R.string.result_register)
            viewHolder.floatingButton.visibility=View.GONE
            viewHolder.floatingImage.visibility=View.GONE

        } else {
            viewHolder.registerLayout.visibility = View.VISIBLE
            viewHolder.appToolbar.visibility = View.VISIBLE

        }


        // Stores the tag and sets its flag through HelperUtilities before starting
        // RegisterActivity.
        viewHolder.floatingButton.setOnClickListener {
            HelperUtilities.storeRFID(this, RFID)
            HelperUtilities.setThereRFID(this)

            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }

        // Goes back to scanning and finishes this screen, so back does not return to this result.
        viewHolder.verifyNewProduct.setOnClickListener {
            HelperUtilities.navigateToScan(this)
            finish()
        }


        // Both branches first reject an empty tag and a missing connection, then route on
        // specificWatch as set by the lookup.
        viewHolder.registerButton.setOnClickListener {

            if (HelperUtilities.checkIfLoggedIn()) {

                if (RFID.isEmpty()) {
                    Toast.makeText(this, "RFID not available", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (HelperUtilities.getNetworkStatus(this) == "NETWORK_NO_CONNECTION") {
                    HelperUtilities.noInternetAlert(this)
                    return@setOnClickListener
                }

                if (specificWatch != null) {
                    if (specificWatch!!) {
                        val dialogFragment = SelectShopLocationFragment()
                        val bundle = Bundle()
                        // The bundle keys are written only when productUnitId is known; otherwise
                        // the dialog gets an empty bundle.
                        if (productUnitId != null) {
                            bundle.putInt("productUnitId", productUnitId!!)
                            bundle.putBoolean("isLoggedIn", true)
                        }
                        dialogFragment.arguments = bundle
                        dialogFragment.show(supportFragmentManager, "fragment_select_shop_location")
                    } else {
                        // The toast below appears as soon as the request is sent, before any
                        // server reply; failures later show their own dialog.
                        addProduct()
                        Toast.makeText(baseContext, "Product has been add to collection", Toast.LENGTH_SHORT).show()

                    }


                }
            } else {
                /*Toto je vynimka ked uzivatel nieje prihlaseny*/

                if (RFID.isEmpty()) {
                    Toast.makeText(this, "RFID not available", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (HelperUtilities.getNetworkStatus(this) == "NETWORK_NO_CONNECTION") {
                    HelperUtilities.noInternetAlert(this)
                    return@setOnClickListener
                }

                // The tag is stored before branching, so both the dialog path and the
                // RegisterActivity path happen after it is saved.
                HelperUtilities.storeRFID(this, RFID)
                HelperUtilities.setThereRFID(this)


                if (specificWatch != null) {
                    if (specificWatch!!) {
                        val dialogFragment = SelectShopLocationFragment()
                        val bundle = Bundle()
                        if (productUnitId != null) {
                            bundle.putInt("productUnitId", productUnitId!!)
                            bundle.putBoolean("isLoggedIn", false)
                        }
                        dialogFragment.arguments = bundle
                        dialogFragment.show(supportFragmentManager, "fragment_select_shop_location")
                    } else {
                        val intent = Intent(this, RegisterActivity::class.java)
                        startActivity(intent)
                    }
                }

            }

        }

        viewHolder.leaveButton.setOnClickListener { onBackPressed() }


    }



    /**
     * Repeats the empty-tag and connectivity checks itself, so they still apply when this public
     * method is called directly rather than from the register button.
     */
    fun addProduct() {
        if (RFID.isEmpty()) {
            Toast.makeText(this, "RFID not available", Toast.LENGTH_SHORT).show()
            return
        }
        if (HelperUtilities.getNetworkStatus(this) == "NETWORK_NO_CONNECTION") {
            HelperUtilities.noInternetAlert(this)
            return
        }
        mCompositeDisposable!!.add(
                NetworkManager.getInstance()
                        .addProduct(HelperUtilities.getAuthToken(this), "application/json", RFID)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleAddProductResponse, this::handleAddProductError))

    }


    /**
     * Success is signalled by the string "true" in data and triggers getSelfUser. Otherwise any
     * message is shown, and a reply with neither does nothing.
     */
    private fun handleAddProductResponse(productData: ProductResponse) {
        if (productData.data == "true") {
            getSelfUser()
        } else if (productData.message != null) {
            Toast.makeText(this, productData.message, Toast.LENGTH_SHORT).show()
        }


    }

    /**
     * Only an HttpException that has an error body reaches the dialog. Any other error, or a
     * missing body, is just logged.
     */
    private fun handleAddProductError(error: Throwable) {
        val response = (error as? HttpException)?.response()
        val errorBody = response?.errorBody()?.string()
        if (errorBody == null) {
            error.printStackTrace()
            return
        }

        // The body is read once through string() and parsed as JSON, and its "message" field
        // becomes the dialog text.
        val jObjError = JSONObject(errorBody)
        android.app.AlertDialog.Builder(this).setTitle(R.string.error)
                .setMessage(jObjError.getString("message"))
                .setPositiveButton(R.string.close) { dialog, which -> dialog.dismiss() }.show()

        error.printStackTrace()
    }


    /**
     * The order matters: the layout must exist before the ViewHolder, and the composite and RFID
     * must be set before checkRFID and the click handlers use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        mCompositeDisposable = CompositeDisposable()
        realm = Realm.getDefaultInstance()

        viewHolder = ViewHolder()

        val extras = intent.extras

        if (extras != null) {

            RFID = extras.getString("RFID")!!

        }

        checkRFID(RFID)
        initializeToolbar()
        initializeUIElements()

    }


    override fun onDestroy() {
        // Clearing disposes pending requests, so no handler runs against views after the activity
        // is destroyed.
        mCompositeDisposable!!.clear()
        realm.close()
        super.onDestroy()
    }

    /**
     * Shows LimitedWatchFragment as a dialog under the tag "limited_watch_fragment".
     */
    fun showLimitedWatchFragment() {
        val auth: FragmentManager = supportFragmentManager
        val dialogFragment = LimitedWatchFragment()
        dialogFragment.show(auth, "limited_watch_fragment")
    }
}
