/*
 * Maps a WeChat access-token JSON response through Gson, where each @SerializedName ties a
 * snake_case key to a camelCase property.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * accessToken and openid are non-null and have no defaults, so the constructor must be given both.
 */
open class WeChatAccessTokenResponse(
    @Expose
    @SerializedName("access_token")
    var accessToken: String,

    @Expose
    @SerializedName("expires_in")
    var expiresIn: Int? = null,

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null,

    @Expose
    @SerializedName("openid")
    var openid: String,

    @Expose
    @SerializedName("scope")
    var scope: String? = null,

    @Expose
    @SerializedName("unionid")
    var unionId: String? = null
)
