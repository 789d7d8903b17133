/*
 * Supplies a pager with a fixed three pages and creates a new limited-watch fragment for a
 * position whenever FragmentPagerAdapter asks for one.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragmentOne
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragmentThree
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragmentTwo

class LimitedWatchPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {
    private val COUNT = 3
    /**
     * Assigning a pager calls notifyDataSetChanged so the attached pager refreshes; this class
     * never reads the field itself.
     */
    var viewPager: ViewPager? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return COUNT
    }

    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> return LimitedWatchFragmentOne()
            1 -> return LimitedWatchFragmentTwo()
            2 -> return LimitedWatchFragmentThree()
        }
        // Any position outside 0 to 2 falls back to the first page.
        return LimitedWatchFragmentOne()
    }
}
