/*
 * A single shared click listener that dismisses whichever dialog it is attached to, whatever
 * button was pressed.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.content.DialogInterface

internal object PasswordUpdateErrorListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
