/*
 * A URL callback that passes each URL it receives to the fragment's openWebPage, usable wherever a
 * (String) -> Unit is expected.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalbetec.android.sevenfriday.db.realm.User

internal class UserCollectionFragmentUrlHandler(
    private val layout: LinearLayoutCompat,
    private val fragment: UserCollectionFragment,
    private val user: User
) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.openWebPage(url)
    }

}
