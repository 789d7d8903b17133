/*
 * Callback contract for a collection grid's add action and image taps.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import com.dalbetec.android.sevenfriday.db.model.UserCollectionGridViewItemModel

interface UserCollectionImageCallback {

    fun onAddItemClicked()

    fun onUserImageClicked(item: UserCollectionGridViewItemModel)

}
