package com.dalbetec.android.sevenfriday.ui.newsfeed

import com.dalbetec.android.sevenfriday.db.model.NewsfeedItem

/**
 * Listener for click events on items of the recyclerview in the Newsfeed screen
 */

interface NewsfeedItemClickListener {

    /**
     * Called with the tapped item so its detail screen can be opened.
     */
    fun onNewsfeedItemClicked(newsfeedItem: NewsfeedItem)
}
