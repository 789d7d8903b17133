/*
 * Schedules at most one alert at a time and skips any alert the user suppressed within the past
 * week. show unpacks an AppDialog into buildDialog, which checks the shared isAlreadyShown flag
 * and the saved suppression time, builds the dialog and posts its display to the main thread one
 * second later. The returned Boolean means the dialog was scheduled, not that it appeared.
 */
package com.dalbetec.android.sevenfriday.factory

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes

import com.dalbetec.android.sevenfriday.ui.dialog.UPO7FDialog
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager

object DialogFactory
{

    // Set as soon as a dialog is scheduled, before it appears, so a request during the one-second
    // delay is refused. Cleared on dismiss, or when the window is gone once the delay ends.
    private var isAlreadyShown = false

    // Seven days: 7 × 24 × 3600 = 604800.
    private const val WEEK_IN_SECONDS: Long = 604800

    private fun isInOneWeekInterval(inputTime: Long): Boolean
    {
        val actualTime = System.currentTimeMillis()
        // Elapsed milliseconds are cut to whole seconds, and the bound is inclusive. A time saved
        // three days ago gives 259200, which is within the week. A time in the future gives a
        // negative value and also counts.
        return WEEK_IN_SECONDS >= (actualTime - inputTime) / 1000
    }

    private fun isValidSavedTime(inputTime: Long): Boolean
    {
        return inputTime > 0
    }

    // The saved value is the time the user chose not to see the alert again
    private fun isSuppressed(id: String): Boolean
    {
        val prefs = SFPreferenceManager.prefs!!
        // -1 is the default for a missing key, and isValidSavedTime treats it, like zero, as never
        // suppressed. The !! throws if prefs has not been set.
        val savedTime = prefs.getLong(id, -1)
        return isValidSavedTime(savedTime)  && isInOneWeekInterval(savedTime)
    }

    private fun buildDialog(context: Context,
                            id: String,
                            cancelable: Boolean,
                            @StringRes textTitleResource: Int,
                            @StringRes textMessageResource: Int,
                            @StringRes textButtonResource: Int,
                            doNotShowAgain: Boolean,
                            completionButtonAction: () -> Unit): Boolean
    {
        // A refusal here schedules nothing and returns false to the caller.
        if (isAlreadyShown || isSuppressed(id))
        {
            return false
        }

        val dialog = UPO7FDialog(
            context = context,
            alertId = id,
            cancelable = cancelable,
            textTitleResource = textTitleResource,
            textMessageResource = textMessageResource,
            textButtonResource = textButtonResource,
            doNotShowAgain = doNotShowAgain,
            completionButtonAction =  completionButtonAction)

        dialog.setOnDismissListener {
            isAlreadyShown = false
        }

        Handler(Looper.getMainLooper()).postDelayed( {
            // With a non-Activity context this check is skipped and the dialog is shown directly.
            val activity = context as? Activity
            if (activity != null && (activity.isFinishing || activity.isDestroyed))
            {
                isAlreadyShown = false
            }
            else
            {
                dialog.show()
            }
        }, 1000)

        isAlreadyShown = true
        return true
    }

    fun show(context: Context,
             appDialog: AppDialog,
             completionButtonAction: () -> Unit): Boolean
    {
        return buildDialog(
            context = context,
            id = appDialog.id,
            cancelable = appDialog.cancelable,
            textTitleResource = appDialog.textTitleResource,
            textMessageResource = appDialog.textMessageResource,
            textButtonResource = appDialog.textButtonResource,
            doNotShowAgain = appDialog.doNotShowAgain,
            completionButtonAction = completionButtonAction
        )
    }
}
