package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * A view made of a layout: the subclass names the layout, and it is inflated into this view.
 */
abstract class CustomView(context: Context, attributes: AttributeSet?) : FrameLayout(context, attributes) {

    @LayoutRes
    abstract fun getLayoutRes(): Int

    init {
        @Suppress("LeakingThis")
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
    }
}
