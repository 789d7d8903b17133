/*
 * Holds a shop button's id, label and value, each nullable and defaulting to null.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

data class VipShopButtonDetails(val id: Long? = null, val label: String? = null, val value: String? = null)
