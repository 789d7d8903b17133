/*
 * Draws a row of small dot buttons showing which ViewPager page is selected and how many pages
 * exist. initViewPagerTabs stores the pager and two color resource ids, listens for page selection
 * and subscribes to adapter data changes. Each data change rebuilds the dots through
 * setPagerCount, then setPager recolors them so only the current page's dot is full-strength
 * primary. The buttons list is state shared by both steps.
 */
package com.dalbetec.android.sevenfriday.ui.views

import android.content.Context
import android.content.res.Resources
import android.database.DataSetObserver
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.util.ColorizeDrawable

class ViewPagerTabs(context: Context, attributes: AttributeSet?) : CustomView(context, attributes) {

    private val buttons = ArrayList<Button>()
    private var tabSize = 0
    private lateinit var viewPager: ViewPager
    private var primaryColor = 0
    private var secondaryColor = 0

    /**
     * Rebuilds the dots to the adapter's count, then re-highlights the pager's current item,
     * because setPagerCount always resets the highlight to index 0.
     */
    private val emptyObserver = object : DataSetObserver() {
        override fun onChanged() {
            tabSize = viewPager.adapter?.count ?: 0
            setPagerCount(tabSize)
            setPager(viewPager.currentItem)
        }
    }

    override fun getLayoutRes(): Int = R.layout.view_pager_tabs

    /**
     * Must run before any data change reaches the observer, since viewPager is lateinit. The
     * colors are resource ids resolved later through ContextCompat.getColor.
     */
    fun initViewPagerTabs(viewPager: ViewPager, primaryColor: Int, secondaryColor: Int) {
        this.primaryColor = primaryColor
        this.secondaryColor = secondaryColor
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                setPager(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        viewPager.adapter?.registerDataSetObserver(emptyObserver)
        // Runs once right away so the dots appear without waiting for a data change. With a null
        // adapter, no observer is registered and the count is 0, so no dots are built.
        emptyObserver.onChanged()
    }

    private fun setPagerCount(count: Int?) {
        val layout = findViewById<LinearLayout>(R.id.view_pager_tabs)
        layout.removeAllViews()
        buttons.removeAll(buttons)
        if (count != null && count > 0) {
            for (i in 0 until count) {
                val button = Button(context)
                // Sizes come from system display metrics: a 10dp left gap and an 8dp square per
                // dot.
                val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10F,
                        Resources.getSystem().displayMetrics
                ).toInt()
                val size = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8F,
                        Resources.getSystem().displayMetrics
                ).toInt()
                button.layoutParams = LinearLayout.LayoutParams(size, size)
                (button.layoutParams as LinearLayout.LayoutParams).setMargins(margin, 0, 0, 0)
                buttons.add(button)
                layout.addView(button)
            }
        }
        setPager(0)
    }

    /**
     * Only the dot at index page gets primaryColor and alpha 1. Every other dot gets
     * secondaryColor at alpha 0.5, so a page outside 0 until buttons.size leaves all dots dimmed.
     */
    private fun setPager(page: Int) {

        for (i in buttons.indices) {
            if (i == page) {
                buttons[i].background = ColorizeDrawable.getColorizedDrawable(context, R.drawable.circle_pager_bar,
                        ContextCompat.getColor(this.context, primaryColor))
                buttons[i].stateListAnimator = null
                buttons[i].alpha = 1f
            } else {
                buttons[i].background = ColorizeDrawable.getColorizedDrawable(context, R.drawable.circle_pager_bar,
                        ContextCompat.getColor(this.context, secondaryColor))
                buttons[i].stateListAnimator = null
                buttons[i].alpha = 0.5f
            }
        }
    }
}
