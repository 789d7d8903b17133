/*
 * Maps a string to its enum constant by exact, case-sensitive match on value, so
 * ProductSpeciality["riley"] returns RILEY.
 */
package com.dalbetec.android.sevenfriday.model

enum class ProductSpeciality(val value: String) {
    RILEY("riley");

    companion object {
        operator fun get(string: String): ProductSpeciality {
            var speciality: ProductSpeciality? = null
            // Linear scan that stops at the first match; an unknown or differently cased string
            // such as "Riley" throws RuntimeException instead of returning null.
            for (item in ProductSpeciality.values()) {
                if (item.value == string) {
                    speciality = item
                    break
                }
            }

            if (speciality == null) {
                throw RuntimeException("Speciality - " + string + " -  not found in the ProductSpeciality enum")
            } else {
                return speciality
            }
        }
    }

}
