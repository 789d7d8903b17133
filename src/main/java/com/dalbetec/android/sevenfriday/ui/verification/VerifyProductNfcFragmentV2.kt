/*
 * Offers three ways to verify a product: an NFC scan with the phone, an NFC scan for the lucky
 * draw, and a scan at a check-in station over Bluetooth. Each button handler first looks for a
 * stored User in Realm; without one it shows a bottom sheet offering login, and with one it
 * continues to that option. The two NFC paths also check the device's NFC adapter and show a popup
 * linking to the NFC settings when it is absent or off; otherwise they navigate to the NFC screen
 * with a "scan_type" argument. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm

class VerifyProductNfcFragmentV2 : Fragment() {

    @BindView(R.id.buttonScanWithPhone)
    lateinit var firstOptionActionButton: Button


    @BindView(R.id.buttonScanWithStation)
    lateinit var secondOptionButton: Button


    @BindView(R.id.buttonScanLuckyDraw)
    lateinit var buttonScanLucky: Button


    /**
     * Reassigned every time the NFC popup is built; its click listeners read this field at click
     * time, so they dismiss the instance that was just shown.
     */
    private lateinit var popup: VerificationPopup

    private var unbinder: Unbinder? = null

    /**
     * Opens the NFC scan in plain verification mode, or asks the user to enable NFC first.
     */
    private fun scanProduct() {

        val nfcAdapter = (NfcAdapter.getDefaultAdapter(activity))

        // A null adapter means the device has no NFC; a disabled one means NFC is switched off.
        // Both cases get the same popup.
        if (nfcAdapter == null || !nfcAdapter.isEnabled) {
            popup = VerificationPopup(
                activity as Context, R.drawable.ic_cant_authenticate, R.string.enable_nfc_message,
                R.string.cancel, null, R.string.ok,
                View.OnClickListener { popup.dismiss() },
                null,
                View.OnClickListener {
                    popup.dismiss()
                    // Sends the user to the system NFC settings; the method has already returned
                    // without navigating, so the user must tap the button again after enabling
                    // NFC.
                    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                    startActivity(intent)
                })
            popup.setCancelable(true)
            popup.show()

            return
        }


        // The scan_type value is the only difference from scanProductLuckyDraw.
        val bundle = bundleOf("scan_type" to ScanResult.SimpleScanResult.value)
        findNavController().navigate(R.id.verifyActionNfc, bundle)

    }


    /**
     * Same checks and popup as scanProduct, but passes ScanResult.LuckyDraw as the scan type.
     */
    private fun scanProductLuckyDraw() {

        val nfcAdapter = (NfcAdapter.getDefaultAdapter(activity))

        if (nfcAdapter == null || !nfcAdapter.isEnabled) {
            popup = VerificationPopup(
                activity as Context, R.drawable.ic_cant_authenticate, R.string.enable_nfc_message,
                R.string.cancel, null, R.string.ok,
                View.OnClickListener { popup.dismiss() },
                null,
                View.OnClickListener {
                    popup.dismiss()
                    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                    startActivity(intent)
                })
            popup.setCancelable(true)
            popup.show()

            return
        }


        val bundle = bundleOf("scan_type" to ScanResult.LuckyDraw.value)
        findNavController().navigate(R.id.verifyActionNfc, bundle)

    }

    /**
     * Shown to users without a stored User. Cancel only closes the sheet; the create-account
     * button calls navigateToLogin and leaves the sheet open.
     */
    private fun showDialogOne() {
        val dialog = BottomSheetDialog(requireContext())

        dialog.setContentView(R.layout.scan_bottom_sheet_fragment)

        val buttonDontHaveAccount = dialog.findViewById<Button>(R.id.cancel_button)
        val buttonCreateAccount = dialog.findViewById<Button>(R.id.buttonCreateAccount)

        buttonDontHaveAccount?.setOnClickListener {
            dialog.dismiss()

        }
        buttonCreateAccount?.setOnClickListener {


            HelperUtilities.navigateToLogin(requireContext())



        }
        dialog.show()
    }

    /**
     * Treats any User row in the default Realm as logged in. `use` closes the Realm instance even
     * though the result is returned from inside the lambda.
     */
    fun checkIfLoggedIn(): Boolean {

        Realm.getDefaultInstance().use { realm ->
            val user = realm.where(User::class.java).findFirst()

            return user != null
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_verify_product_v2, container, false)
        (activity as DrawerActivity).setLockScreen()

        // The Unbinder is kept so onDestroyView can release the bound view references.
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // Cleared so a later onDestroyView cannot unbind the same binding twice.
        unbinder = null
    }

    /**
     * Handles the phone scan button; requires a login before the NFC check.
     */
    @OnClick(R.id.buttonScanWithPhone)
    fun secondOptionAction() {

        if (checkIfLoggedIn()) {

            scanProduct()
        } else {
            showDialogOne()


        }
    }

    @OnClick(R.id.buttonScanLuckyDraw)
    fun scanLuckyOptionAction() {

        if (checkIfLoggedIn()) {

            scanProductLuckyDraw()
        } else {
            showDialogOne()


        }


    }

    /**
     * The station option needs only a login, with no NFC check, and goes straight to the Bluetooth
     * screen.
     */
    @OnClick(R.id.buttonScanWithStation)
    fun secondOptionSecondary() {

        if (checkIfLoggedIn()) {

            findNavController().navigate(R.id.verifyActionBluetooth)
        } else {
            showDialogOne()


        }



    }


}
