/*
 * Callback that passes a chosen CollectionItem to the click handler.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import com.dalbetec.android.sevenfriday.db.model.CollectionItem

interface MyCollectionItemClickListener {
    fun onMyCollectionItemClicked(collectionItem: CollectionItem)
}
