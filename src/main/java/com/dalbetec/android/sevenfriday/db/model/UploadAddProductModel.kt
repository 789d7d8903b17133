/*
 * Open pair of product name and model strings that subclasses may extend.
 */
package com.dalbetec.android.sevenfriday.db.model

open class UploadAddProductModel(
    val productName: String,
    val productModel: String
)
