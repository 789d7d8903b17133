/*
 * Shows a special button built from a SpecialButton record. setButtonModel binds the tag, label
 * and icon, and setItemClickListener passes the record's url to a callback on tap. The layout is
 * inflated and its three child views are looked up in the init block. That block runs after the
 * superclass call of whichever constructor is used, so the lateinit fields are set before any
 * method can be called.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.SpecialButton

class SpecialButtonView : FrameLayout {
    private lateinit var imageViewSpecialButton: AppCompatImageView
    private lateinit var textViewSpecialButton: AppCompatTextView
    private lateinit var textViewSpecialButtonTag: AppCompatTextView

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
    }

    init {
        inflate(context, R.layout.view_special_button_layout,this)

        textViewSpecialButtonTag = findViewById(R.id.textViewSpecialButtonTag) as AppCompatTextView
        textViewSpecialButton = findViewById(R.id.textViewSpecialButton) as AppCompatTextView
        imageViewSpecialButton = findViewById(R.id.imageViewSpecialButton) as AppCompatImageView
    }

    fun setButtonModel(specialButton: SpecialButton) {
        textViewSpecialButtonTag.text = specialButton.tag
        textViewSpecialButton.text = specialButton.label
        // Glide loads the icon with no placeholder set.
        Glide.with(this)
            .load(specialButton.icon)
            .into(imageViewSpecialButton)
    }

    /**
     * Replaces any earlier click listener on this view; a tap with a null url does nothing and the
     * callback is not invoked.
     */
    fun setItemClickListener(specialButton: SpecialButton, clickCompletion: (url: String) -> Unit) {
        this.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                specialButton.url?.let {
                    clickCompletion(it)
                }
            }
        })
    }
}
