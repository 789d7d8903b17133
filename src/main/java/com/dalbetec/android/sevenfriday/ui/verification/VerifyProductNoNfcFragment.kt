/*
 * Supplies the verification screen's contents for devices without NFC, as string resources and
 * actions that VerifyProductFragment asks for. The first step points to the check-in station over
 * Bluetooth, with finding a retailer as its secondary action. The second step has no main action
 * title; its secondary action logs an analytics event and opens a web page listing NFC-equipped
 * phones.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.content.Intent
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.webview.WebViewActivity

class VerifyProductNoNfcFragment : VerifyProductFragment() {

    @StringRes
    override fun getMessageRes(): Int = R.string.verify_product_fragment_no_nfc_message
    @StringRes
    override fun getFirstStepActionTitle(): Int = R.string.scan_with_the_sevenfriday_check_in_station
    @StringRes
    override fun getSecondStepActionTitle(): Int? = null
    @StringRes
    override fun getFirstStepSecondaryActionTitle(): Int = R.string.find_a_retailer
    @StringRes
    override fun getSecondStepSecondaryActionTitle(): Int = R.string.list_of_nfc_equipped_smartphones

    @StringRes
    override fun getFirstStepMessage(): Int = R.string.verify_product_fragment_check_in_station_message
    @StringRes
    override fun getSecondStepMessage(): Int = R.string.find_nfc_smartphone_message

    override fun firstOptionAction() {
        findNavController().navigate(R.id.verifyActionBluetooth)
    }

    override fun secondOptionAction() {
        TODO("not implemented")
    }

    override fun firstOptionSecondary() {
        findNavController().navigate(R.id.nav_retailer)
    }

    /**
     * Logs CLICK_NFC_LIST, then opens the list in WebViewActivity with its button hidden and a
     * title that reuses the action's own label.
     */
    override fun secondOptionSecondary() {
        AnalyticsHelper.sendAnalytics(requireActivity().applicationContext, Event.CLICK_NFC_LIST, null)
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("URL", "https://app.brand.example/pages/nfc-list")
        intent.putExtra("BUTTON_VISIBLE", false)
        intent.putExtra("TITLE", getString(R.string.list_of_nfc_equipped_smartphones))
        startActivity(intent)
    }
}
