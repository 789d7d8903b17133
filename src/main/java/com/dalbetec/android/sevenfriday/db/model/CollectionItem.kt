/*
 * Open collection entry where only productId is required; every other field may be null.
 */
package com.dalbetec.android.sevenfriday.db.model

open class CollectionItem(
    val productId: Int,
    val productIdForImages: Int?,
    val image: String? = null,
    val name: String? = null,
    val date: String? = null,
    val universeName: String? = null,
    val serialNumber: String? = null
)
