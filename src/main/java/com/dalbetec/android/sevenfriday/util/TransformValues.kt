/*
 * Holds the from and to X and Y values as floats.
 */
package com.dalbetec.android.sevenfriday.util

data class TransformValues(
    val toX:Float,
    val fromX:Float,
    val toY:Float,
    val fromY:Float
)
