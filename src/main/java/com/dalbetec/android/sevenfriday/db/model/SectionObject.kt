/*
 * Mutable holder for a single section title string.
 */
package com.dalbetec.android.sevenfriday.db.model

class SectionObject(var title: String)
