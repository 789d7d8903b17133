package com.dalbetec.android.sevenfriday.util

/**
 * Forms of an NFC tag id: hex (bytes in order, separated by spaces), decimal (first byte least
 * significant) and the decimal of the reversed bytes.
 */
class NfcHelper {

    fun getHex(bytes: ByteArray): String =
        bytes.joinToString(" ") { String.format("%02x", it.toInt() and 0xff) }

    fun getDec(bytes: ByteArray): Long =
        bytes.foldRight(0L) { b, acc -> acc * 256 + (b.toLong() and 0xff) }

    fun getReversed(bytes: ByteArray): Long =
        bytes.fold(0L) { acc, b -> acc * 256 + (b.toLong() and 0xff) }
}
