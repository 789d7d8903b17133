/*
 * Shows a title-less AlertDialog with an image, a message and up to three buttons. Each button
 * takes an optional string resource and an optional click listener. In onCreate, ButterKnife binds
 * the views, a null title hides its button, and the @OnClick handlers forward each tap to the
 * matching listener. The dialog never dismisses itself on a tap, so callers must dismiss it inside
 * their listeners.
 */
package com.dalbetec.android.sevenfriday.ui.verification.popup

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalbetec.android.sevenfriday.R

/**
 * image and message are required resource ids; every button title and listener defaults to null.
 */
class VerificationPopup(context: Context,
                        @DrawableRes val image: Int,
                        @StringRes val message: Int,
                        @StringRes val negativeButtonTitle: Int? = null,
                        @StringRes val neutralButtonTitle: Int? = null,
                        @StringRes val positiveButtonTitle: Int? = null,
                        val negativeOnClickListener: View.OnClickListener? = null,
                        val neutralOnClickListener: View.OnClickListener? = null,
                        val positiveOnClickListener: View.OnClickListener? = null) : AlertDialog(context) {

    @BindView(com.facebook.R.id.image)
    lateinit var imageView : ImageView

    @BindView(R.id.message)
    lateinit var messageTextView : TextView

    @BindView(R.id.positive_button)
    lateinit var positiveButton : Button

    @BindView(R.id.negative_button)
    lateinit var negativeButton : Button

    @BindView(R.id.neutral_button)
    lateinit var neutralButton : Button

    private fun setTypefaces() {
        val titleTypeface = Typeface.createFromAsset(context.assets, "fonts/Gotham-Medium.otf")
        val normalTypeface = Typeface.createFromAsset(context.assets, "fonts/Gotham-Book.otf")
        messageTextView.typeface = normalTypeface
        neutralButton.typeface = titleTypeface
        negativeButton.typeface = titleTypeface
        positiveButton.typeface = titleTypeface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and setContentView, because a window feature cannot be
        // requested once content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_verification)
        // Has to follow setContentView, since the bound views only exist in the dialog's content
        // after it is set.
        ButterKnife.bind(this)
        setTypefaces()
        imageView.setImageResource(image)
        messageTextView.text = context.getText(message)
        // The let skips getText for an absent title, so the title stays null and is never used.
        val negativeTitle = negativeButtonTitle?.let{context.getText(negativeButtonTitle)}
        val neutralTitle = neutralButtonTitle?.let{context.getText(neutralButtonTitle)}
        val positiveTitle = positiveButtonTitle?.let{context.getText(positiveButtonTitle)}

        // A button with a title but no listener stays visible and does nothing on a tap.
        if(negativeButtonTitle == null) {negativeButton.visibility = View.GONE} else {negativeButton.text = negativeTitle}
        if(positiveButtonTitle == null) {positiveButton.visibility = View.GONE} else {positiveButton.text = positiveTitle}
        if(neutralButtonTitle == null) {neutralButton.visibility = View.GONE} else {neutralButton.text = neutralTitle}
    }

    @OnClick(R.id.positive_button)
    fun onPositiveButtonClicked(view: View) {
        // Only forwards the tap; dismissing is up to the listener.
        positiveOnClickListener?.onClick(view)
    }

    @OnClick(R.id.negative_button)
    fun onNegativeButtonClicked(view: View) {
        negativeOnClickListener?.onClick(view)
    }

    @OnClick(R.id.neutral_button)
    fun onNeutralButtonClicked(view: View) {
        neutralOnClickListener?.onClick(view)
    }
}
