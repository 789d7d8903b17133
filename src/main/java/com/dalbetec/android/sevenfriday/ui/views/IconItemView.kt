/*
 * Shows one icon entry. Every constructor inflates the same layout into this frame, so the image
 * and caption views exist before setItem runs. setItem starts an asynchronous Glide load of the
 * icon into the image view, logs the text, and sets the caption. Each call starts a new load into
 * the same image view.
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
import com.dalbetec.android.sevenfriday.db.model.nft.IconItemObject

class IconItemView : FrameLayout {
    constructor(context : Context) : super(context) {
        inflate(context, R.layout.view_icon_item_layout, this)
    }

    constructor(
            context : Context,
            attrs : AttributeSet?
    ) : super(context, attrs) {
        inflate(context, R.layout.view_icon_item_layout, this)
    }

    constructor(
            context : Context,
            attrs : AttributeSet?,
            defStyleAttr : Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_icon_item_layout, this)
    }

    fun setItem(iconItem : IconItemObject) {
        Glide.with(this).load(iconItem.icon).into(findViewById<AppCompatImageView>(R.id.imageViewIconItem))
        // The text is logged through toString, so a null caption logs as "null" instead of
        // failing.
        Log.d("iconItem",iconItem.text.toString())
        findViewById<AppCompatTextView>(R.id.textViewIconItemName).text = iconItem.text
    }
}
