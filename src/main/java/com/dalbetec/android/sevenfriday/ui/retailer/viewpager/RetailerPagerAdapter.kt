/*
 * Pager adapter that serves a fixed list of fragments supplied by the caller and labels each page
 * as either the list view or the map view.
 */
package com.dalbetec.android.sevenfriday.ui.retailer.viewpager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.dalbetec.android.sevenfriday.R

class RetailerPagerAdapter(
    val fragments: List<Fragment>,
    val supportFragmentManager: FragmentManager,
    val context: Context
) : FragmentPagerAdapter(supportFragmentManager) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
     * so pages are recreated instead of kept.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Position 0 and any position beyond 1 get the list title, and only position 1 gets the map
     * title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.list)
            1 -> context.getString(R.string.map)
            else -> context.getString(R.string.list)
        }
    }
}
