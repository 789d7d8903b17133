/*
 * Shows a locked-content screen with a message and a pairing button. When the view is created, it
 * switches the hosting drawer activity into its lock state, sets the message text and wires the
 * button. Pressing the button navigates to the NFC verification destination if the device has an
 * NFC adapter that is switched on. Otherwise it opens a popup offering to open the system NFC
 * settings.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import java.util.Locale

class ContentLockedFragment : Fragment() {

    /**
     * Held in a field so that the popup's own button listeners can dismiss it; each call to
     * showVerificationPopup replaces it.
     */
    private var popup: VerificationPopup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_content_locked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast throws if the fragment is hosted by any activity other than DrawerActivity.
        val activity = activity as DrawerActivity

        activity.setLockScreen()

        setupMessageView(view)
        setupActionButton(view)
    }

    private fun setupActionButton(view: View) {
        val button = view.findViewById<Button>(R.id.buttonPairProduct)
        button.setOnClickListener {
            buttonPairProductAction()
        }
    }

    private fun setupMessageView(view: View) {
        val lockMessageView = view.findViewById<TextView>(R.id.textViewLockMessage)
        lockMessageView.text = getString(R.string.lock_message_text)

    }

    private fun buttonPairProductAction() {
        if(isNFCAvailable()) {
            verifyActionNfc()
        }
        else
        {
            showVerificationPopup()
        }
    }


    private fun showEditProfile() {
        val navController = findNavController()
        navController.navigate(R.id.nav_private_public_settings)
    }

    private fun verifyActionNfc() {
        val navController = findNavController()
        navController.navigate(R.id.nav_verify_nfc)
    }


    /**
     * Takes the app name, upper-cases it in the default locale, finds where that text first occurs
     * in the lock message and makes that range bold.
     */
    private fun getSpannableMessageText(): CharSequence {

        val message = getString(R.string.app_name)
        val boldSubstring = message.uppercase(Locale.getDefault())

        val spannable = SpannableString(getString(R.string.lock_message_text))
        val start = spannable.indexOf(boldSubstring)

        // Inclusive at both ends, so text later inserted at either edge of the span would also be
        // bold.
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + boldSubstring.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return spannable
    }


    /**
     * NfcAdapter.getDefaultAdapter returns null on devices without NFC hardware. A present but
     * disabled adapter also counts as unavailable, so it leads to the settings popup rather than
     * verification.
     */
    private fun isNFCAvailable() : Boolean {
        var adapter = NfcAdapter.getDefaultAdapter(activity)
        return adapter != null && adapter.isEnabled
    }

    private fun showVerificationPopup()
    {
        popup = VerificationPopup(
            activity as Context,
            image = R.drawable.ic_cant_authenticate,
            message = R.string.enable_nfc_message,
            negativeButtonTitle = R.string.cancel,
            positiveButtonTitle = R.string.ok,
            negativeOnClickListener = { popup?.dismiss() },
            positiveOnClickListener = {
                popup?.dismiss()

                try{
                    // If no activity handles the NFC settings action, the exception is caught and
                    // only printed, and the already dismissed popup leaves the user on this
                    // screen.
                    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                    startActivity(intent)
                }
                catch (e: ActivityNotFoundException){
                    e.printStackTrace()
                }
            }
        )
        popup!!.setCancelable(true)
        popup!!.show()
    }


}
