/*
 * Pairs the way a scan is verified with the outcome it produced.
 */
package com.dalbetec.android.sevenfriday.ui.verification

data class ScanVerification(val verificationType: VerificationType, val scanResult: ScanResult)
