package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 *
 * @param id Unique identifier for the object.
 * @param name Name, identity of the object.
 */
open class Shop(

        /**
         * Unique id
         */
        @SerializedName("id")
        @Expose
        @PrimaryKey
        var id: Int? = 0,

        /**
         * Name, identity of the object.
         */
        @SerializedName("name")
        @Expose
        var name: String? = null,

        /**
         * country
         */
        @SerializedName("country")
        @Expose
        var country: String? = null,

        /**
         * zip
         */
        @SerializedName("zip")
        @Expose
        var zip: String? = null,

        /**
         * city
         */
        @SerializedName("city")
        @Expose
        var city: String? = null,

        /**
         * Street address
         */
        @SerializedName("street")
        @Expose
        var street: String? = null,

        /**
         * Second street address line
         */
        @SerializedName("street2")
        @Expose
        var street2: String? = null,

        /**
         * iso
         */
        @SerializedName("iso")
        @Expose
        var iso: String? = null
) : RealmObject()
