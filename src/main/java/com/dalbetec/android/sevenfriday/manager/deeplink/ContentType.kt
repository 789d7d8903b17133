/*
 * Lists the kinds of page a push message can open, each paired with the lowercase string that page
 * mapping matches against a message's type field.
 */
package com.dalbetec.android.sevenfriday.manager.deeplink

enum class ContentType(val value: String) {
    NEWS("news"), PREORDER("preorder"), EXTERNAL("external"),
    PROFILE("profile"),
    REGISTER("register"),
    NFT_CERTIFICATE_SECTION("nft_certificate_section"),
    NFT_COLLECTIBLE_SECTION("nft_collectible_section"),
    SCAN("scan");

    companion object {
        /**
         * Matches on the constant's name ignoring case, so "scan" or "SCAN" both give SCAN;
         * unmatched input gives null.
         */
        fun fromString(value: String): ContentType? {
            for (item in values()) {
                if (value.equals(item.name, ignoreCase = true)) {
                    return item
                }
            }
            return null
        }
    }
}
