/*
 * Holds an optional id and boolean flag, both null when omitted.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

data class VipActive(val id: Long? = null, val value: Boolean? = null)
