/*
 * Shows and edits the signed-in user's profile, language and location, starting from the first
 * `User` record in the local Realm. Tapping save runs a chain: check the network, block the
 * window, upload a newly picked picture (asking for storage permission if needed), then check the
 * form and send a PUT update. The update first fetches the user from the server, stores it
 * locally, and on success navigates up. The language, country, state and city fields share one
 * string picker; `inputType` records which field opened it so `onValueChange` knows where the
 * choice goes. The cached country, state and city ids drive which states and cities are offered. A
 * password change follows a similar path: fetch the user, then update the password with that
 * user's id.
 */
package com.dalbetec.android.sevenfriday.ui.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.UserSettingsModel
import com.dalbetec.android.sevenfriday.db.model.UserSettingsModelWoPassword
import com.dalbetec.android.sevenfriday.db.model.UserUpdateModel
import com.dalbetec.android.sevenfriday.db.realm.CityObject
import com.dalbetec.android.sevenfriday.db.realm.CountryObject
import com.dalbetec.android.sevenfriday.db.realm.StateObject
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.SplashActivity
import com.dalbetec.android.sevenfriday.ui.fragments.StringPickerDialog
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.KeyboardUtilities
import com.dalbetec.android.sevenfriday.util.LanguageManager
import com.dalbetec.android.sevenfriday.util.RxCallsHelper
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.HttpException

/**
 * Serves as the value listener for every string picker it opens, so one callback handles all four
 * fields, told apart by `inputType`.
 */
class SettingsFragment : Fragment(), NumberPicker.OnValueChangeListener {

    /**
     * Kept as a field so the password response and error handlers can close the dialog once the
     * request finishes.
     */
    private var passwordChangeDialog: PasswordChangeDialog? = null
    private var userSettingsModel: UserSettingsModel? = null
    /**
     * Stays null until a gallery pick sets it in `onActivityResult`; saving passes it to
     * `FileUtils.getFile`, and when that returns null the picture upload is skipped.
     */
    private var profilePictureUri: Uri? = null
    /**
     * Id of the country chosen in the picker; null until a country is picked, and then the state
     * picker looks it up from the displayed country name.
     */
    private var selectedCountryId: Int? = null
    /**
     * Cleared whenever a new country is picked; when null, the city picker looks up the state id
     * from the displayed state name.
     */
    private var selectedStateId: Int? = null
    /**
     * Cleared when the country or state changes, so it never points to a city under an earlier
     * choice.
     */
    private var selectedCityId: Int? = null
    /**
     * Country rows from Realm, in the same order as the country picker's labels, so the country
     * branch of `onValueChange` can index into it directly.
     */
    private lateinit var countryRealmList: List<CountryObject>
    /**
     * Set by each picker's click listener just before the picker is shown; `onValueChange` does
     * nothing while it is null.
     */
    private var inputType: String? = null
    /**
     * Created in `onCreateView`, which always runs before `onViewCreated` and every listener that
     * reads it.
     */
    private lateinit var viewHolder: ViewHolder
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Opened in `onViewCreated` and closed in `onDestroy`; every query in this fragment runs on
     * the main thread against this instance.
     */
    private lateinit var realm: Realm

    /**
     * Looks up each form view once, so the handlers read fields instead of repeating
     * `findViewById` calls.
     */
    inner class ViewHolder(view: View) {
        internal val userNameText: EditText = view.findViewById(R.id.edit_text_user_name)
        internal val nickNameText: EditText = view.findViewById(R.id.edit_text_nick_name)
        internal val userMailText: EditText = view.findViewById(R.id.edit_text_user_mail)
        internal val userPhoneText: EditText = view.findViewById(R.id.edit_text_user_phone)
        internal val changePasswordButton: Button = view.findViewById(R.id.change_password_button)
        internal val saveButton: Button = view.findViewById(R.id.settings_save_button)
        internal val userPicture: ImageView = view.findViewById(R.id.settings_user_picture)
        internal val plusImage: ImageView = view.findViewById(R.id.settings_plus_picture)
        internal val progressBar: ProgressBar = view.findViewById(R.id.settings_progressBar)
        internal val textViewPickerLanguage: TextView = view.findViewById(R.id.item_settings_picker_language)
        internal val countryPickerText: TextView = view.findViewById(R.id.item_settings_picker_country)
        internal val statePickerText: TextView = view.findViewById(R.id.item_settings_picker_state)
        internal val cityPickerText: TextView = view.findViewById(R.id.item_settings_picker_city)
        internal val zipCodePickerText: EditText = view.findViewById(R.id.item_settings_picker_zip_code)
        internal val checkboxNewsletter: CheckBox = view.findViewById(R.id.checkbox_newsletter)
    }

    /**
     * Positive calls `getSelfForPasswordUpdate` with the password typed in the dialog, and neutral
     * only dismisses. After a positive click the dialog stays until the response or error handler
     * closes it.
     */
    private fun showPasswordChangeDialog() {
        passwordChangeDialog =
            PasswordChangeDialog().apply {
                setDialogClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> getSelfForPasswordUpdate(newPassword)

                        DialogInterface.BUTTON_NEUTRAL -> dialog.dismiss()
                    }
                }
            }

        passwordChangeDialog?.show(childFragmentManager, "PASSWORD_CHANGE_DIALOG")
    }

    /**
     * Stores the user returned by the password update, confirms it with a toast, then closes the
     * dialog.
     */
    private fun handlePasswordUpdateResponse(it: UserData) {
        DatabaseUtilities.getInstance().setupUser(it.user)
        Toast.makeText(requireContext(), R.string.password_changed_successfuly, Toast.LENGTH_SHORT)
            .show()
        passwordChangeDialog?.dismiss()
    }

    /**
     * Every kind of failure gets the same generic message; the throwable is not inspected.
     */
    private fun handlePasswordUpdateError(throwable: Throwable) {
        passwordChangeDialog?.dismiss()

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.error)
            .setMessage(R.string.unknown_error_occurred_try_again_later)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Fetches the current user first so the update uses the server's id, and stores that user
     * locally before sending the new password. If `user` or `id` is null, the `!!` throws inside
     * `flatMap`, and RxJava passes that exception to `handlePasswordUpdateError`.
     */
    private fun getSelfForPasswordUpdate(newPassword: String) {
        val call =
            NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(requireActivity()))
                .flatMap {
                    DatabaseUtilities.getInstance().setupUser(it.user)
                    updatePassword(newPassword, it.user!!.id!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // Adding the subscription to the container lets `onDestroy` dispose it, so no callback
        // runs against a destroyed fragment.
        mCompositeDisposable.add(
            call.subscribe(this::handlePasswordUpdateResponse, this::handlePasswordUpdateError)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The holder is built here, right after inflation, because `onViewCreated` and
        // `initializeUIElements` read views through it at once.
        return inflater.inflate(R.layout.activity_settings, container, false)?.also { settingsView ->
            viewHolder = ViewHolder(settingsView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Realm has to be open before `initializeUIElements`, which queries `User` and
        // `CountryObject` through it.
        realm = Realm.getDefaultInstance()
        countryRealmList = realm.where(CountryObject::class.java).findAll() ?: arrayListOf()
        mCompositeDisposable = CompositeDisposable()
        // Hidden until a save starts; `HelperUtilities.disableWindow` and `restoreWindow` receive
        // it for the duration of each request.
        viewHolder.progressBar.visibility = View.GONE

        initializeUIElements()
    }

    /**
     * The `isInitialized` checks cover a fragment destroyed before `onViewCreated` ran, where
     * reading the lateinit fields would throw.
     */
    override fun onDestroy() {
        if (::realm.isInitialized) {
            realm.close()
        }
        if (::mCompositeDisposable.isInitialized) {
            mCompositeDisposable.clear()
        }

        super.onDestroy()
    }

    private fun initializeUIElements() {
        // The cast assumes the host is a `DrawerActivity`; any other host throws
        // `ClassCastException` here.
        with((getActivity() as DrawerActivity)) {
            hideNavigationBar()
            hideLogoOnActionBar()
        }

        viewHolder.saveButton.setOnClickListener {
            // Anything other than the `"NETWORK_NO_CONNECTION"` status counts as online. The
            // window stays blocked until one of the later handlers calls `restoreWindow`.
            when (HelperUtilities.getNetworkStatus(requireActivity())) {
                "NETWORK_NO_CONNECTION" -> {
                    HelperUtilities.noInternetAlert(requireActivity())
                }

                else -> {
                    HelperUtilities.disableWindow(requireActivity(), viewHolder.progressBar)
                    uploadProfilePicture()
                }
            }
        }

        setOnClickListenersForPickers()
        KeyboardUtilities.closeSoftKeyboardIfVisible(requireActivity())

        // The plus marker shows by default and is hidden only when the stored user already has a
        // picture URL.
        viewHolder.plusImage.visibility = View.VISIBLE
        // The first stored `User` is taken as the signed-in user; with no record, the fields below
        // are filled from nulls and show empty.
        val userFromRealm: User? = realm.where(User::class.java).findFirst()
        if (userFromRealm != null) {
            val url = userFromRealm.profilePicture
            if (null != url) {
                viewHolder.plusImage.visibility = View.GONE
                loadProfilePicture(url, viewHolder.userPicture)
            }
        }

        with(viewHolder) {
            userNameText.setText(userFromRealm?.name)
            nickNameText.setText(userFromRealm?.nickName)
            userMailText.setText(userFromRealm?.email)
            userPhoneText.setText(userFromRealm?.phone)
            cityPickerText.text = userFromRealm?.city

            // The label comes from the saved language code, which defaults to
            // `LanguageManager.EN`; any code other than Chinese, including an unknown one, shows
            // English.
            textViewPickerLanguage.text = requireActivity().getString(
                when (SFPreferenceManager.prefs!!.getString(
                    "language_code",
                    LanguageManager.EN
                )) {
                    LanguageManager.Language.ENGLISH.code() -> R.string.english
                    LanguageManager.Language.CHINESE.code() -> R.string.chinese
                    else -> {
                        R.string.english
                    }
                }
            )

            countryPickerText.text = userFromRealm?.country
            statePickerText.text = userFromRealm?.state
            // A null zip code shows as an empty field rather than the text "null".
            zipCodePickerText.setText(userFromRealm?.zipCode?.toString() ?: "")

            userPicture.setOnClickListener {
                selectPictureFromGallery()
            }


            // The checkbox keeps its layout default when the stored newsletter value is null.
            userFromRealm?.newsletter?.let {
                checkboxNewsletter.isChecked = it
            }

            changePasswordButton.setOnClickListener {
                showPasswordChangeDialog()
            }
        }
    }

    /**
     * A value without "http" is taken as a file name under the account image storage, so `"a.jpg"`
     * becomes `ApiService.STORAGE_URL + "account-images/a.jpg"`. A value containing "http" is
     * loaded unchanged. Glide shows an animated placeholder and crops the image to a circle.
     */
    private fun loadProfilePicture(accountProfilePicture: String?, imageViewAvatar: ImageView) {
        accountProfilePicture?.let {
            // Relative picture names are resolved against the account image storage
            val url = if (!accountProfilePicture.contains("http")) {
                "${ApiService.STORAGE_URL}account-images/" + accountProfilePicture.toString()
            } else {
                accountProfilePicture
            }

            Glide.with(this)
                .load(url)
                .placeholder(R.drawable.progress_animation)
                .circleCrop()
                .into(imageViewAvatar)
        }
    }

    /**
     * Starts the splash screen in a new task and then ends the whole process with status 0. Every
     * screen is rebuilt from scratch, which makes the new locale resources take effect.
     */
    private fun restart() {
        val intent = Intent(requireActivity(), SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        requireActivity().startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Opens a chooser for any image type; the request code 3333 is the one `onActivityResult`
     * checks for.
     */
    private fun selectPictureFromGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3333)
    }

    private fun setOnClickListenersForPickers() {
        viewHolder.textViewPickerLanguage.setOnClickListener {
            inputType = "language"
            val languageList: ArrayList<String> = arrayListOf()

            // Labels are added in `availableLanguages` order, so a picker position maps back to
            // the same list entry in `onValueChange`.
            LanguageManager.availableLanguages.forEach {
                languageList.add(requireActivity().getString(it.displayName()))
            }
            showStringPicker(languageList.toTypedArray())
        }

        viewHolder.countryPickerText.setOnClickListener {
            inputType = "country"
            val countryList: ArrayList<String> = arrayListOf()
            // A null country name becomes an empty label, which keeps positions lined up with
            // `countryRealmList`.
            countryRealmList.forEach {
                countryList.add(it.name.orEmpty())
                Log.d("AAA", "" + it.name + " , " + it.id)
            }
            showStringPicker(countryList.toTypedArray())
        }

        viewHolder.statePickerText.setOnClickListener {
            inputType = "state"
            // When the country came from the stored profile rather than the picker, its id is
            // found by the displayed name. If no country has that name, the id stays null.
            if (selectedCountryId == null) {
                selectedCountryId = realm.where(CountryObject::class.java)
                    .equalTo("name", viewHolder.countryPickerText.text.toString()).findFirst()?.id
            }
            // Lists only the states whose `countryId` matches; an empty result shows no picker
            // because of the check in `showStringPicker`.
            val countryFromRealm = realm.where(StateObject::class.java)
                .equalTo("countryId", selectedCountryId).findAll()

            val stateList: ArrayList<String> = arrayListOf()
            countryFromRealm.forEach {
                stateList.add(it.name.orEmpty())
            }

            showStringPicker(stateList.toTypedArray())
        }

        viewHolder.cityPickerText.setOnClickListener {
            inputType = "city"
            // Same fallback as for the country: the state id is found from the displayed state
            // name when no state was picked in this session.
            if (selectedStateId == null) {
                selectedStateId = realm.where(StateObject::class.java)
                    .equalTo("name", viewHolder.statePickerText.text.toString()).findFirst()?.id
            }
            val stateFromRealm = realm.where(CityObject::class.java)
                .equalTo("stateId", selectedStateId).findAll()

            val cityList: ArrayList<String> = arrayListOf()
            stateFromRealm.forEach {
                cityList.add(it.name.orEmpty())
            }

            showStringPicker(cityList.toTypedArray())
        }
    }

    /**
     * Adds one " name,"-style item per missing field to the message. With a blank name and a blank
     * phone, the text after `dropLast(1)` removes the final comma is "You missed the following
     * field(s): name, phone". City is never checked. Zip code is checked before phone because of
     * the argument order below.
     */
    private fun setupUserFields() {
        var invalidFields = "You missed the following field(s):"
        var nullFields = false
        if (viewHolder.userNameText.text!!.isBlank()) {
            nullFields = true
            invalidFields += " name,"
        }
        if (viewHolder.nickNameText.text!!.isBlank()) {
            nullFields = true
            invalidFields += " nick name,"
        }
        if (viewHolder.userMailText.text!!.isBlank()) {
            nullFields = true
            invalidFields += " email,"
        }
        if (viewHolder.countryPickerText.text!!.isBlank()) {
            nullFields = true
            invalidFields += " country,"
        }
        if (viewHolder.statePickerText.text!!.isBlank()) {
            nullFields = true
            invalidFields += " state,"
        }

        // The model is built even when fields are missing, but it is only used when every check
        // passes.
        val userSettingsModel = UserSettingsModelWoPassword(
            name = viewHolder.userNameText.text.toString(),
            nickname = viewHolder.nickNameText.text.toString(),
            email = viewHolder.userMailText.text.toString(),
            country = viewHolder.countryPickerText.text.toString(),
            state = viewHolder.statePickerText.text.toString(),
            city = viewHolder.cityPickerText.text.toString(),
            zipCode = (if (viewHolder.zipCodePickerText.text.toString()
                    .isNotEmpty()
            ) viewHolder.zipCodePickerText.text.toString()
                .toIntOrNull() else null).also { zipCode ->
                if (zipCode == null) {
                    // Zip code counts as missing both when empty and when it cannot be parsed;
                    // `"12a".toIntOrNull()` gives null and lands here.
                    nullFields = true
                    invalidFields += " zip code,"
                }
            },
            phone = viewHolder.userPhoneText.text.toString().also {
                if (it.isBlank()) {
                    nullFields = true
                    invalidFields += " phone,"
                }
            },
            newsletter = viewHolder.checkboxNewsletter.isChecked
        )
        // On failure the window is unblocked so the user can correct the form; if the picture was
        // already uploaded, it is not sent again unless a save reaches the upload step once more.
        if (nullFields) {
            AlertDialog.Builder(requireContext())
                .setTitle("Missing field(s)!")
                .setMessage(invalidFields.dropLast(1))
                .setNegativeButton("Dismiss", null)
                .show()
            HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        } else {
            getSelfWithUserUpdateWoPassword(userSettingsModel)
        }
    }

    // Uploads the chosen picture first; the user fields are saved once the upload completes
    private fun uploadProfilePicture() {
        // Without read permission, the request is sent with code 11111 and this method stops;
        // `onRequestPermissionsResult` carries on the save from there.
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                11111
            )
        } else {
            // With no file to send, the picture step is skipped and saving goes straight to form
            // checks.
            val file = FileUtils.getFile(requireActivity(), profilePictureUri)
            if (file != null) {
                // The picture goes in a multipart part named "image", next to a plain-text part
                // holding the user id. With no stored user, `toString()` on the null id sends the
                // text "null".
                val requestBody =
                    RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                val body = MultipartBody.Part.createFormData("image", file.name, requestBody)
                val userFromRealm: User? = realm.where(User::class.java).findFirst()
                val userIdText = userFromRealm?.id.toString()
                val userIdBody =
                    RequestBody.create("text/plain".toMediaTypeOrNull(), userIdText)
                // The upload runs on a new thread and its results come back on the main thread for
                // the UI work in the handlers.
                val observable =
                    NetworkManager.getInstance().userImageProfile(
                        HelperUtilities.getAuthToken(requireActivity()),
                        "application/json",
                        body,
                        userIdBody
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())

                // `onNext` stores the returned user, and completion moves on to `setupUserFields`.
                // Because RxJava delivers either error or completion, never both, a failed upload
                // unblocks the window and skips saving the form.
                mCompositeDisposable.add(
                    observable.subscribe(
                        this::handleUploadUserProfilePictureResponse,
                        this::handleUploadUserProfilePictureError,
                        this::setupUserFields
                    )
                )
            } else {
                setupUserFields()
            }
        }
    }

    private fun handleUploadUserProfilePictureResponse(it: UserData) {
        DatabaseUtilities.getInstance().setupUser(it.user)
    }

    /**
     * After an upload failure the window is unblocked, so the user can press save again.
     */
    private fun handleUploadUserProfilePictureError(error: Throwable) {
        error.printStackTrace()
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
    }

    /**
     * Fetches the current user to get its id and birthday, stores it, then sends the form values
     * as a PUT. Push status is always sent as 0, and the newsletter flag becomes 1 when checked
     * and 0 otherwise, including when it is null.
     */
    private fun getSelfWithUserUpdateWoPassword(userSettingsModel: UserSettingsModelWoPassword) {
        val observable =
            NetworkManager.getInstance()
                .getSelfUser(HelperUtilities.getAuthToken(requireActivity()))
                .flatMap { userData ->
                    DatabaseUtilities.getInstance().setupUser(userData.user)
                    updateUserWoPassword(
                        userId = userData.user?.id,
                        name = userSettingsModel.name,
                        email = userSettingsModel.email,
                        birthday = userData.user?.birthday,
                        phone = userSettingsModel.phone,
                        zipCode = userSettingsModel.zipCode,
                        country = userSettingsModel.country,
                        pushStatus = 0,
                        _method = "PUT",
                        state = userSettingsModel.state,
                        city = userSettingsModel.city,
                        newsletter = if (userSettingsModel.newsletter == true) 1 else 0,
                        nickName = userSettingsModel.nickname
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mCompositeDisposable.add(
            observable.subscribe(
                { handleUpdateUserResponse(it) },
                { handleUpdateUserError(it) })
        )
    }

    /**
     * Stores the updated user and unblocks the window before leaving, so the previous screen reads
     * the new data from Realm.
     */
    private fun handleUpdateUserResponse(userdata: UserData) {
        DatabaseUtilities.getInstance().setupUser(userdata.user)
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        findNavController().navigateUp()
    }

    private fun handleUpdateUserError(error: Throwable) {
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        // Only HTTP 422 gets its own message, the nickname clash. Other errors just unblock the
        // window and print the stack trace.
        if (error is HttpException) {
            when (error.code()) {
                422 -> Toast.makeText(
                    requireContext(),
                    "This nickname is already taken.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        error.printStackTrace()
    }

    private fun updateUser() {
        // Returns quietly when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        with(viewHolder) {
            // The model's arguments are positional; the nulls and the fixed `1` and `"PUT"` fill
            // the slots that the form does not supply.
            val userUpdateModel =
                UserUpdateModel(
                    userNameText.text.toString(),
                    userMailText.text.toString(),
                    null,
                    null,
                    userPhoneText.text.toString(),
                    zipCodePickerText.text.toString().toInt(),
                    countryPickerText.text.toString(),
                    1,
                    "PUT",
                    statePickerText.text.toString(),
                    cityPickerText.text.toString(),
                    null,
                    nickNameText.text.toString()
                )

            // The fetch-then-update chain is handed to `RxCallsHelper`, together with this
            // fragment's disposable container, so `onDestroy` also disposes its subscription.
            RxCallsHelper.getInstance().getSelfUserWithUpdate(
                context = requireActivity(),
                mCompositeDisposable = mCompositeDisposable,
                userUpdateModel = userUpdateModel
            )
        }
    }

    /**
     * Adds the auth token and passes every argument through, so the `flatMap` in
     * `getSelfWithUserUpdateWoPassword` can return the update request as its next `Observable`.
     */
    private fun updateUserWoPassword(
        userId: Int?,
        name: String?,
        email: String?,
        birthday: String?,
        phone: String?,
        zipCode: Int?,
        country: String?,
        pushStatus: Int?,
        _method: String?,
        state: String?,
        city: String?,
        newsletter: Int?,
        nickName: String?
    ): Observable<UserData> {
        return NetworkManager.getInstance().updateUserWoPassword(
            HelperUtilities.getAuthToken(requireActivity()),
            userId = userId,
            name = name,
            email = email,
            birthday = birthday,
            phone = phone,
            zipCode = zipCode,
            country = country,
            pushStatus = pushStatus,
            _method = _method,
            state = state,
            city = city,
            newsletter = newsletter,
            nickName = nickName
        )
    }

    /**
     * Returns the password update request for the `flatMap` in `getSelfForPasswordUpdate`,
     * authorised with the current token.
     */
    private fun updatePassword(newPassword: String, userId: Int): Observable<UserData> {
        return NetworkManager.getInstance().updateUserPassword(
            HelperUtilities.getAuthToken(requireActivity()),
            userId,
            newPassword
        )
    }

    private fun showStringPicker(arrayString: Array<String>) {
        // An empty list shows no dialog, for example a country with no states; `inputType` is
        // still set, but no value change follows.
        if (arrayString.isNotEmpty()) {
            val stringPicker = StringPickerDialog()
            stringPicker.setValueArray(arrayString)
            stringPicker.setValueChangeListener(this)
            stringPicker.show(requireActivity().supportFragmentManager, "time picker")
        }
    }

    /**
     * Only the gallery request (3333) with `RESULT_OK` is handled; a cancelled pick leaves any
     * earlier URI in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 3333 && resultCode == Activity.RESULT_OK) {
            val imageAvatarUri = data?.data
            profilePictureUri = imageAvatarUri
            viewHolder.plusImage.visibility = View.GONE
            val display = requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val height = size.y.toFloat()
            // The preview width is 136 dp in pixels, so at a density of 2.0 it is 272 px. The
            // height is the screen height run through the same dp conversion.
            val width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                136F,
                Resources.getSystem().displayMetrics
            )
            val heightInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, Resources.getSystem().displayMetrics
            )
            // Only a preview is shown here; the file itself is uploaded later, when save is
            // pressed.
            Glide.with(this)
                .load(data?.data)
                .override(width.toInt(), heightInPixels.toInt())
                .centerInside()
                .into(viewHolder.userPicture)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 11111) {
            // An empty result array, which happens when the request is cancelled, gives null from
            // `firstOrNull` and is handled like a denial.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                // With permission granted, this repeats the upload path of `uploadProfilePicture`,
                // with the same handlers and the same completion step.
                val file = FileUtils.getFile(requireActivity(), profilePictureUri)
                if (file != null) {
                    val requestBody =
                        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                    val body = MultipartBody.Part.createFormData("image", file.name, requestBody)
                    val userFromRealm: User? = realm.where(User::class.java).findFirst()
                    val userIdText = userFromRealm?.id.toString()
                    val userIdBody =
                        RequestBody.create("text/plain".toMediaTypeOrNull(), userIdText)
                    val observable =
                        NetworkManager.getInstance().userImageProfile(
                            HelperUtilities.getAuthToken(requireActivity()),
                            "application/json",
                            body,
                            userIdBody
                        )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())

                    mCompositeDisposable.add(
                        observable.subscribe(
                            this::handleUploadUserProfilePictureResponse,
                            this::handleUploadUserProfilePictureError,
                            this::setupUserFields
                        )
                    )
                } else {
                    setupUserFields()
                }
            } else {
                // When permission is denied, the form is still saved, just without the new
                // picture.
                setupUserFields()
            }
        }
    }

    override fun onValueChange(numberPicker: NumberPicker?, index: Int, newVal: Int) {
        // Returns when no picker field has been recorded, so a stray callback changes nothing.
        when (inputType ?: return) {
            "language" -> {
                viewHolder.textViewPickerLanguage.text = numberPicker?.displayedValues?.get(numberPicker.value)
                // The label and the code both come from the picker's current position; since the
                // labels were built in `availableLanguages` order, both point to the same
                // language.
                val selectedLanguage = LanguageManager.availableLanguages[numberPicker!!.value].code()
                SFPreferenceManager.setValue("language_code", selectedLanguage)
                LanguageManager.updateResources(requireActivity(), selectedLanguage)
                // The app is restarted from the splash so every screen loads in the new language.
                restart()
            }

            "country" -> {
                // The country is looked up in `countryRealmList` by the `index` argument; an
                // out-of-range index returns before anything is changed.
                if (index >= countryRealmList.size) {
                    return
                }
                val selectedCountry = countryRealmList[index]
                viewHolder.countryPickerText.text = selectedCountry.name
                selectedCountryId = selectedCountry.id
                // A new country clears the state and city below it: state is enabled, city is
                // disabled until a state is picked, and both ids are reset.
                viewHolder.statePickerText.isEnabled = true
                viewHolder.cityPickerText.isEnabled = false
                viewHolder.statePickerText.text = ""
                viewHolder.cityPickerText.text = ""
                selectedCityId = null
                selectedStateId = null
            }

            "state" -> {
                // The state name comes from the picker's displayed values at its current position.
                val selectedState = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.statePickerText.text = selectedState
                // The state id is resolved by name within the selected country.
                selectedStateId = realm.where(StateObject::class.java)
                    .equalTo("countryId", selectedCountryId)
                    .equalTo("name", selectedState).findFirst()?.id
                // Picking a state enables the city field and clears any earlier city, since its id
                // belonged to the previous state.
                viewHolder.cityPickerText.isEnabled = true
                viewHolder.cityPickerText.text = ""
                selectedCityId = null
            }

            "city" -> {
                val selectedCity = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.cityPickerText.text = selectedCity
                // The city id is found by name alone, across every city in Realm; when names
                // repeat, the first match is used.
                selectedCityId = realm.where(CityObject::class.java)
                    .equalTo("name", selectedCity).findFirst()?.id
                viewHolder.zipCodePickerText.isEnabled = true
            }
        }
    }

}
