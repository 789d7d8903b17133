/*
 * A dialog that lets the user pick one of the shops stored in Realm and then either records a
 * coupon purchase or, for a guest, saves the choice and opens registration. onCreateView loads the
 * shops and arguments and makes the location text open a StringPickerDialog with this fragment as
 * its listener. onValueChange turns the picked index back into a shop id and enables the select
 * button. For a logged-in user, a successful addCouponBought leads to getSelfUser, which stores
 * the user and asks the hosting ResultActivity or parent ResultFragment to show the limited watch
 * fragment. Every network subscription goes into one CompositeDisposable, which onDestroy clears
 * together with closing the Realm instance.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.AddCouponResponse
import com.dalbetec.android.sevenfriday.db.realm.Shop
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.RegisterActivity
import com.dalbetec.android.sevenfriday.ui.activites.ResultActivity
import com.dalbetec.android.sevenfriday.ui.verification.ResultFragment
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class SelectShopLocationFragment : DialogFragment(), NumberPicker.OnValueChangeListener {

    private lateinit var mContext: Context
    /**
     * Comes from the "isLoggedIn" argument and stays null when there are no arguments; the select
     * click unwraps it with !!, so the argument must be supplied.
     */
    private var isLoggedIn: Boolean? = null
    private lateinit var shopList: List<Shop>
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var fragmentView: View
    private lateinit var viewHolder: ViewHolder
    private lateinit var realm: Realm
    private var productUnitId: Int? = null
    /**
     * Stays -1 until a shop is picked, and the select button is disabled until then, so -1 is not
     * sent from the button.
     */
    private var selectedShopId: Int = -1

    companion object {
        fun newInstance(): SelectShopLocationFragment {
            return SelectShopLocationFragment()
        }
    }


    private fun getSelfUser() {
        // The request runs on the io scheduler and delivers on the main thread, so the handlers
        // can touch fragments and views.
        val request: Observable<UserData> = NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mCompositeDisposable.add(request.subscribe({ handleGetSelfUserResponse(it) }, { handleGetSelfUserError(it) }))
    }


    /**
     * Even when the coupon call fails, the dialog closes and ResultActivity (or ResultFragment)
     * still goes on to addProduct.
     */
    private fun handleAddCouponBoughtError(error: Throwable) {
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
        if (activity is ResultActivity) {
            (activity as ResultActivity).addProduct()
        }
        (parentFragment as? ResultFragment)?.addProduct()
        error.printStackTrace()
    }


    /**
     * The response body is ignored; a successful coupon call only triggers a fresh fetch of the
     * user.
     */
    private fun handleAddCouponBoughtResponse(addCouponResponse: AddCouponResponse) {
        getSelfUser()
    }


    private fun handleGetSelfUserError(error: Throwable) {
        // Only closes the dialog; unlike the coupon error path, the host gets no follow-up call.
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
        error.printStackTrace()
    }


    private fun handleGetSelfUserResponse(userData: UserData) {
        // The user is stored before the host is told to show the next screen.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
        // Both host checks run, so whichever host is present gets notified; under any other host
        // the dialog simply closes.
        if (activity is ResultActivity) {
            (activity as ResultActivity).showLimitedWatchFragment()
        }
        (parentFragment as? ResultFragment)?.showLimitedWatchFragment()
    }


    private fun showStringPicker(arrayString: Array<String>) {
        val stringPickerDialog = StringPickerDialog()
        stringPickerDialog.setValueArray(arrayString)
        stringPickerDialog.setValueChangeListener(this)
        // The index the user picks comes back through onValueChange on this fragment.
        stringPickerDialog.show(fragmentManager!!, "time picker")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_select_location, container, false)!!
        viewHolder = ViewHolder(fragmentView)
        mContext = activity!!
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        viewHolder.selectButton.isEnabled = false
        // Live Realm results that need realm to stay open; realm is closed in onDestroy.
        shopList = realm.where(Shop::class.java).findAll()
        // With arguments present but the key missing, getInt yields 0; the value is null only when
        // arguments itself is null.
        productUnitId = arguments?.getInt("productUnitId")
        isLoggedIn = arguments?.getBoolean("isLoggedIn")
        viewHolder.selectLocationText.setOnClickListener {
            // Labels are built in query order, so picker index i stands for shopList[i]; for
            // example, index 2 is the third shop.
            val countryShopArrayList = ArrayList<String>()
            shopList.forEach {
                countryShopArrayList.add(it.country + " - " + it.name)
            }
            val arrayString = countryShopArrayList.toTypedArray()
            showStringPicker(arrayString)
        }
        viewHolder.selectButton.stateListAnimator = null
        viewHolder.selectButton.setOnClickListener {
            if (isLoggedIn!!) {
                mCompositeDisposable.add(NetworkManager.getInstance()
                        .addCouponBought(HelperUtilities.getAuthToken(mContext),
                                "application/json",
                                selectedShopId,
                                productUnitId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ handleAddCouponBoughtResponse(it) }, { handleAddCouponBoughtError(it) }))
            } else {
                // Keep the selection so it can be used once the user has registered
                HelperUtilities.storeShopId(mContext, selectedShopId)
                HelperUtilities.storeProductUnitId(mContext, productUnitId)
                startActivity(Intent(mContext, RegisterActivity::class.java))
            }
        }
        return fragmentView
    }


    override fun onDestroy() {
        super.onDestroy()
        realm.close()
        // Clearing disposes pending requests, so their handlers do not run after the fragment is
        // destroyed.
        mCompositeDisposable.clear()
    }


    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Reads the label at the picker's current index to show as the chosen location.
        val selectedStringValue = picker?.let { picker1 -> picker1.displayedValues?.get(picker1.value) }
        viewHolder.selectLocationText.text = selectedStringValue
        // Queries all shops again instead of using shopList; the index lookup relies on this query
        // returning shops in the same order as the label list.
        val shops = realm.where(Shop::class.java).findAll()
        selectedShopId = shops[picker!!.value]?.id!!
        viewHolder.selectButton.isEnabled = true
    }


    /**
     * Holds the two views that are looked up once in onCreateView.
     */
    inner class ViewHolder(view: View) {
        internal val selectLocationText: TextView = view.findViewById(R.id.select_location_select_location)
        internal val selectButton: Button = view.findViewById(R.id.select_location_select_button)
    }

}
