/*
 * Callback for a component that can be asked to begin a Bluetooth scan.
 */
package com.dalbetec.android.sevenfriday.ui.verification

interface BluetoothScanCallback {
    fun startBluetoothScanning()
}
