/*
 * Mutable settings holder where every field is nullable and defaults to null, so any subset of
 * fields can be set.
 */
package com.dalbetec.android.sevenfriday.db.model

/**
 * zipCode is an Int, so 01234 is held as 1234 and leading zeros are lost.
 */
open class UserSettingsModel(
            var name: String? = null,
            var email: String? = null,
            var password: String? = null,
            var country: String? = null,
            var state: String? = null,
            var city: String? = null,
            var zipCode: Int? = null,
            var phone: String? = null,
            var newsletter: Boolean? = null,
            var nickName: String? = null
        )
