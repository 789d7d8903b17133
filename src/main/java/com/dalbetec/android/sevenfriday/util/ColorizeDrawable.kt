package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object ColorizeDrawable {

    /**
     * A copy of the drawable tinted with the resolved color (not a color resource id). The copy is
     * mutated, so other users of the same resource keep their look.
     */
    fun getColorizedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable {
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!).mutate()
        DrawableCompat.setTint(drawable, color)
        return drawable
    }
}
