/*
 * View model that publishes scan requests through LiveData and tags each request with its
 * verification type and result.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class VerificationViewModel : ViewModel() {
    val verificationLiveData = MutableLiveData<ScanVerification>()

    fun startBluetoothScanning(scanResult: ScanResult) {

        // postValue can be called from any thread. If several posts arrive before delivery,
        // observers see only the latest value.
        verificationLiveData.postValue(ScanVerification(VerificationType.Bluetooth, scanResult))
    }

    fun startNfcScanning(scanResult: ScanResult) {
        verificationLiveData.postValue(ScanVerification(VerificationType.Nfc, scanResult))
    }
}
