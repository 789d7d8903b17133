package com.dalbetec.android.sevenfriday.ui.activites

import android.content.DialogInterface

/**
 * Shared no-op listener. Clicking the button only lets the AlertDialog dismiss itself.
 */
private object TermsAlertClickListener : DialogInterface.OnClickListener {

    /**
     * Click listener for the `Terms and Conditions Agreement` AlertDialog
     *
     * @param dialog an interface that is implemented by dialogs.
     * @param which the button that was clicked
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no action
    }
}
