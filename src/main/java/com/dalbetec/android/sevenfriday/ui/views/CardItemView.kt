package com.dalbetec.android.sevenfriday.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CardItemModel

import android.view.View

/**
 * Class creating card given card view. As we may have different layout having card can be created here.
 * @param context calling activiity context
 * @param layout parameter used for passing layout file name
 */
@SuppressLint("ViewConstructor")
open class CardItemView(
        context : Context,
        val layout : Int = R.layout.view_card_item_layout
) : FrameLayout(context) {

    /**
     * The given layout must contain every view id the methods below look up, or those lookups fail
     * at runtime.
     */
    init {
        inflate(context, layout, this)
    }

    /**
     *Method created to return bitmap image of inflated card
     *@return bitmap - Bitmap.class
     */
    fun getImageCapture(): Bitmap {
        // Uses the card's current size, so call only after layout; a zero width or height makes
        // createBitmap throw. ARGB_8888 takes 4 bytes per pixel, so 1000x600 needs 2.4 MB.
        val bitmap = Bitmap.createBitmap(findViewById<CardView>(R.id.cardViewCardRoot).width,
                findViewById<CardView>(R.id.cardViewCardRoot).height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        findViewById<CardView>(R.id.cardViewCardRoot).draw(canvas)
        return bitmap
    }

    /**
     * This method is used to set passed card object values to respective UI components
     * @param cardItemModel - CardItemModel.class
     */
    fun setItem(cardItemModel : CardItemModel) {
        findViewById<AppCompatTextView>(R.id.textViewCardHolderNameValue).text = cardItemModel.name
        findViewById<AppCompatTextView>(R.id.textViewCardValidityValue).text = cardItemModel.validity
        // A null product name is shown as an empty string.
        findViewById<AppCompatTextView>(R.id.textViewCardProductIdValue).text = cardItemModel.productName ?: ""
    }

    /**
     * This method shows the download text view and sets its Onclick listener
     * @param onClickListener - View.OnClickListener invoked on click
     */
    fun setOnDownloadListener(onClickListener : View.OnClickListener) {
        // Shows the download text before attaching the listener so it can be tapped.
        findViewById<AppCompatTextView>(R.id.textViewDownload).isVisible = true
        findViewById<AppCompatTextView>(R.id.textViewDownload).setOnClickListener(onClickListener)
    }
}
