/*
 * Supplies a view pager with pages from a fixed list of fragments and titles by position from a
 * parallel list. Only the page in front reaches the resumed state. It also remembers which
 * fragment the pager last made primary.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed.pager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager adapter over a fixed list of fragments and their tab titles.
 * **/
class BasePagerAdapter(
    manager: FragmentManager,
    private val children: List<Fragment>,
    private val tabTitles: List<String>
) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The page count follows the fragment list, so the title list needs at least as many entries.
     */
    override fun getCount(): Int {
        return children.size;
    }

    override fun getItem(index: Int): Fragment {
        return children[index]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    var currentFragment: Fragment? = null
        private set

    /**
     * The pager calls this with the page object now in front; a non-fragment object leaves
     * currentFragment null.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        if (currentFragment != item) {
            currentFragment = item as? Fragment
        }
        super.setPrimaryItem(container, position, item)
    }
}
