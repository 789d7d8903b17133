/*
 * Draws one rank row: setItem takes the viewer's current level and a RankObject, then sets the
 * heading, requirements and benefits. Each part compares the two levels. The row whose rank equals
 * the viewer's level is drawn in full black; other rows are gray, with the rank icon at half
 * opacity. Requirements and benefits are turned into bulleted multi-line text from their string
 * lists.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.RankObject
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import kotlinx.android.synthetic.main.view_ranking.view.*

class RankView : FrameLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_ranking, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.view_ranking, this)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_ranking, this)
    }

    // Builds one bullet line per benefit, each followed by a newline, so the text ends with a
    // trailing line break; an empty list gives empty text.
    private fun initBenefits(
        userLevel: UserLevel,
        rankUserLevel: UserLevel,
        benefits: ArrayList<String>
    ) {
        val spannableBuilder = SpannableStringBuilder()

        benefits.forEach { text ->
            val bulletSpan = SpannableString(text)
            // The span covers the whole entry, giving a black bullet with a 10 px gap before the
            // text; the bullet stays black even when the text color is gray.
            bulletSpan.setSpan(
                BulletSpan(10, Color.BLACK),
                0,
                bulletSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(bulletSpan)
            spannableBuilder.append("\n")
        }

        var textColor = ContextCompat.getColor(context, R.color.text_color_gray)
        if (userLevel == rankUserLevel) {
            textColor = ContextCompat.getColor(context, R.color.full_black)
        }

        // The benefits heading and the bullet list share the same level-dependent color.
        textViewBenefits.setTextColor(textColor)

        textViewBenefitsBulletPoints.text = spannableBuilder
        textViewBenefitsBulletPoints.setTextColor(textColor)
    }

    private fun initHeading(userLevel: UserLevel, rankUserLevel: UserLevel) {
        // Name and icon are set only when the level supplies a resource; a null keeps the previous
        // text or image.
        rankUserLevel.nameResource()?.let { textViewLevel.setText(it) }

        rankUserLevel.smallIconV2()?.let {
            userProfileImage.setImageResource(it)
        }

        // The matching branch does not set alpha, so the icon keeps its current opacity; other
        // ranks dim it to 0.5.
        if (userLevel == rankUserLevel) {
            textViewLevel.setTextColor(ContextCompat.getColor(context, R.color.full_black))
        } else {
            textViewLevel.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray))
            userProfileImage.alpha = 0.5f
        }
    }

    private fun initRequirements(
        userLevel: UserLevel,
        rankUserLevel: UserLevel,
        requirements: ArrayList<String>
    ) {
        val spannableBuilder = SpannableStringBuilder()

        // Same gray-or-black rule as the benefits section, applied to the requirement heading and
        // list.
        var textColor = ContextCompat.getColor(context, R.color.text_color_gray)
        if (userLevel == rankUserLevel) {
            textColor = ContextCompat.getColor(context, R.color.full_black)
        }

        requirements.forEach { text ->
            val bulletSpan = SpannableString(text)
            bulletSpan.setSpan(
                BulletSpan(10, Color.BLACK),
                0,
                bulletSpan.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableBuilder.append(bulletSpan)
            spannableBuilder.append("\n")
        }

        textViewFirstRequirement.text = spannableBuilder
        textViewFirstRequirement.setTextColor(textColor)
        textViewRequirement.setTextColor(textColor)

    }

    // Heading, requirements and benefits each write separate views, so the call order does not
    // change the result.
    fun setItem(userLevel: UserLevel, rankObject: RankObject) {
        this.initHeading(userLevel, rankObject.userLevel)
        this.initRequirements(userLevel, rankObject.userLevel, rankObject.requirements)
        this.initBenefits(userLevel, rankObject.userLevel, rankObject.benefits)
    }
}
