/*
 * Callbacks for a collection list: one for a tapped entry with its model, one for the add entry.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import com.dalbetec.android.sevenfriday.db.model.UserCollectionRecyclerDataModel

interface CollectionItemClickListener {
    fun onCollectionItemClicked(item: UserCollectionRecyclerDataModel)

    fun onAddItemClicked()
}
