/*
 * Shows retailers for one selected country in two tabs, a list page and a map page. When the view
 * is created it reads the stored user's country from Realm and fetches the country list.
 * onGetCountries keeps that country if it is listed, otherwise falls back to the first entry, then
 * fetches that country's retailers. Retailer results are held in models, and the child fragments
 * read them back through getItems. Choosing a country in the string picker starts a new fetch with
 * the loading state shown. Subscriptions and the Realm instance are released in onDestroyView.
 */
package com.dalbetec.android.sevenfriday.ui.retailer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.tabs.TabLayout
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.ui.fragments.StringPickerDialog
import com.dalbetec.android.sevenfriday.ui.retailer.list.RetailerListFragment
import com.dalbetec.android.sevenfriday.ui.retailer.map.RetailerMapFragment
import com.dalbetec.android.sevenfriday.ui.retailer.model.CountriesResponse
import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerModel
import com.dalbetec.android.sevenfriday.ui.retailer.model.RetailerResponse
import com.dalbetec.android.sevenfriday.ui.retailer.network.NetworkHelper
import com.dalbetec.android.sevenfriday.ui.retailer.network.RetailerApi
import com.dalbetec.android.sevenfriday.ui.retailer.viewpager.RetailerPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class RetailerFragment : Fragment(), NumberPicker.OnValueChangeListener, RetailerCallback {

    @BindView(R.id.country_selector_text)
    lateinit var countrySelectorText: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager

    /**
     * Both pages are created once in initPager and survive view recreation along with
     * pagerAdapter.
     */
    private var listFragment: RetailerListFragment? = null
    private var mapFragment: RetailerMapFragment? = null

    private var pagerAdapter: RetailerPagerAdapter? = null

    private var api: RetailerApi = NetworkHelper.getApi()

    /**
     * Holds the last countries response; picker indexes map directly into this list.
     */
    private var countries: List<String>? = null
    /**
     * Null until the first retailer response arrives; getItems reports an empty list in that case.
     */
    private var models: List<RetailerModel>? = null
    private var selectedCountry: String? = null

    /**
     * Opened in onViewCreated and closed in onDestroyView.
     */
    private lateinit var realm: Realm

    /**
     * clear() rather than dispose() keeps the container usable when the view is created again.
     */
    private val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    private fun getCountries() {
        // The request runs on a new thread, and results are delivered on the main thread so the
        // callbacks can touch views.
        disposables.add(api.getCountries()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onGetCountries, this::onGetCountriesError))
    }

    private fun getRetailers(country: String) {
        disposables.add(api.getRetailer(country)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onGetRetailers, this::onGetRetailersError))
    }

    private fun initPager() {
        listFragment = RetailerListFragment()
        mapFragment = RetailerMapFragment()

        // Passing this lets each page pull models through getItems and drive showLoading.
        listFragment!!.setCallback(this)
        mapFragment!!.setCallback(this)

        // List comes first and map second, matching the icon indexes in setupTabIcons.
        val fragments = listOf<Fragment>(listFragment!!, mapFragment!!)

        pagerAdapter = RetailerPagerAdapter(fragments, childFragmentManager, activity!!)
        viewPager.adapter = pagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter, which drops icons, so
        // setupTabIcons must run afterwards.
        tabLayout.setupWithViewPager(viewPager)

        setupTabIcons()
    }

    private fun onGetCountries(response: CountriesResponse) {
        this.countries = response.data

        countries?.let {
            // For example, with a stored country X and the list [A, B], A is chosen. A null
            // selection also falls back to the first entry. An empty list leaves nothing selected
            // and fetches nothing.
            if (!it.contains(selectedCountry)) {
                selectedCountry = it.firstOrNull()
            }
            selectedCountry?.let {
                countrySelectorText.text = it
                getRetailers(it)
            }
        }
    }

    private fun onGetCountriesError(throwable: Throwable) {
        throwable.printStackTrace()
        Toast.makeText(requireContext(), R.string.unknown_error_occurred_try_again_later, Toast.LENGTH_SHORT).show()
    }

    /**
     * Three cases: no adapter yet builds the pager, and a recreated view has a fresh ViewPager
     * without an adapter, so the kept adapter is reattached. Otherwise the pages are told to
     * re-read the data.
     */
    private fun onGetRetailers(response: RetailerResponse) {
        models = response.data
        if (pagerAdapter == null) {
            initPager()
        } else if (viewPager.adapter == null) {
            viewPager.adapter = pagerAdapter
            tabLayout.setupWithViewPager(viewPager)
            setupTabIcons()
        } else {
            viewPager.adapter?.notifyDataSetChanged()
            // notifyDataSetChanged makes the linked TabLayout repopulate its tabs, so the icons
            // are set again.
            setupTabIcons()
        }
    }

    private fun onGetRetailersError(throwable: Throwable) {
        throwable.printStackTrace()
        // Restores the tabs and pager hidden by showLoading(true).
        showLoading(false)
        Toast.makeText(requireContext(), R.string.unknown_error_occurred_try_again_later, Toast.LENGTH_SHORT).show()
    }

    private fun setupTabIcons() {
        // The safe calls skip tabs that are not present.
        tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_map_list)
        tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_map_tab)
    }

    /**
     * Show a dialog displaying a number picker to select item from array
     *
     * @param arrayString an array containing all the values of the number picker
     */
    private fun showStringPicker(arrayString: Array<String>) {
        val stringPickerDialog = StringPickerDialog()

        stringPickerDialog.setValueArray(arrayString)
        stringPickerDialog.setValueChangeListener(this)

        // The current country is preselected only when it appears in the offered values.
        selectedCountry?.let {
            if (arrayString.contains(it)) {
                stringPickerDialog.setDefaultValue(it)
            }
        }

        stringPickerDialog.show(
            childFragmentManager,
            getString(R.string.select_a_country)
        )
    }

    override fun getItems(): List<RetailerModel> {
        return models ?: emptyList()
    }

    @OnClick(R.id.country_selector_layout)
    fun onCountrySelectorClicked() {
        // Before any countries response, the picker gets an empty array.
        showStringPicker(this.countries?.toTypedArray() ?: emptyArray())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_retailer, container, false)
        // Binding must happen here, before any of the bound views is used.
        ButterKnife.bind(this, view)

        return view
    }

    override fun onDestroyView() {
        disposables.clear()
        realm.close()
        super.onDestroyView()
    }

    /**
     * newVal indexes the countries array given to the picker; for example, with the values [A, B,
     * C], a newVal of 2 selects C.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        countries?.get(newVal)?.let {
            countrySelectorText.text = it
            selectedCountry = it

            getRetailers(selectedCountry!!)
            showLoading(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        realm = Realm.getDefaultInstance()
        val user = realm.where(User::class.java).findFirst()
        // Only the first stored User is read; a missing user leaves the selection null, so
        // onGetCountries picks the first country.
        selectedCountry = user?.country

        AnalyticsHelper.sendAnalytics(requireActivity(), Event.CLICK_FIND_A_RETAILER, null)
        getCountries()
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            progressBar.visibility = View.VISIBLE
            // INVISIBLE keeps the tabs and pager in the layout while loading, whereas the progress
            // bar is removed with GONE when hidden.
            tabLayout.visibility = View.INVISIBLE
            viewPager.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
        }
    }
}
