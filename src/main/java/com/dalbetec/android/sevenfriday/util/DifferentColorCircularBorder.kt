package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.RelativeLayout

/**
 * Draws a ring around the profile picture, made of arcs of different colors, on top of the given
 * layout (its overlay, so the layout's size is not changed). The ring is the largest circle that
 * fits the layout and follows it when it is laid out again.
 */
class DifferentColorCircularBorder(private val parentLayout: RelativeLayout) {

    private val portions = ArrayList<Drawable>()

    init {
        parentLayout.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            portions.forEach { it.setBounds(0, 0, right - left, bottom - top) }
        }
    }

    /**
     * Adds the arc from [startDegree] to [endDegree], in degrees clockwise from 3 o'clock (270 is
     * the top). A later portion is drawn over an earlier one; an end not above the start adds
     * nothing.
     */
    fun addBorderPortion(context: Context, color: Int, startDegree: Int, endDegree: Int) {
        if (endDegree <= startDegree) return
        val strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics)
        val portion = ArcDrawable(color, strokeWidth, startDegree.toFloat(), (endDegree - startDegree).toFloat())
        portion.setBounds(0, 0, parentLayout.width, parentLayout.height)
        portions.add(portion)
        parentLayout.overlay.add(portion)
    }

    private class ArcDrawable(color: Int, strokeWidth: Float, private val start: Float, private val sweep: Float) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            this.color = color
        }
        private val oval = RectF()

        override fun draw(canvas: Canvas) {
            // Half the stroke is kept inside the bounds so the ring is not clipped.
            val radius = Math.min(bounds.width(), bounds.height()) / 2f - paint.strokeWidth / 2
            if (radius <= 0) return
            oval.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius)
            canvas.drawArc(oval, start, sweep, false, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
