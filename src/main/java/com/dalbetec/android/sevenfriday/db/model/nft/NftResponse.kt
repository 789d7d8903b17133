/*
 * Wraps the single, non-null Nft that a response carries.
 */
package com.dalbetec.android.sevenfriday.db.model.nft

data class NftResponse(
    val nft: Nft
)
