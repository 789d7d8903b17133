/*
 * Kind of scan outcome, with each value carrying an integer code.
 */
package com.dalbetec.android.sevenfriday.ui.verification

enum class ScanResult(val value: Int) {
    SimpleScanResult(0),

    LuckyDraw(1);

    companion object {
        /**
         * Maps a code back to its value. Only 1 gives LuckyDraw, while 0 and any unknown code,
         * such as 7, give SimpleScanResult.
         */
        fun get(value: Int) : ScanResult {
            return when(value) {
                LuckyDraw.value -> LuckyDraw
                else -> SimpleScanResult
            }
        }
    }
}
