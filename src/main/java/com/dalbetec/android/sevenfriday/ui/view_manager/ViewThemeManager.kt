/*
 * Styles a TextView either as a button or as page text from model objects: text, sp font size,
 * colour strings, vertical gravity with horizontal centring, and margins. applyButtonConstraints
 * also wires up clicks through applyButtonAction, which either forwards a Bundle to the caller's
 * callback or opens a browser. applyPageContentConstraints can take the page's button so that the
 * text clears a bottom-placed button. Both methods change gravity and margins only when the view's
 * layout params are FrameLayout.LayoutParams, and they edit that existing params object in place.
 */
package com.dalbetec.android.sevenfriday.ui.view_manager

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.dalbetec.android.sevenfriday.db.model.Button
import com.dalbetec.android.sevenfriday.db.model.ActionType
import com.dalbetec.android.sevenfriday.db.model.ButtonAction
import com.dalbetec.android.sevenfriday.db.model.ContentPosition
import com.dalbetec.android.sevenfriday.db.model.PageContent
import com.dalbetec.android.sevenfriday.util.Utils

object ViewThemeManager {

    /**
     * Height in dp assumed for a button when pushing page content above it; it is converted to px
     * before use.
     */
    private const val BUTTON_HEIGHT = 50.0f

    private fun applyButtonAction(
        buttonAction: ButtonAction,
        view: View,
        clickAction: ((Bundle?) -> Unit)?
    ) {

        // Replaces any earlier click listener on the view. Both sides of the type match are
        // lowercased, so case is ignored, and a null or unrecognised type makes the click do
        // nothing.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val type = buttonAction.type?.lowercase()
                val payload = buttonAction.payload
                if (type == ActionType.IN_APP.name.lowercase()) {
                    val bundle = Bundle()
                    // For an in-app action, the payload goes to the caller under the key "type".
                    // With a null clickAction nothing happens.
                    bundle.putString("type", payload)
                    clickAction?.invoke(bundle)

                } else if (type == ActionType.URL.name.lowercase()) {
                    // A null URL payload is ignored.
                    payload?.let { uri ->
                        Utils.navigateToBrowser(context = view.context, browserUrl = uri)
                    }
                }
            }
        })
    }

    fun applyButtonConstraints(
        button: Button,
        buttonView: TextView,
        clickAction: ((Bundle?) -> Unit)?
    ) {

        // After button.delay ms, the view is made visible only if the button has text, so a
        // null-text button stays GONE.
        buttonView.postDelayed({
            if (button.text != null)
                buttonView.visibility = View.VISIBLE
        }, button.delay)

        if (button.text != null)
            buttonView.text = button.text
        else {
            buttonView.visibility = View.GONE
        }

        button.fontSize?.let {
            buttonView.setTextSize(2, it.toFloat())
        }

        // An unparseable colour string is only logged, and the view keeps its current text colour.
        try {
            buttonView.setTextColor(Color.parseColor(button.color))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        try {
            buttonView.setBackgroundColor(Color.parseColor(button.backgroundColor))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        val layoutParams = buttonView.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            // Any position other than top (ignoring case), including null, anchors the button at
            // the bottom.
            layoutParams.gravity = if (ContentPosition.TOP.name.equals(button.position, true))
                Gravity.TOP
            else Gravity.BOTTOM

            // Gravity.TOP (48) and BOTTOM (80) have the low bit clear, so adding 1
            // (CENTER_HORIZONTAL) works like OR. For example, 48 becomes 49.
            layoutParams.gravity = layoutParams.gravity + 1

            // The margin is converted from dp and set only on the anchored edge; the opposite
            // margin keeps its old value.
            button.margin?.toFloat()?.let {
                val margin = Utils.pxFromDp(buttonView.context, it).toInt()
                if (ContentPosition.TOP.name.equals(button.position, true))
                    layoutParams.topMargin = margin
                else layoutParams.bottomMargin = margin
            }
        }

        // When the button has an action, that action decides what a click does, and the callback
        // runs only for in-app actions. Without an action, a click calls clickAction(null), and no
        // listener is set if there is no callback.
        button.action?.let { action ->
            applyButtonAction(
                action,
                view = buttonView,
                clickAction = clickAction
            )
        } ?: kotlin.run {
            clickAction?.let {
                buttonView.setOnClickListener {
                    clickAction(null)
                }
            }
        }
    }

    fun applyPageContentConstraints(
        pageContent: PageContent,
        view: TextView,
        constraintToButton: Button? = null
    ) {

        view.text = pageContent.text

        pageContent.fontSize?.let {
            view.setTextSize(2, it.toFloat())
        }

        try {
            view.setTextColor(Color.parseColor(pageContent.color))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        val layoutParams = view.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            val isTop = ContentPosition.TOP.name.equals(pageContent.position, true)
            layoutParams.gravity = if (isTop)
                Gravity.TOP
            else Gravity.BOTTOM

            layoutParams.gravity = layoutParams.gravity + 1 // center horizontally

            // A zero margin falls back to 8 dp converted to px. A non-zero margin is used as
            // given, with no dp conversion.
            var margin = pageContent.margin.takeIf {
                it != 0
            } ?: let {
                Utils.pxFromDp(view.context, 8.0f).toInt()
            }

            // Only a button positioned at bottom adds its converted margin plus BUTTON_HEIGHT,
            // even when the text itself sits at the top. For example, if the button margin
            // converts to 32 px and the height to 100 px, a content margin of 20 becomes 152.
            constraintToButton?.let {
                val buttonMargin = Utils.pxFromDp(view.context, it.margin?.toFloat() ?: 0.0f).toInt()
                if (ContentPosition.BOTTOM.name.equals(it.position, true))
                    margin += buttonMargin + Utils.pxFromDp(view.context, BUTTON_HEIGHT).toInt()
            }

            if (isTop)
                layoutParams.topMargin = margin
            else layoutParams.bottomMargin = margin
        }
    }
}
