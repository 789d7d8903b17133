/*
 * Shows one picked image, lets the user tag it with up to three category and model pairs read from
 * Realm, and uploads it with a place name and a date. onCreate reads the "imageUrl" and "type"
 * extras, starts the location lookup, opens Realm and wires the views. onWindowFocusChanged
 * measures the preview and draws it once. The selector texts open a StringPickerDialog whose
 * callback, onValueChange, uses inputType to route the pick into the right slot. The upload button
 * re-encodes the image as JPEG and posts it, then refetches the user, stores it and finishes;
 * realm and mCompositeDisposable live until onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.Category
import com.dalbetec.android.sevenfriday.db.realm.MyImages
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.fragments.StringPickerDialog
import com.dalbetec.android.sevenfriday.util.CrashlyticsLogging
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.Formatter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ImageHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The activity is itself the NumberPicker listener for every StringPickerDialog it opens, so one
 * callback serves all six selectors and inputType tells them apart.
 */
class UploadActivity : AppCompatActivity(), NumberPicker.OnValueChangeListener {

    /**
     * Raw "imageUrl" extra: a file path when type is "photo", a content URI string when it is
     * "gallery".
     */
    private var imageUrlString: String? = null
    /**
     * Copy of the path that setPic decodes from.
     */
    private var mCurrentPhotoPath: String? = null
    /**
     * Pixel size of the preview view, filled on window focus; while either is null setPic shows a
     * toast instead of decoding.
     */
    private var targetW: Int? = null
    private var targetH: Int? = null
    private lateinit var viewHolder: ViewHolder
    /**
     * True once a non-empty path arrived; onWindowFocusChanged clears it after drawing so later
     * focus changes do not decode the image again.
     */
    private var canCallSetPic = false
    /**
     * One of "productOne", "modelOne", "productTwo", "modelTwo", "productThree", "modelThree"; set
     * by a click listener just before the picker opens.
     */
    private var inputType: String? = null
    private lateinit var realm: Realm
    private var bitmap: Bitmap? = null
    private var imageType: String? = null
    /**
     * Either "first address part, country" or "No location"; written later by the location
     * callback, and uploadUserPostPicture substitutes "No location" if it is still null.
     */
    private var location: String? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Assigned only in uploadUserPostPicture, right before the request is built.
     */
    private lateinit var imageDate: String
    /**
     * Name returned by the upload response, matched against the filenames of the refetched user's
     * images.
     */
    private var imageName: String? = null
    /**
     * Product ids hold Category ids and only filter the model picker; model ids hold Product ids
     * and are what gets uploaded. Slots two and three start null.
     */
    private var selectedProductOneId: Int? = null
    private var selectedModelOneId: Int? = null
    private var selectedProductTwoId: Int? = null
    private var selectedModelTwoId: Int? = null
    private var selectedProductThreeId: Int? = null
    private var selectedModelThreeId: Int? = null
    /**
     * Holds both network subscriptions so onDestroy can clear them together.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewHolder calls findViewById in its field initialisers, so it must be built after
        // setContentView.
        setContentView(R.layout.activity_upload)
        viewHolder = ViewHolder()
        val extras = intent.extras
        extras?.run {
            imageUrlString = getString("imageUrl")
            imageType = getString("type")
            mCurrentPhotoPath = imageUrlString
            // Only an empty string is treated as a failed load; in that case canCallSetPic stays
            // false and no preview is drawn.
            if (mCurrentPhotoPath == "") {
                Toast.makeText(this@UploadActivity, "Failed to load image", Toast.LENGTH_SHORT).show()
            } else {
                canCallSetPic = true
            }
            // Runs inside the extras block, so the location lookup starts only when the activity
            // was given extras.
            initializeLocation()
        }

        // Realm must be open before initializeUIElements, which queries it for the default
        // selections.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        initializeToolbar()
        initializeUIElements()
    }

    /*=============== INITIALIZE METHODS =====================*/
    private fun initializeLocation() {
        // Sets location from the last known fused location, reverse-geocoded to one address.
        // Without coarse location permission it requests it with code 1249 and leaves location
        // null.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // lastLocation may be null when the device has no fix; that case falls through to "No
            // location".
            fusedLocationClient.lastLocation.addOnSuccessListener { lastLocation ->
                if (lastLocation != null) {
                    try {
                        val geocoder = Geocoder(this, Locale.getDefault())
                        // maxResults is 1, so only index 0 is read below.
                        val addresses: List<Address>? = geocoder.getFromLocation(lastLocation.latitude, lastLocation.longitude, 1)
                        val address = addresses?.get(0)?.getAddressLine(0)
                        val country = addresses?.get(0)?.countryName
                        // For the address line "A, B, C" and the country "X" the result is "A, X".
                        // A null address line is interpolated as the text null.
                        location = "${address?.substringBefore(',')}, $country"
                        // Returning skips the "No location" fallback; a geocoder exception goes to
                        // the catch and then to the fallback.
                        return@addOnSuccessListener
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                location = "No location"
            }
        } else {
            // The grant is handled in onRequestPermissionsResult, which only logs coordinates, so
            // location stays null until the upload fills it.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1249)
        }
    }
    /**
     * Hides the built-in title and shows the upload title in a custom TextView using the Gotham
     * asset font; the navigation arrow acts as back.
     */
    private fun initializeToolbar() {
        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewHolder.appToolbar.setNavigationIcon(R.drawable.arrow_back_black)
        val myTypeface = Typeface.createFromAsset(assets, "fonts/Gotham-Book.otf")
        viewHolder.appToolbarTitle.typeface = myTypeface
        viewHolder.appToolbarTitle.text = getString(R.string.upload_title)
        viewHolder.appToolbarTitle.setTextColor(resources.getColor(R.color.full_black))
        viewHolder.appToolbar.setBackgroundColor(resources.getColor(R.color.full_white))
    }
    private fun initializeUIElements() {
        viewHolder.uploadButton.setOnClickListener {
            // Any status string other than "NETWORK_NO_CONNECTION" is allowed to upload.
            val status = HelperUtilities.getNetworkStatus(this)
            if (status != "NETWORK_NO_CONNECTION")
                uploadUserPostPicture()
            else
                HelperUtilities.noInternetAlert(this)
        }
        viewHolder.cancelButton.setOnClickListener {
            onBackPressed()
        }
        viewHolder.progressBar.visibility = View.GONE
        //setup product selectors.
        viewHolder.itemLayoutOne.visibility = View.VISIBLE
        viewHolder.itemLayoutTwo.visibility = View.GONE
        viewHolder.itemLayoutThree.visibility = View.GONE

        viewHolder.addProductButton.visibility = View.VISIBLE
        viewHolder.addProductButton.setOnClickListener {
            // The first tap shows slot two. The second shows slot three and hides the whole add
            // area, so no fourth slot can be requested.
            if (viewHolder.itemLayoutTwo.visibility == View.GONE) {
                viewHolder.itemLayoutTwo.visibility = View.VISIBLE
            } else if (viewHolder.itemLayoutThree.visibility == View.GONE) {
                viewHolder.itemLayoutThree.visibility = View.VISIBLE
                viewHolder.addProductLayout.visibility = View.GONE
            }
        }
        // Defaults are the first stored Category and the first stored Product, each found by its
        // own query. With an empty Realm both ids and texts are null.
        selectedProductOneId = realm.where(Category::class.java).findFirst()?.id
        viewHolder.itemProductTextOne.text = realm.where(Category::class.java).findFirst()?.name
        selectedModelOneId = realm.where(Product::class.java).findFirst()?.id
        viewHolder.itemModelTextOne.text = realm.where(Product::class.java).findFirst()?.name
        setOnClickListenersForSelectors()
    }
    private fun setOnClickListenersForSelectors() {
        // Step One
        val categoryArrayString = arrayListOf<String>()
        // The category names are built once, since categories do not depend on any selection.
        val results = realm.where(Category::class.java).findAll()
        results.forEach { category ->
            categoryArrayString.add(category.name.orEmpty())
        }
        viewHolder.itemProductTextOne.setOnClickListener {
            inputType = "productOne"
            showStringPicker(categoryArrayString.toTypedArray())
        }
        viewHolder.itemModelTextOne.setOnClickListener {
            inputType = "modelOne"
            // The model list is rebuilt on every click because it depends on the category
            // currently chosen in this slot. If nothing matches, the array is empty and
            // showStringPicker opens nothing.
            val productResults = realm.where(Product::class.java).equalTo("categoryId", selectedProductOneId).findAll()
            val productArrayString = arrayListOf<String>()
            productResults.forEach { product ->
                    productArrayString.add(product.name.orEmpty())
            }
            showStringPicker(productArrayString.toTypedArray())
        }
        // Step Two
        viewHolder.itemProductTextTwo.setOnClickListener {
            inputType = "productTwo"
            showStringPicker(categoryArrayString.toTypedArray())
        }
        viewHolder.itemModelTextTwo.setOnClickListener {
            inputType = "modelTwo"
            // selectedProductTwoId is null until the user picks a category in slot two.
            val productResults = realm.where(Product::class.java).equalTo("categoryId", selectedProductTwoId).findAll()
            val productArrayString = arrayListOf<String>()
            productResults.forEach { product ->
                productArrayString.add(product.name.orEmpty())
            }
            showStringPicker(productArrayString.toTypedArray())
        }

        // Step Three
        viewHolder.itemProductTextThree.setOnClickListener {
            inputType = "productThree"
            showStringPicker(categoryArrayString.toTypedArray())
        }
        viewHolder.itemModelTextThree.setOnClickListener {
            inputType = "modelThree"
            val productResults = realm.where(Product::class.java).equalTo("categoryId", selectedProductThreeId).findAll()
            val productArrayString = arrayListOf<String>()
            productResults.forEach { product ->
                productArrayString.add(product.name.orEmpty())
            }
            showStringPicker(productArrayString.toTypedArray())
        }
    }

    /*=============== SELECTOR METHODS =====================*/
    private fun setPic(imageView: ImageView) {
        // Decodes twice: first bounds only, then subsampled to the view size. A 4000x3000 photo in
        // a 1000x500 view gives min(4000/1000, 3000/500) = min(4, 6) = 4, so it is decoded at
        // about 1000x750. The division is integer division.
        if (targetW != null && targetH != null) {
            val bmOptions = BitmapFactory.Options()
            bmOptions.inJustDecodeBounds = true
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
            val photoW = bmOptions.outWidth
            val photoH = bmOptions.outHeight
            val scaleFactor = Math.min(photoW / targetW!!, photoH / targetH!!)
            bmOptions.inJustDecodeBounds = false
            bmOptions.inSampleSize = scaleFactor
            bmOptions.inPurgeable = true
            val bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
            imageView.setImageBitmap(bitmap)
        } else {
            Toast.makeText(this, "Cannot show picture", Toast.LENGTH_SHORT).show()
        }
    }
    private fun showStringPicker(arrayString: Array<String>) {
        // An empty array opens no dialog; otherwise the activity is registered as the value
        // listener before the dialog is shown.
        if (arrayString.isNotEmpty()) {
            val newFragment = StringPickerDialog()
            newFragment.setValueArray(arrayString)
            newFragment.setValueChangeListener(this)
            newFragment.show(supportFragmentManager, "time picker")
        }
    }

    /*=======================  USER POST IMAGE METHODS =========================*/
    private fun uploadUserPostPicture() {
        // Needs READ_EXTERNAL_STORAGE. Without it, the permission is requested and the user must
        // tap upload again after granting.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (imageUrlString != null && imageUrlString != "") {
                var file: File? = null
                // A camera photo is decoded, passed to ImageHelper.scaleDown with 1600f and true,
                // re-encoded as JPEG at quality 100 and written back over the same file, so the
                // upload sends the re-encoded bytes.
                if (imageType == "photo") {
                    file = File(imageUrlString)
                    // Logs the size in KB, from file length divided by 1024.
                    Log.d("fileSizeBefore", ((file.length() / 1024)).toInt().toString())
                    val bitmap: Bitmap = BitmapFactory.decodeFile(imageUrlString)
                    val scaledBitmap: Bitmap = ImageHelper.scaleDown(bitmap, 1600f, true)

                    val bos = ByteArrayOutputStream()
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    val bitmapdata = bos.toByteArray()

                    val fos = FileOutputStream(file)
                    fos.write(bitmapdata)
                    Log.d("fileSizeAfter", ((file.length() / 1024)).toInt().toString())
                    fos.flush()
                    fos.close()

                } else if (imageType == "gallery") {
                    // A content URI cannot be sent as a File, so the re-encoded bytes go to
                    // "myfile" in cacheDir, which is overwritten by each gallery upload.
                    file = File(cacheDir, "myfile")
                    val uri = Uri.parse(imageUrlString)
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    val scaledBitmap: Bitmap = ImageHelper.scaleDown(bitmap, 1600f, true)

                    val bos = ByteArrayOutputStream()
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    val bitmapdata = bos.toByteArray()

                    //write the bytes in file
                    val fos = FileOutputStream(file)
                    fos.write(bitmapdata)

                    fos.flush();
                    fos.close();
                }

                val mediaType = "multipart/form-data".toMediaTypeOrNull()
                // file is set only by the two branches above, so imageType must be "photo" or
                // "gallery" when this is reached.
                val requestFile = RequestBody.create(mediaType, file!!)
                val image = MultipartBody.Part.createFormData("image", file.name, requestFile)
                // Uses the first stored User; if there is none, id is null and the part carries
                // the text null.
                val id = realm.where(User::class.java).findFirst()?.id
                val userId = RequestBody.create("text/plain".toMediaTypeOrNull(), id.toString())
                // Only non-null model ids are added, in slot order. Slot one with 5 and slot two
                // with 9 give [5, 9].
                val modelList = ArrayList<Int>()
                selectedModelOneId?.run { modelList.add(this) }
                selectedModelTwoId?.run { modelList.add(this) }
                selectedModelThreeId?.run { modelList.add(this) }
                val calendar = Calendar.getInstance()
                imageDate = Formatter.getDateString(calendar.timeInMillis)
                if (location == null)
                    location = "No location"
                // The window is disabled while the request runs; each response and error handler
                // that follows calls restoreWindow.
                HelperUtilities.disableWindow(this, viewHolder.progressBar)
                // The request subscribes on a new thread and delivers its result on the main
                // thread. Adding it to the composite lets onDestroy stop it.
                mCompositeDisposable?.add(
                    NetworkManager.getInstance()
                        .userImagePost(
                            HelperUtilities.getAuthToken(this),
                            "application/json",
                            image,
                            userId,
                            modelList,
                            imageDate,
                            location
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(
                            this::handleUploadUserImagePostResponse,
                            this::handleUploadUserImagePostError
                        )
                )

            } else {
                Toast.makeText(this, "Upload failed.", Toast.LENGTH_SHORT).show()
            }
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 11111
            )
        }
    }
    /**
     * A successful upload records the returned name and refetches the user. The activity finishes
     * in handleGetSelfUserResponse or handleGetSelfUserError.
     */
    private fun handleUploadUserImagePostResponse(userImagePostResponseDataModel: UserImagePostResponseDataModel) {
        imageName = userImagePostResponseDataModel.UserImagePostResponseData?.name
        getSelfUser()
        // Runs after getSelfUser has started, and its exceptions are swallowed, so a logging
        // failure cannot stop the refetch.
        try {
            CrashlyticsLogging.logImageSuccess()
        } catch (e: Exception) {

        }
    }
    private fun handleUploadUserImagePostError(error: Throwable) {
        try {
            CrashlyticsLogging.logImageError(error)
        } catch (e: Exception) {

        }
        // The activity stays open after a failed upload, so the user can retry.
        HelperUtilities.restoreWindow(this, viewHolder.progressBar)
        Toast.makeText(this, "Image upload failed", Toast.LENGTH_SHORT).show()
        error.printStackTrace()
    }

    /*=======================  USER GET SELF DATA  =========================*/
    private fun getSelfUser() {
            // Fetches the user on the io scheduler; both outcomes end by finishing the activity.
            mCompositeDisposable?.add(
                NetworkManager.getInstance()
                    .getSelfUser(HelperUtilities.getAuthToken(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        this::handleGetSelfUserResponse,
                        this::handleGetSelfUserError
                    )
            )

    }
    private fun handleGetSelfUserResponse(userData: UserData) {
        // Passes the refetched user to DatabaseUtilities.setupUser before the loop reads User from
        // Realm.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        HelperUtilities.restoreWindow(this, viewHolder.progressBar)
        var imageId: Int? = null
        // Scans the stored user's images for the filename the upload returned and stops at the
        // first match; imageId stays null if none matches.
        for (myImages in realm.where(User::class.java).findFirst()?.myImages as List<MyImages>) {
            if (myImages.filename == imageName) {
                imageId = myImages.id
                break
            }
        }
        finish()
    }
    /**
     * Reached after the upload itself succeeded, so the activity still closes.
     */
    private fun handleGetSelfUserError(error: Throwable) {
        error.printStackTrace()
        HelperUtilities.restoreWindow(this, viewHolder.progressBar)
        finish()
    }

    /*============ HELPER METHODS =================*/
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Each branch reads displayedValues at picker.value, so picking index 2 of ["A", "B", "C"]
        // gives "C". It then maps the name back to an id with a Realm lookup by name, which
        // returns the first match if names repeat. Changing a category leaves that slot's model
        // unchanged.
        when (inputType) {
            "productOne" -> {
                val input = picker?.displayedValues?.get(picker.value)
                viewHolder.itemProductTextOne.text = input
                val category = realm.where(Category::class.java).equalTo("name", input).findFirst()
                selectedProductOneId = category?.id
            }
            "productTwo" -> {
                val input = picker?.displayedValues?.get(picker.value)
                viewHolder.itemProductTextTwo.text = input
                val category = realm.where(Category::class.java).equalTo("name", input).findFirst()
                selectedProductTwoId = category?.id
            }
            "productThree" -> {
                val input = picker?.displayedValues?.get(picker.value)
                viewHolder.itemProductTextThree.text = input
                val category = realm.where(Category::class.java).equalTo("name", input).findFirst()
                selectedProductThreeId = category?.id
            }
            "modelOne" -> {
                val input = picker?.displayedValues?.get(picker.value)
                viewHolder.itemModelTextOne.text = input
                // The model is looked up by name across all products, not only those in the slot's
                // category.
                val model = realm.where(Product::class.java).equalTo("name", input).findFirst()
                selectedModelOneId = model?.id
            }
            "modelTwo" -> {
                val input = picker?.displayedValues?.get(picker.value)
                viewHolder.itemModelTextTwo.text = input
                val model = realm.where(Product::class.java).equalTo("name", input).findFirst()
                selectedModelTwoId = model?.id
            }
            "modelThree" -> {
                val input = picker?.displayedValues?.get(picker.value)
                viewHolder.itemModelTextThree.text = input
                val model = realm.where(Product::class.java).equalTo("name", input).findFirst()
                selectedModelThreeId = model?.id
            }
        }
    }
    /**
     * Focus is the first point where the preview has a measured size, so the targets are captured
     * here.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            targetW = viewHolder.uploadImage.width
            targetH = viewHolder.uploadImage.height

            // A gallery URI is decoded at full size without sampling; a photo path goes through
            // setPic. Other types leave canCallSetPic set.
            if (canCallSetPic) {
                if (imageType == "gallery") {
                    val uri = Uri.parse(imageUrlString)
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    viewHolder.uploadImage.setImageBitmap(bitmap)
                    canCallSetPic = false
                } else if (imageType == "photo") {
                    setPic(viewHolder.uploadImage)
                    canCallSetPic = false
                }
            }
        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 1249 is handled. On a grant the coordinates are only logged; the lambda
        // parameter named location is not the location field.
        if (requestCode == 1249) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    Log.d("location", "${location?.latitude}..${location?.longitude}")
                }
            }
        }
    }
    override fun onDestroy() {
        // Closes Realm and disposes pending subscriptions so late responses do not run against a
        // closed Realm.
        realm.close()
        mCompositeDisposable?.clear()
        super.onDestroy()
    }

    /**
     * An inner class so its initialisers can call the activity's findViewById; every view is
     * looked up once, when it is constructed.
     */
    inner class ViewHolder {
        internal val appToolbar : Toolbar = findViewById(R.id.app_toolbar_upload)
        internal val appToolbarTitle : TextView = findViewById(R.id.app_toolbar_upload_title)
        /**
         * The clickable RelativeLayout that reveals more slots; it is separate from
         * addProductLayout, the container hidden after slot three.
         */
        internal val addProductButton : RelativeLayout = findViewById(R.id.upload_add_product_layout)
        internal val cancelButton : Button = findViewById(R.id.upload_cancel_button)
        internal val uploadButton : Button = findViewById(R.id.upload_upload_button)
        internal val uploadImage : ImageView = findViewById(R.id.upload_image)
        internal val progressBar : ProgressBar = findViewById(R.id.upload_progress)
        internal val itemLayoutOne : LinearLayout = findViewById(R.id.upload_layout_one)
        internal val itemLayoutTwo : LinearLayout = findViewById(R.id.upload_layout_two)
        internal val itemLayoutThree : LinearLayout = findViewById(R.id.upload_layout_three)

        internal val itemProductTextOne : TextView = findViewById(R.id.upload_select_product_text_one)
        internal val itemModelTextOne : TextView = findViewById(R.id.upload_select_model_text_one)

        internal val itemProductTextTwo : TextView = findViewById(R.id.upload_select_product_text_two)
        internal val itemModelTextTwo : TextView = findViewById(R.id.upload_select_model_text_two)

        internal val itemProductTextThree : TextView = findViewById(R.id.upload_select_product_text_three)
        internal val itemModelTextThree : TextView = findViewById(R.id.upload_select_model_text_three)

        internal val addProductLayout : LinearLayout = findViewById(R.id.add_product_layout)

    }

}
