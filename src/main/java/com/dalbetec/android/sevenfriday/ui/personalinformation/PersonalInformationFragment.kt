/*
 * Collects a newly registered user's name, birth date, country, state, city and zip code, then
 * hands them to RxCallsHelper as an update and navigates on. The email and password come from the
 * fragment arguments in onCreate, views are bound through ViewHolder in onCreateView, and
 * onViewCreated opens Realm and wires the listeners. Each location field lists names from Realm
 * rows in a StringPickerDialog, and the chosen value returns to this fragment's onValueChange,
 * which uses inputType to tell which field was asked. Picking a country resets and unlocks state,
 * a state unlocks city, and a city unlocks zip code.
 */
package com.dalbetec.android.sevenfriday.ui.personalinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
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

class PersonalInformationFragment : Fragment(), NumberPicker.OnValueChangeListener {
    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var userUpdateModel: UserUpdateModel
    private lateinit var realm: Realm
    private lateinit var viewHolder: ViewHolder
    /**
     * Row ids of the current picks, null until picked; the state and city queries filter on them,
     * and a new country clears the two lower ids.
     */
    private var selectedCountryId: Int? = null
    private var selectedStateId: Int? = null
    private var selectedCityId: Int? = null
    /**
     * Set by each picker's click listener just before its dialog opens, so onValueChange knows
     * which field the returned value belongs to.
     */
    private var inputType: String? = null
    private lateinit var registerEmail: String
    private lateinit var registerPassword: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The `!!` throws if the caller did not pass both "email" and "password" string arguments.
        registerEmail = arguments?.getString("email")!!
        registerPassword = arguments?.getString("password")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_personal_information, container, false)

        viewHolder = ViewHolder(view)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable?.clear()
        realm.close()
    }

    override fun onValueChange(numberPicker: NumberPicker?, oldVal: Int, newVal: Int) {
        when (inputType) {
            "country" -> {
                // The picker's current index selects the displayed name, which is then matched
                // back to a Realm row by name; if no row matches, the id becomes null.
                val pickedCountry = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.countryPickerText.text = pickedCountry

                val country = realm.where(CountryObject::class.java)
                        .equalTo("name", pickedCountry).findFirst()

                selectedCountryId = country?.id

                // The previous state and city belonged to the old country, so they are cleared and
                // city stays locked until a new state is picked.
                viewHolder.statePickerText.text = ""
                viewHolder.cityPickerText.text = ""
                selectedStateId = null
                selectedCityId = null
                viewHolder.cityPickerText.isEnabled = false

                viewHolder.statePickerText.isEnabled = true
            }
            "state" -> {
                val pickedState = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.statePickerText.text = pickedState

                // Matching on both countryId and name keeps a state name that exists in several
                // countries tied to the chosen one.
                val state = realm.where(StateObject::class.java)
                        .equalTo("countryId", selectedCountryId)
                        .equalTo("name", pickedState).findFirst()

                selectedStateId = state?.id

                viewHolder.cityPickerText.isEnabled = true
            }
            "city" -> {
                val pickedCity = numberPicker?.displayedValues?.get(numberPicker.value)
                viewHolder.cityPickerText.text = pickedCity

                val city = realm.where(CityObject::class.java)
                        .equalTo("name", pickedCity).findFirst()

                selectedCityId = city?.id

                viewHolder.zipCodePickerText.isEnabled = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard reuses an open Realm when the view is recreated while the fragment lives on,
        // instead of opening another instance; onDestroy closes it.
        if (!::realm.isInitialized || realm.isClosed) realm = Realm.getDefaultInstance()
        mCompositeDisposable = mCompositeDisposable ?: CompositeDisposable()

        initializeUIElements()
    }

    private fun initializeUIElements() {
        // Removing the state list animator drops the button's default pressed-elevation animation.
        viewHolder.personalInformationDoneButton.stateListAnimator = null

        viewHolder.birthPickerText.setOnClickListener { showDatePicker() }

        // State, city and zip code unlock one after another as the previous field is picked
        viewHolder.statePickerText.isEnabled = false
        viewHolder.cityPickerText.isEnabled = false
        viewHolder.zipCodePickerText.isEnabled = false

        setOnClickListenersForPickers()

        viewHolder.personalInformationDoneButton.setOnClickListener {
            // Any status other than "NETWORK_NO_CONNECTION" counts as online and proceeds.
            if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
                // An empty field yields null; otherwise the text is parsed as an Int, so "01234"
                // becomes 1234, and text with non-digits or a value beyond the Int range throws
                // NumberFormatException.
                val zipCode = if (viewHolder.zipCodePickerText.text.toString().isNotEmpty()) {
                    Integer.parseInt(viewHolder.zipCodePickerText.text.toString())
                } else {
                    null
                }

                // Arguments are positional and must follow the UserUpdateModel constructor order;
                // country, state and city are sent as their displayed names, not the selected ids.
                userUpdateModel = UserUpdateModel(
                    viewHolder.namePickerText.text.toString(),
                    registerEmail,
                    registerPassword,
                    viewHolder.birthPickerText.text.toString(),
                    null,
                    zipCode,
                    viewHolder.countryPickerText.text.toString(),
                    1,
                    "PUT",
                    viewHolder.statePickerText.text.toString(),
                    viewHolder.cityPickerText.text.toString(),
                    null
                )

                // Navigation below runs as soon as this call is made, without waiting for its
                // result.
                RxCallsHelper.getInstance().getSelfUserWithUpdate(activity!!, mCompositeDisposable, userUpdateModel)
                // The next screen depends on the recorded user journey: the VIP shop for the VIP
                // onboarding journey, the newsfeed otherwise.
                if (AnalyticsHelper.getUserJourney() == UserJourney.ONBOARDING_VIP_DISCOVER) {
                    findNavController().navigate(R.id.nav_vip_shop)
                } else {
                    findNavController().navigate(R.id.nav_newsfeed)
                }
            } else {
                HelperUtilities.noInternetAlert(activity!!)
            }
        }
    }

    private fun setOnClickListenersForPickers() {
        viewHolder.countryPickerText.setOnClickListener {
            inputType = "country"
            val countryArray = ArrayList<String>()
            // Every stored country is listed, in the order Realm returns them.
            val countryResults = realm.where(CountryObject::class.java).findAll()

            for (countryResult in countryResults) {
                // orEmpty turns a null name into a blank entry, so the list keeps one entry per
                // row.
                countryArray.add(countryResult.name.orEmpty())
            }

            showStringPicker(countryArray.toTypedArray())
        }

        viewHolder.statePickerText.setOnClickListener {
            inputType = "state"
            val stateArray = ArrayList<String>()
            // The state field is only enabled after a country pick, so selectedCountryId is
            // normally set when this query runs.
            val stateResults = realm.where(StateObject::class.java)
                    .equalTo("countryId", selectedCountryId)
                    .findAll()

            for (stateResult in stateResults) {
                stateArray.add(stateResult.name.orEmpty())
            }

            showStringPicker(stateArray.toTypedArray())
        }

        viewHolder.cityPickerText.setOnClickListener {
            inputType = "city"
            val cityArray = ArrayList<String>()
            // Cities are filtered by the picked state's id.
            val cityResults = realm.where(CityObject::class.java)
                    .equalTo("stateId", selectedStateId)
                    .findAll()

            for (cityResult in cityResults) {
                cityArray.add(cityResult.name.orEmpty())
            }

            showStringPicker(cityArray.toTypedArray())
        }
    }

    private fun showDatePicker() {
        val newFragment = DatePickerFragment()
        newFragment.show(childFragmentManager, "Date Picker")
    }

    private fun showStringPicker(arrString: Array<String>) {
        val newFragment = StringPickerDialog()
        newFragment.setValueArray(arrString)
        // The fragment registers itself, so the picked value is delivered to onValueChange above.
        newFragment.setValueChangeListener(this)
        newFragment.show(childFragmentManager, "time picker")
    }

    /**
     * Holds the views of one inflated layout; a new one is made in onCreateView so the references
     * always point at the current view.
     */
    inner class ViewHolder(view: View) {
        internal val namePickerText: EditText = view.findViewById(R.id.item_personal_information_picker_name)
        internal val birthPickerText: TextView = view.findViewById(R.id.item_personal_information_picker_birth)
        internal val countryPickerText: TextView = view.findViewById(R.id.item_personal_information_picker_country)
        internal val statePickerText: TextView = view.findViewById(R.id.item_personal_information_picker_state)
        internal val cityPickerText: TextView = view.findViewById(R.id.item_personal_information_picker_city)
        internal val zipCodePickerText: EditText = view.findViewById(R.id.item_personal_information_picker_zip_code)
        internal val personalInformationDoneButton: Button = view.findViewById(R.id.personal_information_button)
    }
}
