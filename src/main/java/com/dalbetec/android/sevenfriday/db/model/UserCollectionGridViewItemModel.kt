/*
 * Grid item model where imageId is required and type and thumbnailUrl default to null.
 */
package com.dalbetec.android.sevenfriday.db.model

open class UserCollectionGridViewItemModel(
    val type: String? = null,
    val thumbnailUrl: String? = null,
    val imageId: String
)
