/*
 * Realm-stored travel book statistics parsed by Gson: a total country count, the account's country
 * count and a rank.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Unlike the nullable models beside it, these counts are non-null Ints defaulting to 0, so a
 * missing JSON key yields 0 rather than null.
 */
open class TravelBookStat(
        /**
         * all_countries_count
         */
        @SerializedName("all_countries_count")
        @Expose
        var allCountriesCount: Int = 0,

        /**
         * account_countries_count
         */
        @SerializedName("account_countries_count")
        @Expose
        var accountCountriesCount: Int = 0,

        /**
         * rank
         */
        @SerializedName("rank")
        @Expose
        var rank: Int = 0
)  : RealmObject()
