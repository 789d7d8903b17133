/*
 * Callback for a component that can be asked to begin an NFC scan.
 */
package com.dalbetec.android.sevenfriday.ui.verification

interface NfcCallback {
    fun startNfcScanning()
}
