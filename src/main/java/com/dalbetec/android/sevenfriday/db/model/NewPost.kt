/*
 * Holds six post fields as strings, each empty by default.
 */
package com.dalbetec.android.sevenfriday.db.model

class NewPost(
    var userId: String = "",
    var productId: String = "",
    var countryName: String = "",
    var text: String = "",
    var dateOfTravel: String = "",
    var image: String = ""
) {
    /**
     * Joins all six fields with single spaces, so empty fields leave doubled spaces.
     */
    override fun toString(): String {
        return "$userId $productId $countryName $text $dateOfTravel $image"
    }
}
