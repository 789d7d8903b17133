package com.dalbetec.android.sevenfriday.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtilities {

    /** Hides the soft keyboard if a view of the activity has it open. */
    fun closeSoftKeyboardIfVisible(activity: Activity) {
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
