package com.dalbetec.android.sevenfriday.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import kotlin.math.min
import kotlin.math.roundToInt

object ImageHelper {

    /** A copy of the bitmap with its corners rounded by the given radius in pixels. */
    fun getRoundedCornerBitmap(bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        canvas.drawRoundRect(rect, pixels.toFloat(), pixels.toFloat(), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }

    /** Scales the bitmap down so that neither side exceeds maxImageSize; never scales up. */
    fun scaleDown(bitmap: Bitmap, maxImageSize: Float, filter: Boolean): Bitmap {
        val ratio = min(maxImageSize / bitmap.width, maxImageSize / bitmap.height)
        if (ratio >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (ratio * bitmap.width).roundToInt(), (ratio * bitmap.height).roundToInt(), filter)
    }
}
