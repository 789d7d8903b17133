/*
 * Dialog click listener whose onClick ignores the dialog and button.
 */
package com.dalbetec.android.sevenfriday.ui.registration

import android.content.DialogInterface

class AgeAlertListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
    }
}
