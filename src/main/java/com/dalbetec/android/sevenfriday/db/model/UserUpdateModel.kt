/*
 * Carries the user profile values for an update; every field is nullable and starts as null, so a
 * caller can set only the values it changes.
 */
package com.dalbetec.android.sevenfriday.db.model

open class UserUpdateModel(
    var name: String? = null,
    var email: String? = null,
    var password: String? = null,
    var birthday: String? = null,
    var phone: String? = null,
    var zipCode: Int? = null,
    var country: String? = null,
    var pushStatus: Int? = null,
    var _method: String? = null,
    var state: String? = null,
    var city: String? = null,
    var newsletter: Boolean? = null,
    var nickName: String? = null
)
