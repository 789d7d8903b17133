/*
 * Carries three counts, of all countries, posted accounts and posted countries, each mapped by
 * Gson from a snake_case JSON key.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

data class GlobalStat(
    @SerializedName("all_countries_count") val allCountriesCount: Int,
    @SerializedName("posted_accounts_count") val postedAccountsCount: Int,
    @SerializedName("posted_countries_count") val postedCountriesCount: Int
)
