/*
 * Mutable holder for a card's display data; only name, validity and valid are required, while the
 * null-defaulted vars can be set after construction.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.graphics.Bitmap
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft

class CardItemModel(
    var id: Int? = null,
    val name: String,
    val nickname: String?,
    val validity: String,
    var url: String? = null,
    var productId: Int? = null,
    var productName: String? = null,
    var bitmap: Bitmap? = null,
    var availableNft: AvailableNft? = null,
    val valid: Boolean

)
