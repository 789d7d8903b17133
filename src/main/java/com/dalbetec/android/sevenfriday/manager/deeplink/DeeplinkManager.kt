/*
 * Turns incoming data into navigation targets. A change-password deep link URI becomes a
 * DeeplinkAction handed to a callback. Push message data, given as either a map or a Bundle,
 * becomes a Page through the shared page mapper. The map path records the message's news id
 * through RxCallsHelper before mapping; the Bundle path does not.
 */
package com.dalbetec.android.sevenfriday.manager.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.dalbetec.android.sevenfriday.util.RxCallsHelper

/**
 * Deep Link Manager.
 * Traverse data from push notification / deep link and navigate page, perform action as necessary
 */
object DeeplinkManager {
    const val TAG = "DeeplinkManager"

    const val KEY_URL = "url"
    const val KEY_TYPE = "type"
    const val KEY_NEWS_ID = "news_id"
    const val EMPTY = ""
    const val PAGE_CHANGE_PASSWORD = "change-password"
    const val KEY_EMAIL = "email"
    const val KEY_PASSWORD = "password"

    sealed class DeeplinkAction {
        class ChangePassword(val email: String, val password: String) : DeeplinkAction()
    }

    /**
     * Needs the host to be exactly change-password and both email and password query parameters
     * present; with email=a and password=b it gives ChangePassword(a, b), while a missing
     * parameter or another host gives null.
     */
    private fun processChangePassword(data: Uri): DeeplinkAction? {
        if (data.host == PAGE_CHANGE_PASSWORD) {
            val email = data.getQueryParameter(KEY_EMAIL)
            val password = data.getQueryParameter(KEY_PASSWORD)

            if (email != null && password != null) {
                return DeeplinkAction.ChangePassword(email, password)
            }
        }
        return null
    }

    /**
     * Returns true whenever the intent carries data, even if no action is recognised, and the
     * completion then receives null; without data the completion is never called and false is
     * returned.
     */
    fun processDeepLink(intent: Intent, completion: (DeeplinkAction?) -> Unit): Boolean {
        intent.data?.also { data ->
            Log.d(TAG, "processDeepLink")
            completion.invoke(processChangePassword(data))
            return true
        }
        return false
    }

    fun processData(context: Context, row: Map<String, String>): Page? {
        row.forEach { item ->
            Log.d(TAG, "Notification Message DATA: ${item.value}")
        }

        // A missing news id becomes the empty string, and that empty id is still recorded and
        // placed in the Page.
        val id = row[KEY_NEWS_ID] ?: EMPTY
        RxCallsHelper.getInstance().addPushMessage(context, id)

        return page(row[KEY_TYPE], id, row[KEY_URL])
    }

    fun processData(bundle: Bundle): Page? {
        bundle.keySet().forEach { key ->
            Log.d(TAG, "Notification Message DATA: ${bundle.get(key)}")
        }


        val id = bundle.getString(KEY_NEWS_ID) ?: EMPTY

        // The type is read with get rather than getString, so page compares whatever object is
        // stored; a non-String value matches no case and gives null.
        return page(bundle.get(KEY_TYPE), id, bundle.getString(KEY_URL))
    }

    /** The page a push message's [type] opens; [url] is the address of an external page. */
    private fun page(type: Any?, id: String, url: String?): Page? {
        // Only NEWS fills content (with the id) and only EXTERNAL fills url; every Page carries
        // the id as newsId, and an unknown or null type yields null.
        return when (type) {
            ContentType.PREORDER.value -> {
                Page(ContentType.PREORDER, null, null, id)
            }

            ContentType.NEWS.value -> {
                Page(ContentType.NEWS, id, null, id)
            }

            ContentType.EXTERNAL.value -> {
                Page(ContentType.EXTERNAL, null, url, id)
            }

            ContentType.PROFILE.value -> {
                Page(ContentType.PROFILE, null, null, id)
            }

            ContentType.REGISTER.value -> {
                Page(ContentType.REGISTER, null, null, id)
            }

            ContentType.NFT_CERTIFICATE_SECTION.value -> {
                Page(ContentType.NFT_CERTIFICATE_SECTION, null, null, id)
            }

            ContentType.NFT_COLLECTIBLE_SECTION.value -> {
                Page(ContentType.NFT_COLLECTIBLE_SECTION, null, null, id)
            }

            ContentType.SCAN.value -> {
                Page(ContentType.SCAN, null, null, id)
            }

            else -> null
        }
    }
}
