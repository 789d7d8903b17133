/*
 * Turns a list of PopupPage records into pager pages, building a fresh PopupFragment for each
 * requested position and handing it the one shared body padding value.
 */
package com.dalbetec.android.sevenfriday.onboarding.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.dalbetec.android.sevenfriday.db.model.PopupPage
import com.dalbetec.android.sevenfriday.onboarding.fragments.PopupFragment

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed state,
 * while the other pages stop at started.
 */
class PopupPageAdapter(fm: FragmentManager,
                       private val listPages: List<PopupPage>,
                       val childBodyPadding: Float):
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return listPages.size
    }

    override fun getItem(position: Int): Fragment {
        val page = listPages[position]
        return PopupFragment.newInstance(page, childBodyPadding)
    }
}
