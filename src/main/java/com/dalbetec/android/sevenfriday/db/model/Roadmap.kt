/*
 * Immutable value for one roadmap item, and equality compares all five fields.
 */
package com.dalbetec.android.sevenfriday.db.model

data class Roadmap(
    val order: Int,
    val title: String,
    val year: Int,
    val month: String,
    val text: String
)
