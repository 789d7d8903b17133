/*
 * Like UserSettingsModel but with no password field, and the property is spelled nickname, not
 * nickName; every field defaults to null.
 */
package com.dalbetec.android.sevenfriday.db.model

open class UserSettingsModelWoPassword(
            var name: String? = null,
            var nickname: String? = null,
            var email: String? = null,
            var country: String? = null,
            var state: String? = null,
            var city: String? = null,
            var zipCode: Int? = null,
            var phone: String? = null,
            var newsletter: Boolean? = null
        )
