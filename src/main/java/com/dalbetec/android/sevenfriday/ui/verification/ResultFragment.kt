/*
 * Shows the outcome of looking up a scanned product tag and lets the user add that product to a
 * collection or start registration. onCreate reads the RFID argument. onViewCreated opens a Realm
 * and a disposable container, starts the lookup and wires the buttons. The lookup response fills
 * the name, type text and thumbnail, and stores the coupon flag and productUnitId that the
 * register button later reads. Logged-in users either get the shop-location dialog or go through
 * addProduct, then getSelfUser, then the collection screen. Logged-out users have the RFID stored
 * and are sent to that dialog or to registration.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.app.AlertDialog
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.ProductResponse
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductData
import com.dalbetec.android.sevenfriday.db.realm.ProductImages
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragment
import com.dalbetec.android.sevenfriday.ui.fragments.SelectShopLocationFragment
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmList

import org.json.JSONObject

import retrofit2.HttpException

class  ResultFragment : Fragment() {
    private lateinit var viewHolder: ViewHolder
    private lateinit var realm: Realm

    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Variables
     */

    private var specificWatch: Boolean? = false

    /**
     * Taken from the "RFID" argument. It is the hash sent to the lookup and the value posted by
     * addProduct. The register button and addProduct dereference it with !!, so it must be set
     * before either runs.
     */
    private var RFID: String? = null
    /**
     * Filled from the lookup response and handed to the shop-location dialog. It is overwritten on
     * every response, even with null.
     */
    private var productUnitId: Int? = null

    /**
     * Caches the views of the inflated layout once per view creation. serialNumber and
     * productSerial both resolve R.id.watch_serial, so they are the same TextView.
     */
    inner class ViewHolder(view: View) {
        internal val floatingButton: ImageButton
        internal val serialNumber: TextView
        internal val registerButton: Button
        internal val leaveButton: Button
        internal val productImage: ImageView
        internal val productSerial: TextView
        internal val productType: TextView
        internal val registerLayout: RelativeLayout
        internal val floatingImage: ImageView
        internal var verifyNewProduct: ConstraintLayout
        internal val thisWatsBelongs: TextView

        init {
            floatingButton = view.findViewById(R.id.floating_button)
            serialNumber = view.findViewById(R.id.watch_serial)
            registerButton = view.findViewById(R.id.register_button)
            leaveButton = view.findViewById(R.id.leave_button)
            productImage = view.findViewById(R.id.image_watch)
            productSerial = view.findViewById(R.id.watch_serial)
            productType = view.findViewById(R.id.engine_serial_nr)
            registerLayout = view.findViewById(R.id.result_register_button_layout)
            floatingImage = view.findViewById(R.id.floating_image)
            verifyNewProduct = view.findViewById(R.id.verify_new_product_layout)
            thisWatsBelongs = view.findViewById(R.id.this_watch_text)

        }
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. It is
     * tracked in mCompositeDisposable, so clearing that container drops the callbacks.
     */
    fun checkRFID(productHash: String) {
        mCompositeDisposable.add(NetworkManager.getInstance().checkRFID("application/json", productHash)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                ::handlecheckRFIDResponse,
                ::handlecheckRFIDError
            ))
    }

    /**
     * An empty RFID shows a toast and an offline device shows the no-internet alert; in both cases
     * no request is sent. Otherwise the RFID is posted with the stored auth token.
     */
    fun addProduct() {
        if (RFID!!.isNotEmpty()) {

            if (HelperUtilities.getNetworkStatus(requireActivity()) == "NETWORK_NO_CONNECTION") {
                HelperUtilities.noInternetAlert(requireActivity())
                return
            } else {
                mCompositeDisposable.add(NetworkManager.getInstance().addProduct(HelperUtilities.getAuthToken(requireActivity()), "application/json", RFID!!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ::handleAddProductResponse,
                        ::handleAddProductError
                    ))
            }
        } else {
            Toast.makeText(requireActivity(), "RFID not available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Called only after a successful add, so the saved user record reflects the new collection
     * before navigation.
     */
    private fun getSelfUser(){
        mCompositeDisposable.add(NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(requireActivity()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(::handleGetSelfUserResponse,
                ::handleGetSelfUserError))
    }
    private fun handleGetSelfUserResponse(userData: UserData){
        // The user is saved before navigate is called, so the local record is updated by the time
        // the collection destination opens.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        findNavController().navigate(R.id.nav_my_collection, bundleOf("openedFragment" to true))
    }

    private fun handleGetSelfUserError(error: Throwable){
        Toast.makeText(requireActivity(), R.string.error, Toast.LENGTH_SHORT).show()
        error.printStackTrace()
    }

    private fun handleAddProductResponse(productData: ProductResponse) {
        // The server's data field is compared as the string "true". Any other value with a null
        // message produces no feedback.
        if (productData.data == "true"){
            Toast.makeText(requireContext(), "Product has been add to collection", Toast.LENGTH_SHORT).show()
            getSelfUser()
        } else if (productData.message != null){
            Toast.makeText(requireActivity(), productData.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleAddProductError(error: Throwable) {
        // For HTTP failures the error body is read and parsed as JSON. A non-HTTP error or an
        // unparsable body leaves this null, and the dialog falls back to the throwable's own
        // message.
        val exc = error as? HttpException
        val processProblemResponse = exc?.response()?.errorBody()?.string()?.let { runCatching { JSONObject(it) }.getOrNull() }
        AlertDialog.Builder(requireActivity()).setTitle(R.string.error)
            .setMessage(processProblemResponse?.getString("message") ?: error.message)
            .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }.show()
        error.printStackTrace()
    }

    private fun handlecheckRFIDResponse(productData: ProductData) {
        // Images of the product referenced by productIdForImages take precedence over the product's own
        var productImages: RealmList<ProductImages>? = null
        productData.products?.productIdForImages?.let {
            // Looks up a locally stored product by productIdForImages. If no such row exists,
            // product is null and the images stay null, so the response's own images are used. For
            // example, an id of 12 with no row 12 in Realm falls back this way.
            val product = realm.where(Product::class.java).equalTo("id", it).findFirst()
            productImages = product?.images
        }
        if (productImages == null) {
            productImages = productData.products?.images
        }
        // The name, type text and thumbnail are only set when at least one image exists. A product
        // without images leaves the layout's defaults in place.
        if (!productImages.isNullOrEmpty()) {
            val productSerial = viewHolder.productSerial
            productSerial.text = productData.products?.name
            val productType = viewHolder.productType
            // Kotlin string concatenation turns null parts into "null". For example, universeName
            // "X" with a null serialNumber gives "X, null".
            val text = productData.products?.universeName + ", " + productData.products?.serialNumber
            productType.text = text
            // Converts 80dp to pixels with the system display metrics; at density 2.0 this gives
            // 160px. Width and height are equal, so their order in resize does not matter.
            val imageWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, Resources.getSystem().displayMetrics)
            val imageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, Resources.getSystem().displayMetrics)

            // Only the first image's thumbnail path is used, appended to STORAGE_URL.
            Picasso.get().load(ApiService.STORAGE_URL + productImages!![0].thumbnailUrl)
                .resize(imageHeight.toInt(), imageWidth.toInt())
                .centerCrop()
                .into(viewHolder.productImage)
        }

        // A null coupon keeps the previous value of specificWatch.
        productData.products?.coupon?.let {
            specificWatch = productData.products?.coupon
        }

        productUnitId = productData.products?.productUnitId

    }

    private fun handlecheckRFIDError(error: Throwable) {
        Toast.makeText(requireActivity(), "No product founded", Toast.LENGTH_SHORT).show()
        error.printStackTrace()
    }

    private fun initializeUIElements() {
        (activity as DrawerActivity?)!!.hideEverythingOnActionBar()
        viewHolder.registerButton.stateListAnimator = null

        viewHolder.leaveButton.stateListAnimator = null


        // Logged-in users get the register label and lose the floating sign-in controls.
        // Logged-out users get the register layout made visible.
        if (HelperUtilities.checkIfLoggedIn()) {
            viewHolder.registerButton.text = getString(R.string.result_register)
            viewHolder.floatingButton.visibility = View.GONE
            viewHolder.floatingImage.visibility = View.GONE
        } else {
            viewHolder.registerLayout.visibility = View.VISIBLE
        }

        viewHolder.floatingButton.setOnClickListener {
            findNavController().navigate(R.id.nav_user)
        }

        // Starts the scan screen and finishes the current activity, so pressing back does not
        // return to this result.
        viewHolder.verifyNewProduct.setOnClickListener {
            HelperUtilities.navigateToScan(requireActivity())
            requireActivity().finish()
        }

        // Both branches check the RFID and connectivity first. A null specificWatch makes the
        // click do nothing after those checks.
        viewHolder.registerButton.setOnClickListener {
            if (HelperUtilities.checkIfLoggedIn()) {
                if (RFID!!.isEmpty()) {
                    Toast.makeText(requireActivity(), "RFID not available", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    if (HelperUtilities.getNetworkStatus(requireActivity()) == "NETWORK_NO_CONNECTION") {
                        HelperUtilities.noInternetAlert(requireActivity())
                        return@setOnClickListener
                    } else {
                        specificWatch?.let {
                            if (it) {
                                val selectShopLocationFragment = SelectShopLocationFragment()
                                val bundle = Bundle()
                                // If productUnitId is null the bundle stays empty, so the
                                // isLoggedIn flag is missing as well.
                                productUnitId?.let {productUnitId ->
                                    bundle.putInt("productUnitId", productUnitId)
                                    bundle.putBoolean("isLoggedIn", true)
                                }
                                selectShopLocationFragment.arguments = bundle
                                // The logged-in path hosts the dialog in childFragmentManager,
                                // while the logged-out path below uses the activity's
                                // supportFragmentManager.
                                selectShopLocationFragment.show(childFragmentManager, "fragment_select_shop_location")
                            } else {
                                addProduct()
                            }
                        }
                    }
                }
            } else {
                if (RFID!!.isNotEmpty()) {
                    if (HelperUtilities.getNetworkStatus(requireActivity()) == "NETWORK_NO_CONNECTION") {
                        HelperUtilities.noInternetAlert(requireActivity())
                        return@setOnClickListener
                    } else {
                        // The RFID and its flag are persisted through HelperUtilities before
                        // leaving this screen.
                        HelperUtilities.storeRFID(requireActivity(), RFID)
                        HelperUtilities.setThereRFID(requireActivity())
                        specificWatch?.let {
                            if (it) {
                                val selectShopLocationFragment = SelectShopLocationFragment()
                                val bundle = Bundle()
                                productUnitId?.let { productUnitId ->
                                    bundle.putInt("productUnitId", productUnitId)
                                    bundle.putBoolean("isLoggedIn", false)
                                }
                                selectShopLocationFragment.arguments = bundle
                                selectShopLocationFragment.show(requireActivity().supportFragmentManager, "fragment_select_shop_location")
                            } else {
                                // The user journey is recorded before navigating to registration.
                                AnalyticsHelper.setUserJourney(UserJourney.SCAN_AND_REGISTER)
                                findNavController().navigate(R.id.nav_registration)
                            }
                        }

                    }
                } else {
                    Toast.makeText(requireActivity(), "RFID not available", Toast.LENGTH_SHORT).show()
                }
            }
        }

        viewHolder.leaveButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

    }

    /**
     * Shows LimitedWatchFragment as a dialog hosted by this fragment's child manager.
     */
    fun showLimitedWatchFragment(){
        val limitedWatchFragment = LimitedWatchFragment()
        limitedWatchFragment.show(childFragmentManager, "limited_watch_fragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate rather than with the view, so it is kept across view recreation. The
        // lookup itself starts in onViewCreated.
        RFID = arguments?.getString("RFID")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.activity_result, container, false)

        viewHolder = ViewHolder(root)
        return root
    }

    override fun onDestroyView() {
        // The disposables are cleared before the Realm is closed, so a late lookup response cannot
        // query a closed Realm.
        mCompositeDisposable.clear()
        realm.close()
        super.onDestroyView()
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh container and Realm are created for each view. This pairs with their release in
        // onDestroyView.
        mCompositeDisposable = CompositeDisposable()
        realm = Realm.getDefaultInstance()

        // The lookup runs only when an RFID argument was given. Its result arrives asynchronously
        // on the main thread, after initializeUIElements has returned.
        RFID?.let {
            checkRFID(RFID!!)
        }
        initializeUIElements()
    }


}
