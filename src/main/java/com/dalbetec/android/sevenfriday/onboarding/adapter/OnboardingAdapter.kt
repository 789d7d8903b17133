/*
 * Supplies a pager with a fixed, caller-built list of fragments, one page per entry in list order.
 */
package com.dalbetec.android.sevenfriday.onboarding.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OnboardingAdapter(val fm: FragmentManager, val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Position comes from the pager and must lie between 0 and size minus 1.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
