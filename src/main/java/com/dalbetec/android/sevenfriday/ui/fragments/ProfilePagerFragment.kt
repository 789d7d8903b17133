/*
 * Builds a two-tab pager holding a UserCollectionFragment and a MyFeedFragment, each given this
 * fragment's own arguments. The pages are added through BasePagerAdapter on the child fragment
 * manager, so they live as children of this fragment. The tab strip is then bound to the pager and
 * labelled from two string resources.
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

@Deprecated("ProfilePagerFragment not in use anymore")
class ProfilePagerFragment : Fragment() {

    lateinit var viewHolder: ViewHolderProfilePager



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_profile_pager, container, false)
        viewHolder = ViewHolderProfilePager(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userCollectionFragment = UserCollectionFragment()
        // Both pages get the same arguments this fragment received, so whatever the caller put in
        // the bundle reaches each tab.
        userCollectionFragment.arguments = arguments

        val myFeedFragment = MyFeedFragment()
        myFeedFragment.arguments = arguments

        // The fragment list and the title list are matched by position, so reordering one without
        // the other mislabels the tabs.
        viewHolder.viewPager.adapter = BasePagerAdapter(
            childFragmentManager,
            listOf(userCollectionFragment, myFeedFragment),
            listOf(getString(R.string.my_7f_tab_title), getString(R.string.community))
        )
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why the
        // adapter has to be set before this call.
        viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager)

    }

    inner class ViewHolderProfilePager(view: View) {
        internal val tabLayout: TabLayout = view.findViewById(R.id.tabLayoutProfilePager)
        internal val viewPager: ViewPager = view.findViewById(R.id.viewPagerProfile)
    }
}
