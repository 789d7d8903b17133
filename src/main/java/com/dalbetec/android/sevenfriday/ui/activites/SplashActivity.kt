/*
 * Runs the app's launch sequence. Creation sets up preferences, a Realm instance and one
 * disposable container, sends an open-app analytics event and starts loading popups. A resume
 * before any VIP data has arrived starts a version check, which leads either to a forced upgrade
 * or to a login check. A logged-in user then goes through a token refresh, a self-user fetch and a
 * VIP fetch, while other users fetch VIP data directly. The result shows an optional popup or
 * routes to onboarding or the VIP screen, and onDestroy clears every subscription and closes the
 * Realm.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.db.model.AppVersionResponse
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.db.model.LoginObject
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.manager.deeplink.ContentType
import com.dalbetec.android.sevenfriday.manager.deeplink.Page
import com.dalbetec.android.sevenfriday.manager.popup.PopupManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.KeyboardUtilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class SplashActivity : AppCompatActivity() {

    /**
     * Set only in handleGetVipData. While it is non-null, onResume skips the version check, so the
     * startup chain is retried only on resumes before VIP data has arrived.
     */
    private var vipData: VipData? = null
    private lateinit var preferences: SharedPreferences
    private lateinit var realm: Realm
    private lateinit var mCompositeDisposable: CompositeDisposable
    private var suspended: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = application.getSharedPreferences(ONBOARDING, Context.MODE_PRIVATE)
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        KeyboardUtilities.closeSoftKeyboardIfVisible(this)

        DatabaseUtilities.getInstance().initializeCountriesStatesCities(this)

        AnalyticsHelper.sendAnalytics(this, Event.OPENED_APP, null)

        loadPopups()
    }

    /**
     * This subscription goes into the same container as the network chains, so clearing it in
     * onDestroy also stops this load.
     */
    private fun loadPopups() = PopupManager.loadPopupsAsync(this@SplashActivity, mCompositeDisposable)

    override fun onResume() {
        super.onResume()
        suspended = false

        if (vipData == null) {
            checkAppVersion()
        }
    }

    override fun onPause() {
        super.onPause()
        suspended = true
    }

    private fun checkAppVersion() {
        // With no connection the flow stops at an alert. It runs again on the next onResume,
        // because vipData is still null.
        if (HelperUtilities.getNetworkStatus(this@SplashActivity) != "NETWORK_NO_CONNECTION") {
            val observable = NetworkManager.getInstance().getAppVersion()
            val appVersionObservable = observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            mCompositeDisposable.add(appVersionObservable.subscribe(
                    { appVersionResponse -> handleAppVersionResponse(appVersionResponse) }
            ) { throwable -> handleAppVersionError(throwable) })

        } else {
            HelperUtilities.noInternetAlert(this)
        }
    }

    private fun handleAppVersionResponse(appVersionResponse: AppVersionResponse) {
        // Server-side minimum version above this build forces an upgrade
        if (159 < appVersionResponse.version) {
            // For example, a response version of 160 lands here, while 159 or less goes on to
            // checkLoginStatus.
            forceUpgrade()
        } else {
            checkLoginStatus()
        }
    }

    private fun handleAppVersionError(throwable: Throwable) {
        throwable.printStackTrace()
        // A failed version check is treated like an up-to-date app, so a server error does not
        // block startup.
        checkLoginStatus()
    }

    private fun forceUpgrade() {
        val i = Intent(this, ForceUpgradeActivity::class.java)
        startActivity(i)
        // Finishing takes the splash off the back stack, so leaving the upgrade screen does not
        // come back into this flow.
        finish()
    }

    private fun checkLoginStatus() {
        if (HelperUtilities.checkIfLoggedIn()) {
            val user = realm.where(User::class.java).findFirst()
            refreshToken(user?.email!!)
        } else {
            // A user who is not logged in has SHOW_ONBOARDING cleared, and the VIP request is sent
            // with whatever token getAuthToken returns.
            preferences.edit().putBoolean(SHOW_ONBOARDING, false).apply()
            val getVipDataObservable = NetworkManager.getInstance()
                    .getVipData(HelperUtilities.getAuthToken(this@SplashActivity))
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
            mCompositeDisposable.add(getVipDataObservable.subscribe(
                    { vipData: VipData -> handleGetVipData(vipData) }
            ) { throwable: Throwable -> handleGetVipDataError(throwable) })
        }
    }

    /**
     * Chains three requests: refresh and store the token, fetch the user and save it, then fetch
     * VIP data. An error from the refresh clears the stored user and then also passes through the
     * second doOnError, so both handlers run before handleGetVipDataError routes to onboarding.
     */
    private fun refreshToken(email: String) {
        val observable = NetworkManager.getInstance().refreshToken(HelperUtilities.getAuthToken(this), email)
                .doOnError { throwable ->
                    DatabaseUtilities.getInstance().clearUser()
                    preferences.edit().putBoolean(SHOW_ONBOARDING, false).apply()
                    throwable.printStackTrace()
                }
                .flatMap { loginObject: LoginObject ->
                    HelperUtilities.storeAuthToken(this, loginObject.token)

                    NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(this))
                }
                .doOnError { throwable ->
                    preferences.edit().putBoolean(SHOW_ONBOARDING, false).apply()
                    throwable.printStackTrace()
                }
                .flatMap { userData ->
                    DatabaseUtilities.getInstance().setupUser(userData.user)
                    NetworkManager.getInstance().getVipData(HelperUtilities.getAuthToken(this))
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

        mCompositeDisposable.add(observable.subscribe({ vipData: VipData -> handleGetVipData(vipData) }
        ) { throwable: Throwable -> handleGetVipDataError(throwable) })
    }

    private fun handleGetVipData(vipData: VipData) {
        // Storing this stops later resumes from restarting the chain. It also lets loadVipPage
        // read the data afterwards from onActivityResult.
        this.vipData = vipData

        // A false result means no popup was shown, so routing happens at once. Otherwise routing
        // waits for the popup result handled in onActivityResult.
        if (!PopupManager.showPopupWithDisplayType(this, DisplayType.OPEN_BEFORE_VIP)) {
            loadVipPage()
        }
    }

    private fun handleGetVipDataError(throwable: Throwable) {
        throwable.printStackTrace()
        HelperUtilities.navigateToOnboarding(this, null)
    }

    private fun loadVipPage() {
        // Onboarding is chosen when the VIP data asks for it or the user is not logged in. Only a
        // logged-in user without that flag reaches navigateToUPO7F.
        if (HelperUtilities.shouldShowVipOnBoarding(vipData) || !HelperUtilities.checkIfLoggedIn()) {
            HelperUtilities.navigateToOnboarding(this, vipData)
        } else {
            HelperUtilities.navigateToUPO7F(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            PopupManager.REQUEST_CODE_POPUP -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // A Page is built only when the bundle holds a type string that
                        // ContentType.fromString maps. A missing bundle, a missing string or an
                        // unknown type leaves page null, and that null is still passed to
                        // navigateToNewsFeed.
                        val page = data?.getBundleExtra("popup_page")?.getString("type")?.let {
                            val type = ContentType.fromString(it)
                            type?.let { contentType ->
                                Page(contentType, null, null, "")
                            }
                        }
                        HelperUtilities.navigateToNewsFeed(this, page)
                    }
                    // Cancelling the popup resumes normal routing with the stored vipData. Other
                    // result codes do nothing.
                    Activity.RESULT_CANCELED -> loadVipPage()
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing first disposes pending chains, so their callbacks cannot query the Realm after
        // it is closed.
        mCompositeDisposable.clear()
        realm.close()
        super.onDestroy()
    }

    companion object {
        const val ONBOARDING = "ONBOARDING"
        const val SHOW_ONBOARDING = "SHOW_ONBOARDING"
    }
}
