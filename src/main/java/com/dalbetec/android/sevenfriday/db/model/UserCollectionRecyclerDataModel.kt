/*
 * Mutable row model where every field is nullable and defaults to null.
 */
package com.dalbetec.android.sevenfriday.db.model

class UserCollectionRecyclerDataModel(
    var id: Int? = null,
    var url: String? = null,
    var productId: Int? = null,
    var productIdForImages: Int? = null,
    var speciality: String? = null
)
