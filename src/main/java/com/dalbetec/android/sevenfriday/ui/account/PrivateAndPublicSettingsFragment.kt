/*
 * Shows the stored user's profile for editing and sends the edited profile to the server.
 * onViewCreated opens a Realm, loads the country list and fills the fields from the first stored
 * User. Each picker tap records which picker is open in inputType and shows a StringPickerDialog,
 * and onValueChange copies the chosen value and its record id back into the form. Saving first
 * checks storage permission and may upload a profile image, then validates the fields and sends a
 * PUT update. Every server result is stored through DatabaseUtilities before the screen reacts to
 * it.
 */
package com.dalbetec.android.sevenfriday.ui.account

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.db.model.UserSettingsModelWoPassword
import com.dalbetec.android.sevenfriday.db.realm.CityObject
import com.dalbetec.android.sevenfriday.db.realm.CountryObject
import com.dalbetec.android.sevenfriday.db.realm.StateObject
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.manager.popup.PopupManager
import com.dalbetec.android.sevenfriday.ui.activites.SplashActivity
import com.dalbetec.android.sevenfriday.ui.fragments.StringPickerDialog
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.KeyboardUtilities
import com.dalbetec.android.sevenfriday.util.LanguageManager
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class PrivateAndPublicSettingsFragment : Fragment(), NumberPicker.OnValueChangeListener {

    /**
     * Opened in onViewCreated and closed in onDestroy. All picker lookups and the stored User are
     * read through it, so it must stay open while the view is alive.
     */
    lateinit var realm: Realm
    /**
     * Holds every running network subscription so that they can be cleared together when the
     * fragment is destroyed.
     */
    lateinit var mCompositeDisposable: CompositeDisposable
    private var profilePictureUri: Uri? = null
    /**
     * Built in onCreateView, so it exists before onViewCreated and every later method use it.
     */
    private lateinit var viewHolder: ViewHolder
    /**
     * Set from the stored user in initializeUIElements. The form has no control for it, so the
     * stored value is sent back unchanged.
     */
    private var newsletter: Boolean? = null
    /**
     * Realm results in stored order. The country picker shows names in this same order, so a
     * picker position maps straight back to an entry here.
     */
    private lateinit var countryRealmList: List<CountryObject>
    /**
     * The selected ids are cleared whenever a higher-level choice changes, so a state can't remain
     * paired with an old country. When an id is null, the state and city click listeners recover
     * it from the displayed name.
     */
    private var selectedCountryId: Int? = null
    private var selectedStateId: Int? = null
    private var selectedCityId: Int? = null
    /**
     * Records which picker is open, because one onValueChange serves all four pickers. It is null
     * until a picker is tapped, and onValueChange ignores changes while it is null.
     */
    private var inputType: String? = null
    private var passwordChangeDialog: PasswordChangeDialog? = null;

    /**
     * Finds each view once per inflated layout, so later code reads the fields without repeating
     * the lookups.
     */
    inner class ViewHolder(view: View) {
        internal val userNameText =
            view.findViewById<EditText>(com.dalbetec.android.sevenfriday.R.id.edit_text_user_name)
        internal val nickNameText =
            view.findViewById<EditText>(com.dalbetec.android.sevenfriday.R.id.edit_text_nick_name)
        internal val userMailText =
            view.findViewById<EditText>(com.dalbetec.android.sevenfriday.R.id.edit_text_user_mail)
        internal val userPhoneText =
            view.findViewById<EditText>(com.dalbetec.android.sevenfriday.R.id.edit_text_user_phone)
        internal val saveButton =
            view.findViewById<Button>(com.dalbetec.android.sevenfriday.R.id.settings_save_button)
        internal val progressBar =
            view.findViewById<ProgressBar>(com.dalbetec.android.sevenfriday.R.id.settings_progressBar)
        internal val textViewPickerLanguage =
            view.findViewById<TextView>(com.dalbetec.android.sevenfriday.R.id.item_settings_picker_language)
        internal val countryPickerText =
            view.findViewById<TextView>(com.dalbetec.android.sevenfriday.R.id.item_settings_picker_country)
        internal val statePickerText =
            view.findViewById<TextView>(com.dalbetec.android.sevenfriday.R.id.item_settings_picker_state)
        internal val cityPickerText =
            view.findViewById<TextView>(com.dalbetec.android.sevenfriday.R.id.item_settings_picker_city)
        internal val zipCodePickerText =
            view.findViewById<EditText>(com.dalbetec.android.sevenfriday.R.id.item_settings_picker_zip_code)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_private_public_settings,
            container,
            false
        )
        viewHolder = ViewHolder(view)
        return view
    }

    /**
     * onViewCreated can run again on the same fragment instance when its view is rebuilt. The
     * Realm and disposables from the earlier view are released first so they are not leaked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (this::realm.isInitialized) realm.close()
        if (this::mCompositeDisposable.isInitialized) mCompositeDisposable.dispose()
        realm = Realm.getDefaultInstance()
        countryRealmList = realm.where(CountryObject::class.java).findAll() ?: arrayListOf()
        mCompositeDisposable = CompositeDisposable()

        // The progress bar stays hidden until a save starts. It is shown again and hidden again
        // through the disableWindow and restoreWindow helpers.
        viewHolder.progressBar.visibility = View.GONE

        initializeUIElements()

    }

    private fun initializeUIElements() {

        // A save is started only when the network status is not NETWORK_NO_CONNECTION. The window
        // is locked before any work starts, and every save path ends by calling restoreWindow or
        // by leaving the screen.
        viewHolder.saveButton.setOnClickListener {
            if (HelperUtilities.getNetworkStatus(requireActivity()) != "NETWORK_NO_CONNECTION") {
                HelperUtilities.disableWindow(requireActivity(), viewHolder.progressBar)
                uploadProfilePicture()
            } else {
                HelperUtilities.noInternetAlert(requireActivity())
            }
        }

        setOnClickListenersForPickers()

        KeyboardUtilities.closeSoftKeyboardIfVisible(requireActivity())

        // Uses the first stored User. If none is stored, every field is left empty and the
        // newsletter value defaults to false.
        val user = realm.where(User::class.java).findFirst()
        newsletter = user?.newsletter ?: false
        viewHolder.userNameText.setText(user?.name)
        viewHolder.nickNameText.setText(user?.nickName)
        viewHolder.userMailText.setText(user?.email)
        viewHolder.userPhoneText.setText(user?.phone)
        viewHolder.cityPickerText.text = user?.city
        // Shows the name of the current language. Any code other than the English and Chinese
        // codes is shown as English.
        viewHolder.textViewPickerLanguage.text =
            requireActivity().getString(
                when (LanguageManager.getCurrentLanguage()) {
                    LanguageManager.Language.ENGLISH.code() -> R.string.english
                    LanguageManager.Language.CHINESE.code() -> R.string.chinese
                    else ->
                        R.string.english
                }
            )
        viewHolder.countryPickerText.text = user?.country
        viewHolder.statePickerText.text = user?.state
        // Stored as a number, so a zip code saved as "0815" is shown as "815". With no stored zip
        // code the field is cleared.
        user?.zipCode?.let {
            viewHolder.zipCodePickerText.setText(it.toString())

        } ?: run {
            viewHolder.zipCodePickerText.setText("")
        }

    }

    /**
     * An empty list shows no dialog, so tapping a state picker before any states exist for the
     * country does nothing.
     */
    private fun showStringPicker(arrayString: Array<out String?>) {
        if (arrayString.isNotEmpty()) {
            val newFragment = StringPickerDialog()
            newFragment.setValueArray(arrayString)
            newFragment.setValueChangeListener(this)
            newFragment.show(requireActivity().supportFragmentManager, "time picker")
        }
    }

    /**
     * Runs each time the dialog's picker value changes. The country branch uses the second
     * argument as a position, while the other branches read the picker's current value and its
     * displayed strings.
     */
    override fun onValueChange(numberPicker: NumberPicker?, index: Int, p2: Int) {
        when (inputType ?: return) {
            "country" -> {
                // The bounds check keeps a position beyond the loaded list from throwing. In that
                // case the selection is left unchanged.
                if (index < countryRealmList.size) {
                    val newVal = countryRealmList[index]
                    viewHolder.countryPickerText.text = newVal.name
                    selectedCountryId = newVal.id
                    // Picking a country clears the state and city and their ids. It enables the
                    // state picker and disables the city picker until a state is chosen.
                    viewHolder.statePickerText.isEnabled = true
                    viewHolder.cityPickerText.isEnabled = false
                    viewHolder.statePickerText.text = ""
                    viewHolder.cityPickerText.text = ""
                    selectedCityId = null
                    selectedStateId = null
                }
            }
            "state" -> {
                // The state is matched back to its record by display name within the selected
                // country, the city by name alone. If two cities share a name, the first one wins.
                val newVal = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.statePickerText.text = newVal

                // If no state with that name exists in the selected country, selectedStateId
                // becomes null. The city click listener then looks the state up again by name
                // alone.
                val state = realm.where(StateObject::class.java)
                    .equalTo("countryId", selectedCountryId)
                    .equalTo("name", newVal)
                    .findFirst()

                selectedStateId = state?.id
                viewHolder.cityPickerText.isEnabled = true
                viewHolder.cityPickerText.text = ""
                selectedCityId = null
            }
            "city" -> {
                val newVal = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.cityPickerText.text = newVal

                selectedCityId = realm.where(CityObject::class.java)
                    .equalTo("name", newVal)
                    .findFirst()?.id
                // The zip code field is enabled only after a city has been chosen from the picker.
                viewHolder.zipCodePickerText.isEnabled = true
            }
            "language" -> {
                val newVal = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.textViewPickerLanguage.text = newVal
                // The picker was filled from availableLanguages in the same order, so its value is
                // also a position in that list.
                val newLanguage =
                    LanguageManager.availableLanguages[numberPicker!!.value]
                SFPreferenceManager.setValue("language_code", newLanguage.code())
                LanguageManager.updateResources(requireActivity(), newLanguage.code())
                // Restarting the app reloads strings in the new language. The preference is
                // written first so it is in place when the app starts again.
                restart()
            }
        }
    }

    /**
     * Clears, rather than disposes, the subscriptions and closes the Realm. Both checks cover a
     * fragment whose view was never created.
     */
    override fun onDestroy() {
        if (this::realm.isInitialized) realm.close()
        if (this::mCompositeDisposable.isInitialized) mCompositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * The profile is sent through the getSelfUser response. The fetched user is stored first, and
     * its id and birthday are used in the update, so the birthday is never taken from the form.
     */
    private fun getSelfWithUserUpdateWoPassword(userData: UserSettingsModelWoPassword) {

        // Newsletter should be Int 0 or 1 for api
        val newsletterUpdate = if (((userData.newsletter == null)))
            0
        else {
            if ((userData.newsletter!!)) 1 else 0
        }

        // The network work is subscribed on the io scheduler and observed on the main thread, so
        // both handlers can update views. Push status is always sent as 0 and the method as "PUT".
        mCompositeDisposable.add(
            NetworkManager.getInstance().getSelfUser(
                HelperUtilities.getAuthToken(requireActivity()))
                .flatMap {
                    DatabaseUtilities.getInstance().setupUser(it.user)
                    updateUserWoPassword(
                        it.user?.id,
                        userData.name,
                        userData.email,
                        it.user?.birthday,
                        userData.phone,
                        userData.zipCode,
                        userData.country,
                        0,
                        "PUT",
                        userData.state,
                        userData.city,
                        newsletterUpdate,
                        userData.nickname
                    )
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleUpdateUserResponse, this::handleUpdateUserError)
        )
    }

    /**
     * Fetches the current user to get its id, stores it and then sends the new password. If the
     * fetched user or its id is null, the !! throws and the error handler runs.
     */
    private fun getSelfForPasswordUpdate(password: String) {
        mCompositeDisposable.add(
            NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(requireActivity()))
                .flatMap {
                    DatabaseUtilities.getInstance().setupUser(it.user)
                    updatePassword(password, it.user!!.id!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    this::handlePasswordUpdateResponse,
                    this::handlePasswordUpdateError
                )
        )
    }

    /**
     * Closes the password dialog if one is open and shows a generic error alert.
     */
    private fun handlePasswordUpdateError(throwable: Throwable) {
        if (passwordChangeDialog != null)
            passwordChangeDialog?.dismiss()

        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle(R.string.error)
            .setMessage(R.string.unknown_error_occurred_try_again_later)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * The returned user is stored before the success toast is shown and the dialog is closed.
     */
    private fun handlePasswordUpdateResponse(data: UserData) {
        DatabaseUtilities.getInstance().setupUser(data.user)
        Toast.makeText(
            requireContext(),
            R.string.password_changed_successfuly,
            Toast.LENGTH_SHORT
        ).show()

        if (passwordChangeDialog != null)
            passwordChangeDialog?.dismiss()
    }

    /**
     * Builds the request with the current auth token. It is subscribed only as part of the chain
     * in getSelfForPasswordUpdate.
     */
    private fun updatePassword(password: String, id: Int): Observable<UserData> {
        return NetworkManager.getInstance().updateUserPassword(
            HelperUtilities.getAuthToken(requireActivity()),
            id,
            password
        )
    }

    /**
     * Passes the arguments through in the same order, adding the auth token first, and returns a
     * cold request that getSelfWithUserUpdateWoPassword chains after getSelfUser.
     */
    private fun updateUserWoPassword(
        id: Int?,
        name: String?,
        userMail: String?,
        birthday: String?,
        phone: String?,
        zipCode: Int?,
        country: String?,
        pushStatus: Int?,
        method: String?,
        state: String?,
        city: String?,
        newsletter: Int?,
        nickname: String?
    ): Observable<UserData> {
        return NetworkManager.getInstance().updateUserWoPassword(
            HelperUtilities.getAuthToken(requireActivity()),
            id,
            name,
            userMail,
            birthday,
            phone,
            zipCode,
            country,
            pushStatus,
            method,
            state,
            city,
            newsletter,
            nickname
        )
    }

    /**
     * The first step of a save. Without storage permission it asks for it and returns, and
     * onRequestPermissionsResult continues the same steps. With permission it uploads the image
     * when FileUtils gives a file, and otherwise goes straight to validation.
     */
    private fun uploadProfilePicture() {
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The same request code is matched in onRequestPermissionsResult to continue the save.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                11111
            )
            return
        }
        // Setup image
        val file: File? = FileUtils.getFile(requireActivity(), profilePictureUri)

        file?.also {
            val requestFile: RequestBody =
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            // The image goes in the "image" part with the file's own name. The user id is sent as
            // a separate plain-text part.
            val body = MultipartBody.Part.createFormData("image", file.name, requestFile)

            // Setup user id
            val userId = realm.where(User::class.java).findFirst()?.id
            val userIdRequestBody = RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                userId.toString()
            )

            // Validation and the profile update start only when the upload completes. An upload
            // error restores the window and the profile is not sent.
            mCompositeDisposable.add(
                NetworkManager.getInstance()
                    .userImageProfile(
                        HelperUtilities.getAuthToken(requireActivity()),
                        "application/json",
                        body,
                        userIdRequestBody
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(
                        this::handleUploadUserProfilePictureResponse,
                        this::handleUploadUserProfilePictureError
                    ) {
                        setupUserFields()
                    }
            )
        } ?: run {
            setupUserFields()
        }
    }

    /**
     * Repeats the upload step from uploadProfilePicture once the permission answer arrives. A
     * denied or empty result skips the upload, but validation and the profile update still run.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 11111) {
            // firstOrNull covers an empty grant array, which counts as denied.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                // Setup image
                val file: File? = FileUtils.getFile(requireActivity(), profilePictureUri)

                if (file != null) {
                    val requestFile: RequestBody =
                        RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                    val body = MultipartBody.Part.createFormData("image", file.name, requestFile)

                    // Setup user id
                    val userId = realm.where(User::class.java).findFirst()?.id
                    val userIdRequestBody = RequestBody.create(
                        "text/plain".toMediaTypeOrNull(),
                        userId.toString()
                    )

                    mCompositeDisposable.add(
                        NetworkManager.getInstance()
                            .userImageProfile(
                                HelperUtilities.getAuthToken(requireActivity()),
                                "application/json",
                                body,
                                userIdRequestBody
                            ).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(
                                this::handleUploadUserProfilePictureResponse,
                                this::handleUploadUserProfilePictureError
                            ) {
                                setupUserFields()
                            }
                    )
                } else {
                    setupUserFields()
                }
            } else {
                setupUserFields()
            }
        }
    }

    // Handles
    private fun handleUploadUserProfilePictureResponse(data: UserData) {
        DatabaseUtilities.getInstance().setupUser(data.user)
    }

    private fun handleUploadUserProfilePictureError(throwable: Throwable) {
        throwable.printStackTrace()
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
    }

    /**
     * Runs on the main thread after a successful update. It stores the user, unlocks the window,
     * asks PopupManager for the full-profile popup and leaves the screen.
     */
    private fun handleUpdateUserResponse(userData: UserData) {
        DatabaseUtilities.getInstance().setupUser(userData.user)
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        PopupManager.showPopupWithDisplayType(
            requireActivity(),
            displayTypeCondition = DisplayType.AFTER_FULL_PROFILE,
            2000
        )
        findNavController().navigateUp()
    }

    private fun handleUpdateUserError(throwable: Throwable) {
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        throwable.printStackTrace()
    }

    /**
     * Starts SplashActivity in a new task and then ends the process. The Activity.startActivity
     * call has returned before exit(0), and nothing after exit runs.
     */
    private fun restart() {
        val intent = Intent(requireActivity(), SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        requireActivity().startActivity(intent)
        Runtime.getRuntime().exit(0)
    }

    /**
     * Validates the form and either sends the update or lists the missing fields. Name, nickname,
     * email, country, state and phone must not be blank. The zip code must parse as an Int, and
     * city is not checked.
     */
    private fun setupUserFields() {
        // Each missing field adds " name," and so on to this text. Missing name and email give
        // "You missed the following field(s): name, email,", and the trailing comma is removed
        // before the alert is shown.
        var errorString = "You missed the following field(s):"
        var errorFlag = false
        // Name
        val name = viewHolder.userNameText.text.toString()
        if (name.isBlank()) {
            errorString += " name,"
            errorFlag = true
        }
        // Nickname
        val nickName = viewHolder.nickNameText.text.toString()
        if (nickName.isBlank()) {
            errorString += " nick name,"
            errorFlag = true
        }
        // Email
        val email = viewHolder.userMailText.text.toString()
        if (email.isBlank()) {
            errorString += " email,"
            errorFlag = true
        }
        // Country
        val country = viewHolder.countryPickerText.text.toString()
        if (country.isBlank()) {
            errorString += " country,"
            errorFlag = true
        }
        // State
        val state = viewHolder.statePickerText.text.toString()
        if (state.isBlank()) {
            errorString += " state,"
            errorFlag = true
        }
        // City
        val city = viewHolder.cityPickerText.text.toString()
        // ZipCode
        val zipCodeString = viewHolder.zipCodePickerText.text.toString()
        // A blank zip code sets the flag here, and the null check below adds it to the message.
        if (zipCodeString.isNullOrBlank()) errorFlag = true
        val newsletterConstant = this.newsletter
        // The zip code is parsed as an Int. "12a" and any value too large for an Int give null and
        // are reported as missing, while "0815" becomes 815.
        val zipCode = if (zipCodeString.isNotEmpty()) zipCodeString.toIntOrNull() else null

        if (zipCode == null) {
            errorString += " zip code,"
            errorFlag = true
        }
        // Phone
        val userPhone = viewHolder.userPhoneText.text.toString()
        if (userPhone.isBlank()) {
            errorString += " phone,"
            errorFlag = true
        }

        val userSettingsModel = UserSettingsModelWoPassword(
            name,
            nickName,
            email,
            country,
            state,
            city,
            zipCode,
            userPhone,
            newsletterConstant
        )

        if (!errorFlag) {
            getSelfWithUserUpdateWoPassword(userSettingsModel)
        } else {
            // errorString always ends with a comma when errorFlag is set, so dropping the last
            // character leaves a clean list.
            errorString = errorString.dropLast(1)
            val alertDialogBuilder = AlertDialog.Builder(requireContext())
            alertDialogBuilder.setTitle("Missing field(s)!")
                .setMessage(errorString)
                .setNegativeButton("Dismiss", null)
                .show()
            // Unlocks the window so the user can correct the fields and save again.
            HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        }
    }

    /**
     * Each listener sets inputType before the dialog opens, so the shared onValueChange knows
     * which field the chosen value belongs to.
     */
    private fun setOnClickListenersForPickers() {
        viewHolder.textViewPickerLanguage.setOnClickListener {
            inputType = "language"
            // The names are listed in availableLanguages order. The language branch of
            // onValueChange relies on that order.
            showStringPicker(LanguageManager.availableLanguages.map {
                requireActivity().getString(it.displayName())
            }.toTypedArray())
        }

        viewHolder.countryPickerText.setOnClickListener {
            inputType = "country"

            // Country names are listed in countryRealmList order, and each name and id is logged.
            val countries = countryRealmList.map {
                it.name.also { name ->
                    Log.d("AAA", "$name , ${it.id}")
                }
            }.toTypedArray()

            showStringPicker(countries)
        }

        viewHolder.statePickerText.setOnClickListener {
            inputType = "state"

            // When the country came from the stored profile, no id has been picked yet. It is
            // looked up by the displayed name, and if no country matches, the states are queried
            // with a null country id.
            if (selectedCountryId == null) {
                selectedCountryId = realm.where(CountryObject::class.java)
                    .equalTo("name", viewHolder.countryPickerText.text.toString())
                    .findFirst()?.id
            }

            val states = realm.where(StateObject::class.java)
                .equalTo("countryId", selectedCountryId)
                .findAll().map {
                    it.name
                }.toTypedArray()

            showStringPicker(states)
        }

        viewHolder.cityPickerText.setOnClickListener {
            inputType = "city"

            // A missing state id is looked up by state name alone, across all countries, so the
            // first state with that name is used.
            if (selectedStateId == null) {
                selectedStateId = realm.where(StateObject::class.java)
                    .equalTo("name", viewHolder.statePickerText.text.toString())
                    .findFirst()?.id
            }

            // Lists the cities of the selected state. If the state id is still null, the query
            // uses null as the state id.
            val cities = realm.where(CityObject::class.java)
                .equalTo("stateId", selectedStateId)
                .findAll()
                .map {
                    it.name
                }.toTypedArray()

            showStringPicker(cities)
        }
    }

}
