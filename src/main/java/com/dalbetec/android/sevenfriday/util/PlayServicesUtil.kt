/*
 * Detects a Play Store by scanning installed packages for either of two store package names, and
 * returns true on the first match.
 */
package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.content.pm.PackageManager

class PlayServicesUtil(val context: Context) {
    private val GooglePlayStorePackageNameOld = "com.google.market"
    private val GooglePlayStorePackageNameNew = "com.android.vending"

    fun hasPlayStore(): Boolean {
        val pm = context.applicationContext.packageManager
        // GET_UNINSTALLED_PACKAGES also lists packages removed with their data kept.
        return pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES).any {
            it.packageName == GooglePlayStorePackageNameOld || it.packageName == GooglePlayStorePackageNameNew
        }
    }


}
