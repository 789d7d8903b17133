/*
 * Collects a newly registered user's personal details and submits them as a user update. onCreate
 * reads the email and password from the intent extras, opens a Realm instance and a
 * CompositeDisposable, builds the view holder and wires the toolbar and inputs; onDestroy releases
 * both. Country, state and city are chosen through a StringPickerDialog that calls back into
 * onValueChange, where inputType records which picker is open and the stored ids narrow the next
 * Realm query. The done button checks connectivity, builds a UserUpdateModel from the current
 * field text, starts the update call and then navigates according to the analytics user journey.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.UserUpdateModel
import com.dalbetec.android.sevenfriday.db.realm.CityObject
import com.dalbetec.android.sevenfriday.db.realm.CountryObject
import com.dalbetec.android.sevenfriday.db.realm.StateObject
import com.dalbetec.android.sevenfriday.ui.fragments.DatePickerFragment
import com.dalbetec.android.sevenfriday.ui.fragments.StringPickerDialog
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.RxCallsHelper

import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

/**
 * The activity itself is the value-change listener given to every StringPickerDialog, so one
 * callback serves the country, state and city pickers.
 */
class PersonalInformationActivity : BaseActivity(), NumberPicker.OnValueChangeListener {

    private lateinit var viewHolder: ViewHolder
    /**
     * Assigned only in onCreate, and only when the intent has extras; the done button reads both,
     * so the launching intent must carry "email" and "password".
     */
    private lateinit var registerEmail: String
    private lateinit var registerPassword: String
    private lateinit var userUpdateModel: UserUpdateModel
    private lateinit var realm: Realm
    /**
     * Created in onCreate, passed to RxCallsHelper with each update call and cleared in onDestroy.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Relies on viewHolder, so it must run after the ViewHolder is built in onCreate.
     */
    private fun initializeToolbar() {

        setSupportActionBar(viewHolder.appToolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        viewHolder.appToolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewHolder.appToolbar.setNavigationIcon(R.drawable.arrow_back_black)

        // The font is loaded from assets on every call; the activity calls this once, from
        // onCreate.
        val typeface = Typeface.createFromAsset(assets, "fonts/Gotham-Bold.otf")
        viewHolder.appToolbarTitle.typeface = typeface
        viewHolder.appToolbarTitle.setText(R.string.personal_information_title)
        viewHolder.appToolbarTitle.setTextColor(resources.getColor(R.color.full_black))
        viewHolder.appToolbar.setBackgroundColor(resources.getColor(R.color.full_white))
    }

    private fun initializeUIElements() {
        // A null stateListAnimator drops the default press elevation animation on the button.
        viewHolder.personalInformationDoneButton.stateListAnimator = null
        viewHolder.birthPickerText.setOnClickListener {
            val datePickerFragment = DatePickerFragment()
            datePickerFragment.show(supportFragmentManager, "Date Picker")
        }
        // State, city and zip code stay disabled until onValueChange unlocks them one after
        // another.
        viewHolder.statePickerText.isEnabled = false
        viewHolder.cityPickerText.isEnabled = false
        viewHolder.zipCodePickerText.isEnabled = false
        setOnClickListenersForPickers()
        viewHolder.personalInformationDoneButton.setOnClickListener {
            if (HelperUtilities.getNetworkStatus(this) != "NETWORK_NO_CONNECTION") {
                val zipCode: Int?
                val zipCodeText = viewHolder.zipCodePickerText.text.toString()
                // Empty text, or text that is not a whole number within Int range, sends no zip
                // code.
                zipCode = if (zipCodeText.isNotEmpty()) zipCodeText.toIntOrNull() else null
                // State and city are sent as their displayed names, not as selectedStateId or
                // selectedCityId.
                userUpdateModel = UserUpdateModel(viewHolder.namePickerText.text.toString(), registerEmail,
                        registerPassword, viewHolder.birthPickerText.text.toString(), null, zipCode,
                        viewHolder.countryPickerText.text.toString(), 1, "PUT",
                        viewHolder.statePickerText.text.toString(), viewHolder.cityPickerText.text.toString(), null)
                RxCallsHelper.getInstance().getSelfUserWithUpdate(this, mCompositeDisposable, userUpdateModel)

                // Navigation follows as soon as getSelfUserWithUpdate returns; both VIP journeys
                // go to the VIP shop and any other journey goes to the news feed.
                when (AnalyticsHelper.getUserJourney()) {
                    UserJourney.ONBOARDING_VIP_DISCOVER -> HelperUtilities.navigateToVipShop(this)
                    UserJourney.VIP_BUY_NOW -> HelperUtilities.navigateToVipShop(this)
                    else -> HelperUtilities.navigateToNewsFeed(this)
                }
            } else {
                HelperUtilities.noInternetAlert(this)
            }
        }
    }

    /**
     * Realm ids of the current picks, null until a pick finds a matching record; a new country
     * pick resets the state and city ids.
     */
    private var selectedCountryId: Int? = null
    private var selectedStateId: Int? = null
    private var selectedCityId: Int? = null

    private fun setOnClickListenersForPickers() {
        viewHolder.countryPickerText.setOnClickListener {
            inputType = "country"
            // The array is built in the Realm result order, so a picker index points to the name
            // at that same position.
            val countryObjects = realm.where(CountryObject::class.java).findAll()
            val values = ArrayList<String>()
            for (country in countryObjects) {
                values.add(country.name.orEmpty())
            }
            val valueArray = values.toTypedArray()
            showStringPicker(valueArray)

        }
        viewHolder.statePickerText.setOnClickListener {
            inputType = "state"
            // The state picker is enabled only after a country pick, so this filter normally uses
            // that pick's id.
            val stateObjects = realm.where(StateObject::class.java).equalTo("countryId", selectedCountryId).findAll()
            val values = ArrayList<String>()
            for (state in stateObjects) {
                values.add(state.name.orEmpty())
            }
            val valueArray = values.toTypedArray()
            showStringPicker(valueArray)
        }
        viewHolder.cityPickerText.setOnClickListener {
            inputType = "city"
            val cityObjects = realm.where(CityObject::class.java).equalTo("stateId", selectedStateId).findAll()
            val values = ArrayList<String>()
            for (city in cityObjects) {
                values.add(city.name.orEmpty())
            }
            val valueArray = values.toTypedArray()
            showStringPicker(valueArray)
        }
    }

    /**
     * Set by each picker's click listener just before its dialog opens, and left in place
     * afterwards; onValueChange dispatches on it.
     */
    private var inputType: String? = null

    /**
     * A new dialog is created for every picker click, and each one uses the same fragment tag.
     */
    private fun showStringPicker(arrayString: Array<String>) {
        val stringPickerDialog = StringPickerDialog()
        stringPickerDialog.setValueArray(arrayString)
        stringPickerDialog.setValueChangeListener(this)
        stringPickerDialog.show(supportFragmentManager, "time picker")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_information)
        val extras = intent.extras
        if (extras != null) {
            // The !! throws a NullPointerException if extras exist but either key is missing.
            registerEmail = extras.getString("email")!!
            registerPassword = extras.getString("password")!!
        }
        // Opened here and closed in onDestroy; the picker queries run on the main thread against
        // this instance.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        // ViewHolder calls findViewById when it is constructed, so it has to come after
        // setContentView.
        viewHolder = ViewHolder()
        initializeToolbar()
        initializeUIElements()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending subscriptions are disposed before the Realm instance is closed.
        mCompositeDisposable?.clear()
        realm.close()
    }

    // Each selection unlocks the next picker: country, then state, then city, then zip code.
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // A null inputType ends the callback with no change. The value is an index into
        // displayedValues: for example, picking the second row gives value 1 and reads
        // displayedValues[1].
        when (inputType ?: return) {
            "country" -> run {
                val selectedCountryName = picker?.displayedValues?.get(picker.value)
                viewHolder.countryPickerText.text = selectedCountryName
                // The country is looked up by name, so if two records share a name, the first
                // match supplies the id.
                val countryObject = realm.where(CountryObject::class.java).equalTo("name", selectedCountryName).findFirst()
                selectedCountryId = countryObject?.id
                // A new country makes the earlier state and city invalid, so their text and ids
                // are cleared.
                viewHolder.statePickerText.text = ""
                viewHolder.cityPickerText.text = ""
                selectedStateId = null
                selectedCityId = null
                viewHolder.statePickerText.isEnabled = true
            }
            "state" -> run {
                val selectedStateName = picker?.displayedValues?.get(picker.value)
                // A state pick does not clear the city text or selectedCityId from an earlier
                // pick.
                viewHolder.statePickerText.text = selectedStateName
                // State names are matched only within selectedCountryId.
                val stateObject = realm.where(StateObject::class.java).equalTo("countryId", selectedCountryId).equalTo("name", selectedStateName).findFirst()
                selectedStateId = stateObject?.id
                viewHolder.cityPickerText.isEnabled = true
            }
            "city" -> run {
                val selectedCityName = picker?.displayedValues?.get(picker.value)
                viewHolder.cityPickerText.text = selectedCityName
                // The city lookup matches on the name alone, without selectedStateId, so a name
                // shared across states resolves to the first Realm match.
                val cityObject = realm.where(CityObject::class.java).equalTo("name", selectedCityName).findFirst()
                selectedCityId = cityObject?.id
                viewHolder.zipCodePickerText.isEnabled = true
            }
        }
    }


    /**
     * Looks up every view once, when it is constructed, so the layout must already be set.
     */
    inner class ViewHolder {
        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
        internal val appToolbarTitle: TextView = findViewById(R.id.app_toolbar_title)
        internal val personalInformationDoneButton: Button = findViewById(R.id.personal_information_button)
        internal val namePickerText: EditText = findViewById(R.id.item_personal_information_picker_name)
        internal val birthPickerText: TextView = findViewById(R.id.item_personal_information_picker_birth)
        internal val countryPickerText: TextView = findViewById(R.id.item_personal_information_picker_country)
        internal val statePickerText: TextView = findViewById(R.id.item_personal_information_picker_state)
        internal val cityPickerText: TextView = findViewById(R.id.item_personal_information_picker_city)
        internal val zipCodePickerText: EditText = findViewById(R.id.item_personal_information_picker_zip_code)
    }
}
