/*
 * Registration body: email and password required; name and newsletter optional.
 */
package com.dalbetec.android.sevenfriday.db.model

data class RegistrationRequest(
    val name: String? = null,
    val email: String,
    val password: String,
    val newsletter: Boolean? = null
)
