/*
 * Lets the user build and upload a travel post: pick or take a photo, tag a product and a date,
 * write text, then send it all as one multipart request. Lifecycle callbacks set up state in
 * order. onCreate opens the Realm and the disposable container and seeds the date; onCreateView
 * binds the ViewHolder and may preload an image from arguments; onViewCreated fills the product
 * spinner, fetches countries and wires the buttons. The shared NewPost collects the image path,
 * product id and country name as the user acts, and addTravelBookEntry turns it into request
 * parts. Sharing is enabled only once a consent flag is stored in preferences.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.camera.CameraFilterActivity
import com.dalbetec.android.sevenfriday.db.model.AddTravelBookEntryResponse
import com.dalbetec.android.sevenfriday.db.model.CountryResponse
import com.dalbetec.android.sevenfriday.db.model.NewPost
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.PrivacyActivity
import com.dalbetec.android.sevenfriday.ui.fragments.dialog.TravelBookEntryShareSuccessDialogFragment
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.Formatter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmResults
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements OnDateSetListener itself so the picker opened in initTextViewDate reports back to
 * onDateSet.
 */
class NewPostShareFragment : Fragment(), DatePickerDialog.OnDateSetListener {


    /**
     * Holds the travel date: it starts at now, is moved by onDateSet, and seeds the picker's
     * initial year, month and day.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Accumulates the post's fields across callbacks; image stays an empty string until a photo is
     * handled, and addTravelBookEntry refuses to send while it is empty.
     */
    private val newPost = NewPost()
    /**
     * Request codes that tell the camera screen's result apart from the privacy screen's result in
     * onActivityResult.
     */
    private val CAMERA_REQUEST = 1
    private val PRIVACY_REQUEST = 2

    /**
     * Opened in onCreate and closed in onDestroy, so every query here must run between those two
     * calls.
     */
    private lateinit var realm: Realm
    /**
     * Collects network subscriptions so onDestroyView can clear them before any result handler
     * touches a released view.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * First stored User, read in onViewCreated and used as a fallback source for the country name.
     */
    private var user: User? = null

    /**
     * Image path passed in fragment arguments; when present, this image is used and the photo,
     * product and hint controls are hidden.
     */
    private var thumbnailUrl: String? = null
    /**
     * Formatted travel date that is sent in the request; set to today in onCreate and replaced on
     * each date pick.
     */
    private lateinit var selectedDate: String

    private lateinit var viewHolder: ViewHolder
    /**
     * Kept so the dialog can be dismissed in onDestroyView and so a privacy screen result can
     * press its OK button.
     */
    private var ugcDialog: Dialog? = null

    /**
     * Looks up each view once from the inflated layout; it is built in onCreateView, so every
     * method using it must run after that.
     */
    inner class ViewHolder(view: View) {

        internal val imageViewPostDetail: ImageView = view.findViewById(R.id.imageViewPostDetail)
        internal val spinnerCountry: Spinner = view.findViewById(R.id.spinnerCountry)
        internal val spinnerProduct: Spinner = view.findViewById(R.id.spinnerProduct)
        /**
         * The date field is a TextView under the editTextDate id; it opens a picker on click
         * rather than taking typed input.
         */
        internal val textViewDate: TextView = view.findViewById(R.id.editTextDate)

        internal val textViewHint: TextView = view.findViewById(R.id.textViewHint)

        internal val editTextPost: EditText = view.findViewById(R.id.editTextPost)
        internal val buttonShare: Button = view.findViewById(R.id.buttonShare)

        internal val fabPhoto: FloatingActionButton = view.findViewById(R.id.fabPhoto)

        internal val loader: RelativeLayout = view.findViewById(R.id.loader)

    }

    /**
     * Checks the connection and the image first. It then builds each form field as a plain-text
     * request body and the image as a multipart part, subscribes on the io scheduler and delivers
     * results on the main thread.
     */
    private fun addTravelBookEntry() {

        // Compares against the status string returned by HelperUtilities; with no connection only
        // an alert is shown and nothing is sent.
        if (HelperUtilities.getNetworkStatus(requireContext()) == "NETWORK_NO_CONNECTION") {
            HelperUtilities.noInternetAlert(requireContext())
        } else {

            // An empty path means no photo was picked or taken yet; handleImage also stores an
            // empty string when given a null URI.
            if (newPost.image == "") {
                Toast.makeText(
                    requireContext(), "Making a photo is a requirement for sharing a moment!",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // The loader stays visible until the success or error handler hides it.
            showLoading(true)

            // Uses the first stored User's id; if there is no user or its id is null, the let
            // block is skipped and no request is built.
            realm.where(User::class.java).findFirst()?.id?.let { user_id ->

                val userId = user_id.toInt().toString().toRequestBody("text/plain".toMediaTypeOrNull())
                // productId is empty when the placeholder is selected or when the image came from
                // arguments, so an empty part is sent in those cases.
                val productId = newPost.productId.toRequestBody("text/plain".toMediaTypeOrNull())
                val countryName = newPost.countryName.toRequestBody("text/plain".toMediaTypeOrNull())
                val postText = viewHolder.editTextPost.text.toString().toRequestBody("text/plain".toMediaTypeOrNull())
                // Sends selectedDate rather than newPost.dateOfTravel, so an untouched date field
                // still sends today's date from onCreate.
                val dateOfTravel = selectedDate.toRequestBody("text/plain".toMediaTypeOrNull())

                // newPost.image holds a filesystem path, taken either from a file URI's path in
                // handleImage or from the argument path.
                val file = File(newPost.image)

                val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())

                // The form field is named image and carries the file's own name.
                val body = MultipartBody.Part.createFormData("image", file.name, requestFile)


                val addTravelBookEntryRequest = NetworkManager.instance.addTravelBookEntry(
                    HelperUtilities.getAuthToken(requireContext()!!), userId, productId, countryName, postText, dateOfTravel, body
                )

                // Adding the call to the container lets onDestroyView dispose it; observeOn puts
                // both callbacks on the main thread so they can change views.
                mCompositeDisposable?.add(
                    addTravelBookEntryRequest!!.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { travelBookEntryData ->
                                handleAddTravelPostEntryResponse(travelBookEntryData)
                            },
                            { throwable ->
                                handleAddTravelPostEntryError(
                                    throwable
                                )
                            }
                        )
                )

            }

        }
    }

    /**
     * Logs the failure and hides the loader so the form can be used again.
     */
    private fun handleAddTravelPostEntryError(error: Throwable) {
        error.printStackTrace()
        showLoading(false)
    }

    /**
     * Hides the loader and shows the success dialog through the fragment manager under a fixed
     * tag.
     */
    private fun handleAddTravelPostEntryResponse(addTravelBookEntryResponse: AddTravelBookEntryResponse) {
        showLoading(false)
        val dialog = TravelBookEntryShareSuccessDialogFragment.newInstance()
        dialog.show(requireFragmentManager(), "TravelBookEntryShareSuccessDialogFragment")
        Log.d("TAG", addTravelBookEntryResponse.data.toString())
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory and records its absolute path
     * in mCurrentPhotoPath. createTempFile adds a random part between the timestamp prefix and the
     * suffix, so two calls in the same second still get different names.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // getExternalFilesDir can return null, and createTempFile then falls back to the default
        // temporary directory.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )

        mCurrentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Absolute path of the last file made by createImageFile.
     */
    private var mCurrentPhotoPath: String? = null

    /**
     * Builds a GET_CONTENT chooser for any image type; the result comes back to onActivityResult
     * under request code 3333.
     */
    private fun dispatchSelectPictureIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        var photoFile: File? = null
        try {
            // If the file cannot be created, a toast is shown and the chooser is not started.
            photoFile = createImageFile()
        } catch (ex: IOException) {
            // Error occurred while creating the File
            Toast.makeText(requireContext(), "Cannot select picture", Toast.LENGTH_SHORT).show()
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // The FileProvider authority is the app's package name; getUriForFile throws if no
            // provider with that authority covers the file's directory.
            val photoURI = FileProvider.getUriForFile(
                requireContext(), requireContext().applicationContext.packageName, photoFile
            )
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3333)
        }
    }

    /**
     * Fetches the country list on the io scheduler and hands it to handleCountriesResponse on the
     * main thread; with no connection only an alert is shown.
     */
    private fun getCountries() {

        if (HelperUtilities.getNetworkStatus(requireContext()) == "NETWORK_NO_CONNECTION") {
            HelperUtilities.noInternetAlert(requireContext())
        } else {

            val getCountriesRequest = NetworkManager.instance.getCountries(
                HelperUtilities.getAuthToken(requireContext()!!)
            )

            mCompositeDisposable?.add(
                getCountriesRequest!!.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { countries ->
                            handleCountriesResponse(countries)
                        },
                        { throwable ->
                            handleCountriesError(
                                throwable
                            )
                        }
                    )
            )

        }
    }

    /**
     * Failures only print a stack trace, and countryName keeps whatever it held before.
     */
    private fun handleCountriesError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Picks the country whose isoCode matches the device's network or SIM country code in upper
     * case. For example, a code of ch becomes CH and selects the entry with isoCode CH, while an
     * empty code matches only an entry with an empty isoCode.
     */
    private fun handleCountriesResponse(countryResponse: CountryResponse) {
        val countryCode = getCountry(requireContext())
        val country = countryResponse.countries.filter {
            it.isoCode == countryCode.toUpperCase(Locale.getDefault())
        }.getOrNull(0)

        // Only a match overwrites countryName; without one, the earlier value stays.
        country?.let { newPost.countryName = country.name}
        // The stored user's country is used only when countryName is still null or empty after the
        // lookup.
        if (newPost.countryName.isNullOrEmpty()) {
            user?.let { u->
                u.country?.let {
                    newPost.countryName = it
                }
            }
        }

        Log.d("AAA", "newPost.countryName :   ${newPost.countryName}")
    }

    /**
     * Returns an empty string when the telephony lookup fails or gives null, so the caller can
     * always upper-case the result.
     */
    private fun getCountry(context: Context): String {
        val country = getNetworkOrSimCountry(context)
        return country ?: ""
    }

    /**
     * Prefers the network country code and falls back to the SIM code when the network one is null
     * or empty. Any exception, including a missing telephony service hitting the !!, yields null.
     */
    private fun getNetworkOrSimCountry(context: Context): String? {
        return try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            Log.d("TAG", "detectNetworkCountry: ${telephonyManager!!.networkCountryIso}")
            telephonyManager!!.networkCountryIso.takeUnless { it.isNullOrEmpty() } ?: telephonyManager.simCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Stores the URI's path, not the URI itself, as the post image, and loads that path into the
     * preview with a center crop. RGB_565 decoding uses two bytes per pixel instead of four.
     */
    private fun handleImage(imageUri: Uri?) {
        newPost.image = imageUri?.path ?: ""
        Log.d("TAG", newPost.image)
        Glide.with(this).load(imageUri?.path).centerCrop()
            .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565)).into(viewHolder.imageViewPostDetail)
    }

    /**
     * Gallery goes through the storage permission check first; Photo opens CameraFilterActivity,
     * whose result returns under CAMERA_REQUEST.
     */
    private fun imageTypeSelector() {
        val builder = AlertDialog.Builder(requireActivity())
        builder
            .setTitle(getString(R.string.select_image_title))
            .setMessage(getString(R.string.select_image_message))
            .setPositiveButton(getString(R.string.gallery)) { dialog, _ ->
                tryOpenGallery(requireActivity())
            }
            .setNegativeButton(getString(R.string.photo)) { dialog, _ ->
                val intent = Intent(requireContext(), CameraFilterActivity::class.java)
                startActivityForResult(intent, CAMERA_REQUEST)
            }
            .create()
            .show()
    }

    private fun initPhotoButton() {
        viewHolder.fabPhoto.setOnClickListener { imageTypeSelector() }
    }

    /**
     * Fills the spinner with a placeholder at index 0 followed by each stored product name, so
     * spinner position p maps to productsResult[p - 1].
     */
    private fun initProductSpinner() {
        val productsResult: RealmResults<Product> = realm.where(Product::class.java).findAll()

        val productsList = arrayListOf<String>()
        productsList.add("TAG A COLLECTIBLE")
        productsResult.forEach { product ->
            productsList.add(product.name.orEmpty())
        }

        val products: Array<String?> = productsList.toTypedArray()

        // Preselects the first product's id; when the spinner reports position 0, the listener
        // below clears it again.
        productsResult.firstOrNull()?.let { newPost.productId = it.id.toString() }

        val spinnerAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, products)
        viewHolder.spinnerProduct.adapter = spinnerAdapter
        viewHolder.spinnerProduct.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Position 0 is the placeholder entry, products start at 1
                if (position - 1 >= 0) {
                    // Example: position 3 reads productsResult[2], which is the third stored
                    // product.
                    val product = productsResult[position - 1]
                    newPost.productId = product?.id.toString()
                } else {
                    // An empty id marks the placeholder, meaning no product is tagged.
                    newPost.productId = ""
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }
    }

    /**
     * Reads the consent flag from preferences; SFPreferenceManager.prefs must be set up before
     * this runs, or the !! throws. When the flag is true, the share button is enabled and gets its
     * click handler; otherwise it is disabled and the consent dialog opens. The dialog's OK calls
     * this method again to attach the handler.
     */
    private fun initShareButton() {

        var b =
            SFPreferenceManager.prefs!!.getBoolean("ugc_terms_accept", false)

        if (b) {
            // Looks up the same button as viewHolder.buttonShare, but through the fragment's root
            // view.
            requireView().findViewById<Button>(R.id.buttonShare).apply {
                isEnabled = true
            }

            viewHolder.buttonShare.setOnClickListener {

                // Copies the form fields into newPost right before sending.
                newPost.text = viewHolder.editTextPost.text.toString()
                newPost.dateOfTravel = viewHolder.textViewDate.text.toString()

                Log.d("TAG", newPost.toString())
                addTravelBookEntry()

            }
        } else {

            requireView().findViewById<Button>(R.id.buttonShare).apply {
                isEnabled = false
            }

            ugcDialogShow()

        }
    }

    /**
     * Each click opens a picker at the calendar's current date, so a second pick starts from the
     * first one.
     */
    private fun initTextViewDate() {
        viewHolder.textViewDate.setOnClickListener {
            DatePickerDialog(
                requireContext(),
                this@NewPostShareFragment,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    /**
     * The loader overlay is shown while a share request is in flight.
     */
    private fun showLoading(show: Boolean) {
        viewHolder.loader.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Requests storage read permission if it is missing; the answer arrives in
     * onRequestPermissionsResult under code 1020, which then opens the chooser.
     */
    private fun tryOpenGallery(context: Activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                1020
            )
        } else {
            dispatchSelectPictureIntent()
        }
    }

    /**
     * Reuses the report dialog layout as a consent dialog. The report button is hidden, buttonUndo
     * is relabelled OK, buttonDone is relabelled Cancel, and the message carries a clickable
     * privacy policy link. The dialog cannot be cancelled by back or an outside tap, so one of the
     * two buttons must be pressed.
     */
    private fun ugcDialogShow() {

        val dialog = Dialog(requireContext())
        // Stored so onActivityResult can press OK on it and onDestroyView can dismiss it.
        ugcDialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_report)

        val buttonReportPostDialog = dialog.findViewById<Button>(R.id.buttonReportPostDialog)

        val buttonUndo = dialog.findViewById<Button>(R.id.buttonUndo)
        val buttonDone = dialog.findViewById<Button>(R.id.buttonDone)
        val textViewDialogMessage = dialog.findViewById<TextView>(R.id.textViewDialogMessage)
        val textViewDialogTitle = dialog.findViewById<TextView>(R.id.textViewDialogTitle)

        val privacy = getString(R.string.text_privacy_policy)

        // The terms string is formatted with the privacy text as its argument.
        val terms = getString(
            R.string.by_sharing_a_post_you_accept_the_privacy_policy,
            privacy
        )

        val spannableString = SpannableString(terms)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                val intent = Intent(requireActivity(), PrivacyActivity::class.java)
                // The privacy screen's result comes back to onActivityResult under
                // PRIVACY_REQUEST.
                startActivityForResult(intent, PRIVACY_REQUEST)
            }
        }

        // Expects the privacy text to sit at the very end of the formatted terms, since the span
        // covers the last privacy.length characters. Example: terms of 60 characters and privacy
        // of 14 give a span from 46 to 60.
        val privacyStartIndex = spannableString.length - privacy.length
        Log.d("AAAAA", "Steart $privacyStartIndex")
        Log.d("AAAAA", "END ${terms.length}")
        spannableString.setSpan(
            clickableSpan,
            privacyStartIndex, terms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textViewDialogMessage.setText(spannableString, TextView.BufferType.SPANNABLE)

        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        textViewDialogMessage.movementMethod = LinkMovementMethod.getInstance();

        buttonUndo.setText(R.string.ok)
        buttonDone.setText(R.string.cancel)

        textViewDialogTitle.setText(R.string.i_consent_the_user_policy)

        buttonReportPostDialog.visibility = View.GONE

        textViewDialogMessage.setOnClickListener {}

        // Cancel stores false and closes the dialog, leaving the share button disabled.
        buttonDone.setOnClickListener {
            SFPreferenceManager.setValue("ugc_terms_accept", false)
            dialog.dismiss()
        }

        // OK enables the button, stores acceptance and re-runs initShareButton so the click
        // handler gets attached, then closes the dialog.
        buttonUndo.setOnClickListener {
            requireView().findViewById<Button>(R.id.buttonShare).apply {
                isEnabled = true
            }
            SFPreferenceManager.setValue("ugc_terms_accept", true)
            initShareButton()
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * Handles three results: a camera file path under CAMERA_REQUEST, a gallery URI under 3333,
     * and a privacy screen result carrying agreed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Glide.with(this).clear(viewHolder.imageViewPostDetail)
                // The camera screen returns the saved file's path as a String extra named IMAGE;
                // if the extra is missing, this line throws.
                val o = data?.extras?.get("IMAGE")!! as String
                val imageUri = Uri.fromFile(File(o))
                handleImage(imageUri)
            }
        } else if (requestCode == 3333 && resultCode == Activity.RESULT_OK) {
            // FileUtils turns the content URI into a file path, so it can be wrapped as a file URI
            // the same way as the camera result.
            val uri = data?.data
            val path = FileUtils.getPath(requireContext(), uri);
            val imageUri = Uri.fromFile(File(path))
            if (imageUri != null) {
                handleImage(imageUri)
            }
        } else if (requestCode == PRIVACY_REQUEST && data?.getBooleanExtra("agreed", false) == true) {
            // Agreeing on the policy page counts as the consent dialog's OK.
            ugcDialog?.findViewById<Button>(R.id.buttonUndo)?.performClick()
        }
    }

    /**
     * Sets up state that needs no view: arguments, Realm, the disposable container and today's
     * date string.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        thumbnailUrl = arguments?.getString("thumbnailUrl")

        // Fails fast when no host activity is attached.
        if (activity == null) {
            throw NullPointerException("null cannot be cast to non-null type com.dalbetec.android.sevenfriday.ui.activites.NewPostShareActivity")
        }

        realm = Realm.getDefaultInstance()

        mCompositeDisposable = CompositeDisposable()

        // selectedDate must be set here because onCreateView reads it for the hint.
        selectedDate = Formatter.getDateString(calendar.timeInMillis)

    }

    /**
     * Inflates the layout, binds the ViewHolder and sets the post text field to multi-line,
     * capitalized input with a Done action.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_new_post_share, container, false)
        viewHolder = ViewHolder(view)

        // An argument image replaces photo selection: the product spinner, hint and photo button
        // are hidden, and no product is tagged.
        if (thumbnailUrl != null) {
            newPost.image = thumbnailUrl!!
            Log.d("TAG", newPost.image)

            val imageUri = Uri.fromFile(File(thumbnailUrl))

            handleImage(imageUri)

            newPost.productId = ""

            viewHolder.spinnerProduct.visibility = View.GONE
            viewHolder.textViewHint.visibility = View.GONE
            viewHolder.fabPhoto.visibility = View.GONE

        }

        // Shows today's date only as a hint; the text stays empty until a date is picked, while
        // the request still sends selectedDate.
        viewHolder.textViewDate.hint = selectedDate
        viewHolder.editTextPost.imeOptions = EditorInfo.IME_ACTION_DONE
        viewHolder.editTextPost.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        viewHolder.editTextPost.isSingleLine = false


        return view
    }

    /**
     * The month is zero-based as in Calendar, so it goes into calendar.set unchanged; the stored
     * string then follows Formatter's format.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        calendar.set(year, monthOfYear, dayOfMonth)
        selectedDate = Formatter.getDateString(calendar.timeInMillis)
        viewHolder.textViewDate.text = selectedDate
    }

    /**
     * Dismisses the dialog so its window does not outlive the view, and clears pending calls so
     * their handlers skip released views. clear keeps the container usable if the view is created
     * again.
     */
    override fun onDestroyView() {
        ugcDialog?.dismiss()
        ugcDialog = null
        mCompositeDisposable?.clear()
        super.onDestroyView()
    }

    /**
     * Realm is closed only here, after the view callbacks that query it have finished.
     */
    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    /**
     * Only request code 1020, used by tryOpenGallery, is handled here. A granted first result
     * opens the chooser; a denial or an empty result array shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1020 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchSelectPictureIntent()
                } else {
                    Toast.makeText(requireContext(), "Select picture permission denied", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Runs after the ViewHolder exists; initShareButton uses requireView, so it cannot run
     * earlier. user is read before getCountries, so the country fallback can use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        user = realm.where(User::class.java).findFirst()
        getCountries()
        initProductSpinner()
        initTextViewDate()
        initShareButton()
        initPhotoButton()
    }
}
