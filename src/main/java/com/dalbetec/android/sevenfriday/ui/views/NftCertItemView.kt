/*
 * Renders one card's NFT certificate tile from a CardItemModel. setItem picks an image URL and
 * loads it through Glide into the tile image. When no NFT has been issued yet, it also shows the
 * unlock holder with the remaining-certificate count and a countdown to the deadline. The
 * constructors only inflate the layout, so setItem must be called afterwards to fill it. Views are
 * reached through Kotlin synthetic accessors on the inflated layout.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CardItemModel
import kotlinx.android.synthetic.main.view_nft_cert_item_layout.view.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NftCertItemView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_nft_cert_item_layout, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.view_nft_cert_item_layout, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_nft_cert_item_layout, this)
    }

    /**
     * Shows the progress animation drawable until Glide finishes loading, then draws into the tile
     * image; Glide.with(this) ties the request to this view's lifecycle.
     */
    private fun loadNFTImage(imageUrl: String) {
        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.progress_animation)
            .into(appCompatImageViewNftCertItem)
    }

    /**
     * Returns early without touching any view when availableNft is null, so the tile keeps
     * whatever it showed before.
     */
    fun setItem(cardItemModel: CardItemModel) {
        if (cardItemModel.availableNft == null) return

        // Prefers the NFT's additionalInfo image URL and falls back to availableNft.image; if both
        // are null, no load is started.
        if (cardItemModel.availableNft?.nft?.additionalInfo?.imageUrl != null) {
            loadNFTImage(cardItemModel.availableNft?.nft?.additionalInfo?.imageUrl!!)
        } else if (cardItemModel.availableNft?.image != null) {
            loadNFTImage(cardItemModel.availableNft?.image!!)
        }

        // A null nft means the certificate is still locked, so the unlock holder is shown; the
        // remaining count is only written when certificatesRemaining is non-null.
        if (cardItemModel.availableNft?.nft == null) {
            linearLayoutCompatUnlockHolder.visibility = View.VISIBLE
            cardItemModel.availableNft?.nftCertificatePromoInfo?.certificatesRemaining?.let {
                textViewRemaining.text =
                    context.resources.getString(R.string.remaining, it)
            }

            val current = Date()
            // The pattern has no zone field, so the deadline is read in the device's default time
            // zone.
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())


            // With neither a deadline (null or empty) nor timeLeft, the remaining and time texts
            // are hidden and the image is dimmed to 0.3; otherwise they are shown and the image is
            // at full opacity.
            if (cardItemModel.availableNft?.deadline.isNullOrEmpty() && cardItemModel.availableNft?.timeLeft == null) {
                textViewRemaining.visibility = View.GONE
                textViewCertTime.visibility = View.GONE
                textViewCertTimeLeftLabel.visibility = View.GONE
                appCompatImageViewNftCertItem.alpha = 0.3f
            } else {
                appCompatImageViewNftCertItem.alpha = 1.0f
                textViewRemaining.visibility = View.VISIBLE
                textViewCertTime.visibility = View.VISIBLE
                textViewCertTimeLeftLabel.visibility = View.VISIBLE
            }

            // A deadline that fails to parse throws and is caught here, leaving the countdown text
            // unchanged.
            try {
                if (cardItemModel.availableNft?.deadline != null) {
                    val d = cardItemModel.availableNft?.deadline?.let { formatter.parse(it) }
                    val diffInMilis: Long = d!!.time - current.time
                    // Only a future deadline writes the countdown and dims the image to 0.3 again;
                    // a past one keeps the settings from the branch above.
                    if (diffInMilis > 0) {
                        // Example: 90,000,000 ms left gives dayCount 1 (86,400,000 ms per day) and
                        // hours 25 - 24 = 1, shown as "1 days 1 hours".
                        val dayCount: Long = diffInMilis / 1000 / 60 / 60 / 24
                        val hours: Long = diffInMilis / 1000 / 60 / 60 - dayCount * 24
                        val text = "$dayCount days $hours hours"
                        textViewCertTime.text = text
                        appCompatImageViewNftCertItem.alpha = 0.3f
                        linearLayoutCompatUnlockHolder.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // An issued NFT only hides the remaining count; the unlock holder and time views are
            // not changed here.
            textViewRemaining.visibility = View.GONE
        }
    }
}
