/*
 * Closed set of verification methods, each one a singleton: Bluetooth or NFC.
 */
package com.dalbetec.android.sevenfriday.ui.verification

sealed class VerificationType {
    object Bluetooth : VerificationType()
    object Nfc : VerificationType()
}
