/*
 * Declares a single callback to be invoked once an email address has been verified.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

interface EmailVerificationCallback {
    fun onEmailVerified()
}
