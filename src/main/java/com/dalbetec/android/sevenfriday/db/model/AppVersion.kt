/*
 * Value object holding a single Long version number and comparing by value.
 */
package com.dalbetec.android.sevenfriday.db.model

data class AppVersion(
    val version: Long
)
