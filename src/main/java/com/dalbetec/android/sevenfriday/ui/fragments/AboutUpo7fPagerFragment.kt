/*
 * Shows a ranking page and a roadmap page as two swipeable tabs. During view creation the layout
 * is inflated and its tab strip and pager are cached in an inner holder. Once the view exists,
 * both page fragments receive this fragment's arguments and are handed, with their tab titles, to
 * a pager adapter, and the tab strip is then bound to the pager.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.newsfeed.pager.BasePagerAdapter

class AboutUpo7fPagerFragment : Fragment() {

    /**
     * Assigned in onCreateView; onViewCreated depends on it already being set, since a lateinit
     * read before assignment throws.
     */
    lateinit var viewHolder: AboutUpo7fPagerFragment.ViewHolder

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_about_upo7f_pager, container, false)
        viewHolder = ViewHolder(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fragmentRanking = RankFragment()
        fragmentRanking.arguments = arguments
        val fragmentRoadmap = RoadmapFragment()
        fragmentRoadmap.arguments = arguments

        // Uses childFragmentManager, so the two pages live as nested fragments of this one rather
        // than of the host activity.
        val adapter = BasePagerAdapter(
            childFragmentManager,
            listOf(fragmentRanking, fragmentRoadmap),
            listOf(getString(R.string.ranking), getString(R.string.roadmap))
        )

        viewHolder.viewPager.adapter = adapter
        // Must follow the adapter assignment, because setupWithViewPager builds its tabs from the
        // pager's current adapter and page titles.
        viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager)
    }

    inner class ViewHolder(view: View) {
        internal val tabLayout: TabLayout = view.findViewById(R.id.tabLayoutProfilePager)
        internal val viewPager: ViewPager = view.findViewById(R.id.viewPagerProfile)
    }

}
