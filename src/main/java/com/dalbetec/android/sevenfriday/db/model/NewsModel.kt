package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Description: News Local Storage
 */
open class NewsModel(
        @PrimaryKey
        @Expose
        @SerializedName("id") var id: Int? = 0,

        @Expose
        @SerializedName("account_id") var accountId: Int? = 0,

        @Expose
        @SerializedName("news_id") var newsId: Int? = 0,

        @Expose
        @SerializedName("created_at") var createdAt: String? = null,

        @Expose
        @SerializedName("updated_at") var updatedAt: String? = null
) : RealmObject()
