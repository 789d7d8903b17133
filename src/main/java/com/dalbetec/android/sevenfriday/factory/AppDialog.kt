/*
 * Fixed settings for each in-app alert, which DialogFactory.show reads and passes on to
 * UPO7FDialog. The id is also the preference key for the saved suppression time, so each
 * constant's id must stay unique and unchanged, or saved suppressions stop matching.
 */
package com.dalbetec.android.sevenfriday.factory

import androidx.annotation.StringRes
import com.dalbetec.android.sevenfriday.R

enum class AppDialog(val id: String,
                     val cancelable: Boolean,
                     @StringRes val textTitleResource: Int,
                     @StringRes val textMessageResource: Int,
                     @StringRes val textButtonResource: Int,
                     val doNotShowAgain: Boolean)
{
    /**
     * Same title, message and flags as GET_ACCESS_UPO7F; only the id differs, so each one is
     * suppressed separately.
     */
    COMPLETE_REGISTRATION(
        "alert_0",
        true,
        R.string.alert_upo7f_title,
        R.string.alert_upo7f_message2,
        R.string.alert_complete_account_button,
        false
    ),
    GET_CERTIFICATE_NFT_FREE(
        "alert_1",
        true,
        R.string.alert_get_certificate_nft_free_title,
        R.string.alert_get_certificate_nft_free_message,
        R.string.alert_complete_account_button,
        true
    ),
    GET_ACCESS_UPO7F(
        "alert_2",
        true,
        R.string.alert_upo7f_title,
        R.string.alert_upo7f_message2,
        R.string.alert_complete_account_button,
        false
    ),
    REGISTER_YOUR_PRODUCT(
        "alert_3",
        true,
        R.string.alert_register_your_product_title,
        R.string.alert_register_your_product_message,
        R.string.alert_complete_account_button,
        true
    )
}
