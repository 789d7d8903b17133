/*
 * Fetches popups from the API into an in-memory list and shows the first one matching a requested
 * DisplayType by starting PopupActivity for a result. Nothing can show until the asynchronous
 * fetch from loadPopupsAsync has filled the list. A popup is skipped if preferences mark its id as
 * dismissed, if it was already shown this session, or if its display type needs a login the user
 * lacks. Delayed shows are posted to a main-thread Handler and tracked so onDestroy can cancel
 * them.
 */
package com.dalbetec.android.sevenfriday.manager.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.db.model.PopupItem
import com.dalbetec.android.sevenfriday.db.model.PopupsResponse
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.PopupActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

object PopupManager {

    const val TAG = "PopupManager"
    /**
     * Zero or negative delays count as immediate.
     */
    private const val ZERO_DELAY = 0

    const val REQUEST_CODE_POPUP = 2
    /**
     * Cleared and refilled on each fetch, and the only list getPopupItem searches.
     */
    private val listPopups: MutableList<PopupItem> = ArrayList()

    // 一度表示されたアイテムを保持しておき、重複表示しないようにする
    private val listPopupsShowOneTime: MutableList<PopupItem> = ArrayList()
    /**
     * Runnables posted to the handler, kept so clearPendingRunnableTasks can remove them before
     * they run.
     */
    private val listRunnable: MutableList<Runnable> = ArrayList()
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Does nothing when offline, leaving the list from any earlier fetch in place.
     */
    fun loadPopupsAsync(context: Context, compositeDisposable: CompositeDisposable) {
        if (isNetworkAvailable(context)) {
            loadPopupsFromApi(HelperUtilities.getAuthToken(context), compositeDisposable)
        }
    }

    fun onDestroy() {
        clearPendingRunnableTasks()
    }

    fun showPopupWithDisplayType(context: Activity, displayTypeCondition: DisplayType, delay: Long? = null) : Boolean {
        // Only the first popup with a matching display is considered; if it is blocked, later
        // matches are not tried.
        val popupItem = getPopupItem(displayTypeCondition) ?: return false

        if (!isAlreadyShownAndDismiss(popupItem.id) && canShow(popupItem, displayTypeCondition)) {
            showPopup(context, popupItem, delay)
            return true
        }
        return false
    }

    /**
     * Lets popups already shown this session show again; ids marked dismissed in preferences still
     * block them.
     */
    fun clearCache() {
        listPopupsShowOneTime.clear()
    }

    private fun canShow(popupItem: PopupItem, displayTypeCondition: DisplayType): Boolean {
        val isLoggedIn = HelperUtilities.checkIfLoggedIn()
        // For example, OPEN_AFTER_VIP while logged out gives false; other display types ignore
        // login state.
        return !(isForAuthenticatedUserOnly(displayTypeCondition) && !isLoggedIn)
                && !isShowedAlready(popupItem)
    }

    private fun clearPendingRunnableTasks() {
        listRunnable.forEach {
            handler.removeCallbacks(it)
        }
        listRunnable.clear()
    }

    private fun getPopupItem(displayTypeCondition: DisplayType): PopupItem? {
        return listPopups.firstOrNull { it.display.equals(displayTypeCondition.name, true) }
    }

    private fun getRunnableTask(activity: Activity, popupItem: PopupItem): Runnable {
        return Runnable { showPopupActivity(activity, popupItem) }
    }

    private fun handleDelayedTask(activity: Activity, popupItem: PopupItem, delay: Long?) {
        val runnable = getRunnableTask(activity, popupItem)
        tryAddRunnableTask(runnable)
        // An explicit delay overrides the popup's own; with delay null and popupItem.delay 3000,
        // the runnable is posted after 3000 ms.
        handler.postDelayed(runnable, delay ?: popupItem.delay)
    }

    private fun handlePopupError(error: Throwable) {
        error.printStackTrace()
    }

    private fun handlePopupResponse(popupsResponse: PopupsResponse) {
        popupsResponse.popups?.let {
            it.forEach { item -> Log.d(TAG, "Item : $item") }
            listPopups.addAll(it)
        }
    }

    private fun isAlreadyShownAndDismiss(id: String): Boolean {
        // Reads a boolean stored under the popup id; SFPreferenceManager.prefs must already be
        // set, or the !! throws.
        return SFPreferenceManager.prefs!!.getBoolean(id, false)
    }

    private fun isDelayed(delay: Long): Boolean {
        return ZERO_DELAY < delay
    }

    private fun isForAuthenticatedUserOnly(displayTypeCondition: DisplayType) : Boolean {
        return displayTypeCondition == DisplayType.OPEN_BEFORE_VIP || displayTypeCondition == DisplayType.OPEN_AFTER_VIP
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        return HelperUtilities.getNetworkStatus(context) != "NETWORK_NO_CONNECTION"
    }

    private fun isShowedAlready(popupItem: PopupItem): Boolean {
        return listPopupsShowOneTime.contains(popupItem)
    }

    private fun loadPopupsFromApi(authToken: String, compositeDisposable: CompositeDisposable) {
        // Cleared before the request, so showing finds nothing until the response arrives, and a
        // failed request leaves the list empty.
        listPopups.clear()

        val observable = NetworkManager.getInstance().getPopups(authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        compositeDisposable.add(observable.subscribe(
            { handlePopupResponse(it) },
            { handlePopupError(it) }
        ))
    }

    private fun showPopup(activity: Activity, popupItem: PopupItem, delay: Long?) {
        // Marked as shown at scheduling time, so a delayed popup cancelled by onDestroy still
        // counts as shown until clearCache.
        listPopupsShowOneTime.add(popupItem)
        if (isDelayed(delay ?: popupItem.delay)) {
            handleDelayedTask(activity, popupItem, delay)
        } else {
            showPopupActivity(activity, popupItem)
        }
    }

    private fun showPopupActivity(activity: Activity, popupItem: PopupItem) {
        val popupIntent = Intent(activity, PopupActivity::class.java).apply {
            putExtra("popup_item", popupItem)
        }
        activity.startActivityForResult(popupIntent, REQUEST_CODE_POPUP)
    }

    private fun tryAddRunnableTask(runnable: Runnable) {
        // Each call builds a new Runnable, so this check only skips the very same instance.
        if (!listRunnable.contains(runnable)) {
            listRunnable.add(runnable)
        }
    }
}
