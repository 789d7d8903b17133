/*
 * Gson-mapped response that pairs data and stats with its page number, read from current_page.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

class TravelBookResponse(

    val data: TravelBookData,
    @SerializedName("global_stats")
    val globalStats: GlobalStat,
    @SerializedName("current_page")
    val currentPage: Int

)
