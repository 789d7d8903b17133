/*
 * Each constant carries the lowercase string recorded for the kind of thing being scanned.
 */
package com.dalbetec.android.sevenfriday.analytics

enum class ScanningType(val type: String) {
    DEVICE("device"),
    STATION("station"),
}
