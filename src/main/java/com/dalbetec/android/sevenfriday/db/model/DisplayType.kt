/*
 * Names display stages, such as before login or after a full profile. Each constant's key repeats
 * its Gson serialized name, so editing only one makes the two disagree.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

enum class DisplayType(val key: String) {
    @SerializedName("before_login")
    BEFORE_LOGIN("before_login"),
    @SerializedName("open_before_vip")
    OPEN_BEFORE_VIP("open_before_vip"),
    @SerializedName("open_after_vip")
    OPEN_AFTER_VIP("open_after_vip"),
    @SerializedName("after_full_profile")
    AFTER_FULL_PROFILE("after_full_profile");
}
