package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalbetec.android.sevenfriday.factory.AppDialog
import com.dalbetec.android.sevenfriday.factory.DialogFactory

object Utils {

    fun pxFromDp(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun navigateToBrowser(context: Context, browserUrl: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(browserUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * True when the user's profile is incomplete; then the dialog is offered, and its button runs
     * completeProfileAction.
     */
    fun showCheckProfileTryShowInfoDialog(context: Context, appDialog: AppDialog, completeProfileAction: () -> Unit): Boolean {
        if (HelperUtilities.isProfileComplete()) return false
        DialogFactory.show(context, appDialog, completeProfileAction)
        return true
    }
}
