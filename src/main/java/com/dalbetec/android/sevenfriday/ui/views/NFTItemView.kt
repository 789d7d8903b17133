/*
 * Shows one available NFT as a name and an image. Every constructor inflates the same layout, so
 * the child views can be looked up by id before setItem is called. setItem sets the name, then
 * picks an image URL and hands it to loadNFTImage, which starts a Glide load showing an animated
 * placeholder until the image arrives.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft

class NFTItemView : FrameLayout {
    constructor(context : Context) : super(context) {
        inflate(context, R.layout.view_nft_item_layout, this)
    }

    constructor(
            context : Context,
            attrs : AttributeSet?
    ) : super(context, attrs) {
        inflate(context, R.layout.view_nft_item_layout, this)
    }

    constructor(
            context : Context,
            attrs : AttributeSet?,
            defStyleAttr : Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_nft_item_layout, this)
    }

    private fun loadNFTImage(pictureUrl : String) {
        Glide.with(this)
                .load(pictureUrl)
                .placeholder(R.drawable.progress_animation)
                .into(findViewById<AppCompatImageView>(R.id.imageViewNft))
    }

    fun setItem(availableNft : AvailableNft) {
        findViewById<AppCompatTextView>(R.id.textViewNftName).text = availableNft.name
        // The additionalInfo image URL is preferred, with the item's own image as a fallback. If
        // both are null, no load starts and the image view keeps whatever it showed before.
        val imageUrl = availableNft.nft?.additionalInfo?.imageUrl ?: availableNft.image
        if (imageUrl != null) {
            Log.d("AAA"," {"+imageUrl+"}")
            loadNFTImage(imageUrl)
        }
    }
}
