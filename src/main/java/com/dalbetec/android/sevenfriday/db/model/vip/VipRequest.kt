/*
 * Carries an array of key strings in one required, non-null field.
 */
package com.dalbetec.android.sevenfriday.db.model.vip

data class VipRequest(val keys: Array<String>)
