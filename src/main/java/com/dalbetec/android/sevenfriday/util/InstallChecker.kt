/*
 * Reports whether a package is installed: the string passed as uri is looked up as a package name,
 * and NameNotFoundException means it is absent.
 */
package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.content.pm.PackageManager

object InstallChecker {
    fun appInstalledOrNot(context: Context, uri: String): Boolean {
        val pm = context.packageManager
        var appInstalled = false
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            appInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            appInstalled = false
        }

        return appInstalled
    }
}
