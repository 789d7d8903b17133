/*
 * Ties each tier to its color, icon and label resources, and converts an integer level back to a
 * tier. Every resource method maps WHITE, YELLOW, BLUE and PINK to fixed ids. BASIC falls back to
 * white for colors and to null for icons and names.
 */
package com.dalbetec.android.sevenfriday.db.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalbetec.android.sevenfriday.R

enum class UserLevel(val value: Int) {
    BASIC(0), WHITE(1), YELLOW(2), BLUE(3), PINK(4);

    /**
     * Returns a color resource id, not a resolved color, so it still has to be resolved through a
     * Context before drawing.
     */
    @ColorRes
    fun color(): Int = when (this) {
        WHITE -> R.color.full_white
        YELLOW -> R.color.colorYellow
        BLUE -> R.color.colorCyan
        PINK -> R.color.colorPink
        else -> R.color.full_white
    }

    /**
     * Uses the same mapping as color(), resolved to a color int through ContextCompat.
     */
    fun color(context: Context): Int = when (this) {
        WHITE -> ContextCompat.getColor(context, R.color.full_white)
        YELLOW -> ContextCompat.getColor(context, R.color.colorYellow)
        BLUE -> ContextCompat.getColor(context, R.color.colorCyan)
        PINK -> ContextCompat.getColor(context, R.color.colorPink)
        else -> ContextCompat.getColor(context, R.color.full_white)
    }

    @Deprecated("Use iconV2")
    @DrawableRes
    fun icon(): Int? = when (this) {
        WHITE -> R.drawable.il_bear_level_white
        YELLOW -> R.drawable.il_bear_level_yellow
        BLUE -> R.drawable.il_bear_level_cyan
        PINK -> R.drawable.il_bear_level_pink
        else -> null
    }

    @DrawableRes
    fun iconV2(): Int? = when (this) {
        WHITE -> R.drawable.ic_apprentice
        YELLOW -> R.drawable.ic_master
        BLUE -> R.drawable.ic_hero
        PINK -> R.drawable.ic_legend
        else -> null
    }

    @StringRes
    fun nameResource(): Int? = when (this) {
        WHITE -> R.string.user_level_apprentice
        YELLOW -> R.string.user_level_master
        BLUE -> R.string.user_level_hero
        PINK -> R.string.user_level_legend
        else -> null
    }

    @DrawableRes
    fun smallIconV2(): Int? = when (this) {
        WHITE -> R.drawable.ic_level1
        YELLOW -> R.drawable.ic_level2
        BLUE -> R.drawable.ic_level3
        PINK -> R.drawable.ic_level4
        else -> null
    }

    companion object {
        // Level 0 is shown as the first visible level
        fun levelOfValue(level: Int): UserLevel = when (level) {
            0, 1 -> WHITE
            2 -> YELLOW
            3 -> BLUE
            4 -> PINK
            else -> BASIC
        }
    }

}
