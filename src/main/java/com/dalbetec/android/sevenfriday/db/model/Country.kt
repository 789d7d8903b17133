/*
 * Gson-mapped country record, with the JSON key iso_code filling isoCode.
 */
package com.dalbetec.android.sevenfriday.db.model

import com.google.gson.annotations.SerializedName

data class Country(
    val id: Int,
    @SerializedName("iso_code")
    val isoCode: String,
    val name: String
){
    /**
     * Yields just the name, dropping id and isoCode.
     */
    override fun toString(): String {
        return name
    }
}
