package com.dalbetec.android.sevenfriday.ui.activites

import android.content.DialogInterface

/**
 * Shared no-op listener. The AlertDialog still dismisses itself after the button click.
 */
private object AgeAlertClickListener : DialogInterface.OnClickListener {

    /**
     * Click listener for the `Your age` AlertDialog
     *
     * @param dialog an interface that is implemented by dialogs.
     * @param which the button that was clicked
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no action
    }
}
