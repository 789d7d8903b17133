/*
 * Carries one rfid string, serialized under the same key name.
 */
package com.dalbetec.android.sevenfriday.db.model

data class LuckyDrawRequest(val rfid:String )
