/*
 * Wraps the list read from the JSON object's countries key.
 */
package com.dalbetec.android.sevenfriday.db.model

data class CountryResponse (val countries: List<Country>)
