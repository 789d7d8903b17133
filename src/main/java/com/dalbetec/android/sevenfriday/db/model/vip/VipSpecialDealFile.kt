/*
 * Plain holder pairing an optional id and label with a VipFile.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

data class VipSpecialDealFile(
    val id: Long? = null,
    val label: String? = null,
    val file: VipFile? = null
)
