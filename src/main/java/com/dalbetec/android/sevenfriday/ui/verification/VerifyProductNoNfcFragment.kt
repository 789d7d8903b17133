package com.dalbetec.android.sevenfriday.ui.verification

import android.content.Intent
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.webview.WebViewActivity

class VerifyProductNoNfcFragment : VerifyProductFragment() {

    @get:StringRes
    override val messageRes: Int
        get() = R.string.verify_product_fragment_no_nfc_message
    @get:StringRes
    override val firstStepActionTitle: Int
        get() = R.string.scan_with_the_sevenfriday_check_in_station
    /**
     * Null means no second-step action title. On this screen the only scan route is the check-in
     * station.
     */
    @get:StringRes
    override val secondStepActionTitle: Int?
        get() = null
    @get:StringRes
    override val firstStepSecondaryActionTitle: Int
        get() = R.string.find_a_retailer
    @get:StringRes
    override val secondStepSecondaryActionTitle: Int
        get() = R.string.list_of_nfc_equipped_smartphones

    @get:StringRes
    override val firstStepMessage: Int
        get() = R.string.verify_product_fragment_check_in_station_message
    @get:StringRes
    override val secondStepMessage: Int
        get() = R.string.find_nfc_smartphone_message

    /**
     * Leads to the same Bluetooth check-in station flow as the station button on the NFC screen.
     */
    override fun firstOptionAction() {
        findNavController().navigate(R.id.verifyActionBluetooth)
    }

    override fun secondOptionAction() {
        TODO("not implemented")
    }

    override fun firstOptionSecondary() {
        findNavController().navigate(R.id.nav_retailer)
    }

    override fun secondOptionSecondary() {
        AnalyticsHelper.sendAnalytics(requireActivity().applicationContext, Event.CLICK_NFC_LIST, null)
        // The extra keys are plain strings and must match the ones WebViewActivity reads.
        // BUTTON_VISIBLE false is passed for this page.
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("URL", "https://app.brand.example/pages/nfc-list")
        intent.putExtra("BUTTON_VISIBLE", false)
        intent.putExtra("TITLE", getString(R.string.list_of_nfc_equipped_smartphones))
        startActivity(intent)
    }
}
