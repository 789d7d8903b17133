/*
 * Buy request holding a collection, product account id and free flag, none nullable.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

data class NtfBuyRequest(
    val collection: String,
    val product_account_id: Int,
    val is_free: Boolean,
)
