/*
 * A concrete verification screen with two choices: scanning with the phone over NFC, or using a
 * check-in station reached through a Bluetooth destination, with a secondary link to find a
 * retailer. The first option returns no secondary title, so the base class hides that button.
 * Before navigating, the primary NFC action checks the device adapter. If NFC is absent or
 * switched off, it shows a popup that can send the user to the system NFC settings instead.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup

class VerifyProductNfcFragment : VerifyProductFragment() {

    /**
     * A new popup is built each time NFC is unavailable; the listeners read this field, which is
     * already assigned before any click can reach them.
     */
    private lateinit var popup: VerificationPopup

    override fun getMessageRes(): Int {
        return R.string.two_options_to_scan
    }

    override fun getFirstStepMessage(): Int {
        return R.string.scan_with_your_smartphone
    }

    override fun getFirstStepActionTitle(): Int? {
        return R.string.scan_and_register_with_your_smartphone
    }

    /**
     * Null makes the base class set this button to GONE, so users have no way to tap it.
     */
    override fun getFirstStepSecondaryActionTitle(): Int? {
        return null
    }

    override fun getSecondStepMessage(): Int {
        return R.string.verify_product_fragment_check_in_station_message
    }

    override fun getSecondStepActionTitle(): Int? {
        return R.string.scan_and_register_with_the_sevenfriday_check_in_station
    }

    override fun getSecondStepSecondaryActionTitle(): Int? {
        return R.string.find_a_retailer
    }

    override fun firstOptionAction() {
        // getDefaultAdapter returns null on devices without NFC hardware, which the null check
        // covers alongside a disabled adapter.
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        if (adapter == null || !adapter.isEnabled) {
            // One listener only dismisses the popup; the other dismisses it and opens the NFC
            // settings screen.
            popup = VerificationPopup(activity as Context,
                    R.drawable.ic_cant_authenticate,
                    R.string.enable_nfc_message,
                    R.string.cancel,
                    null,
                    R.string.ok,
                    View.OnClickListener {
                        popup.dismiss()
                    },
                    null,
                    View.OnClickListener { v ->
                        popup.dismiss()
                        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                        startActivity(intent)
                    })
            // Cancelable, so the popup can also be closed without tapping either listener's
            // button.
            popup.setCancelable(true)
            popup.show()
        } else {
            // The NFC scan destination is reached only when an adapter exists and is enabled.
            findNavController().navigate(R.id.verifyActionNfc)
        }
    }

    override fun firstOptionSecondary() {
        TODO("not implemented")
    }

    override fun secondOptionAction() {
        // This navigation has no NFC check because this path does not go through the phone's NFC.
        findNavController().navigate(R.id.verifyActionBluetooth)
    }

    override fun secondOptionSecondary() {
        findNavController().navigate(R.id.nav_retailer)
    }
}
