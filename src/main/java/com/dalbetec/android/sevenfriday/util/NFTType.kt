/*
 * Pairs each NFT kind with its string form.
 */
package com.dalbetec.android.sevenfriday.util

enum class NFTType(val value: String) {
    WATCH("watch"),
    WATCH_COLLECTIBLE("watch-collectible")
}
