package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

/**
 * Description: NewsfeedList
 */
open class NewsfeedList(
        @SerializedName("data")
        var newsfeedList: List<NewsfeedItem>
)
