/*
 * Shows a dialog that asks for a new password, checks it locally, and reports the user's choice to
 * a click listener set from outside. Confirm runs passwordsValid first; only if every check passes
 * does it switch to the loading view and call the listener with BUTTON_POSITIVE. Cancel skips
 * validation and sends BUTTON_NEUTRAL. The caller reads newPassword while the view still exists,
 * and the dialog never dismisses itself, so closing it is left to the listener.
 */
package com.dalbetec.android.sevenfriday.ui.account

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.dalbetec.android.sevenfriday.R

class PasswordChangeDialog : DialogFragment() {

    /**
     * Plain field, so after the fragment is recreated it stays null until set again; while null,
     * both buttons do nothing beyond validation and loading.
     */
    private var dialogClickListener: DialogInterface.OnClickListener? = null

    fun setDialogClickListener(listener: DialogInterface.OnClickListener?) {
        dialogClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, because the style is applied when the Dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Window features have to be requested before any content is added, which is why this
        // happens right after the Dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_password_change, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.changePasswordConfirmButton).setOnClickListener {
            if (passwordsValid()) {
                showLoading()
                // Passes the fragment's own Dialog, so the listener can dismiss it or read
                // newPassword before doing so.
                dialogClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            }
        }

        requireView().findViewById<TextView>(R.id.changePasswordCancelButton).setOnClickListener {
            dialogClickListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
        }
    }

    /**
     * Checks run in order and stop at the first failure, setting an error on one field only.
     * Example: new password "abc1234" with a matching confirmation passes the two empty checks and
     * then fails the length check with 7 characters.
     */
    private fun passwordsValid(): Boolean {

        // Both conditions must hold, so this fires only for zero-length text; whitespace-only
        // input passes here and goes on to the later checks.
        if (requireView().findViewById<EditText>(R.id.changePasswordNewPassword).text.isEmpty() && requireView().findViewById<EditText>(R.id.changePasswordNewPassword).text.isBlank()) {
            requireView().findViewById<EditText>(R.id.changePasswordNewPassword).error = getString(R.string.required_field)
            return false
        }

        if (requireView().findViewById<EditText>(R.id.changePasswordConfirmPassword).text.isEmpty() && requireView().findViewById<EditText>(R.id.changePasswordConfirmPassword).text.isBlank()) {
            requireView().findViewById<EditText>(R.id.changePasswordConfirmPassword).error = getString(R.string.required_field)
            return false
        }

        // Only the new password is measured, since the confirmation must equal it anyway;
        // "12345678" has 8 characters and passes.
        if (requireView().findViewById<EditText>(R.id.changePasswordNewPassword).text.length < 8) {
            requireView().findViewById<EditText>(R.id.changePasswordNewPassword).error = getString(R.string.password_min_length_error)
            return false
        }

        // Compares the full strings; a mismatch marks the confirmation field, not the new
        // password.
        if (requireView().findViewById<EditText>(R.id.changePasswordConfirmPassword).text.toString() !=
            requireView().findViewById<EditText>(R.id.changePasswordNewPassword).text.toString()) {
            requireView().findViewById<EditText>(R.id.changePasswordConfirmPassword).error = getString(R.string.passwords_do_not_match)
            return false
        }

        return true

    }

    private fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        // INVISIBLE keeps the layout's space, so the progress bar replaces the form without
        // resizing the dialog; nothing here switches back.
        requireView().findViewById<ConstraintLayout>(R.id.mainLayout).visibility = View.INVISIBLE
    }

    /**
     * Reads the field on each access; requireView throws once the view is destroyed.
     */
    val newPassword: String
        get() = requireView().findViewById<EditText>(R.id.changePasswordNewPassword).text.toString()

}
