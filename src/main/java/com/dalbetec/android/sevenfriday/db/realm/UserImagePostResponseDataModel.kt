/*
 * Unwraps the data key of an image-post response into a UserImagePostResponseModel. The
 * constructor argument model is stored in that field.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class UserImagePostResponseDataModel( model: UserImagePostResponseModel? = null) : RealmObject() {
    @SerializedName("data") var UserImagePostResponseData: UserImagePostResponseModel? = null

    init {
        this.UserImagePostResponseData = model
    }
}
