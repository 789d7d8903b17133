/*
 * Hosts a tabbed view pager of newsfeed content and, once its view exists, prompts a logged-in
 * user to finish their profile or register a product. onCreateView inflates the layout and caches
 * its views in a ViewHolder. onViewCreated then opens Realm, relaxes StrictMode, builds the pager
 * and runs the login checks. The Realm instance lives only as long as the view.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed.pager

import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.factory.AppDialog
import com.dalbetec.android.sevenfriday.factory.DialogFactory
import com.dalbetec.android.sevenfriday.ui.events.EventsFragment
import com.dalbetec.android.sevenfriday.ui.newsfeed.NewsfeedFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ProductManager
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

/**
 * Newsfeed pager fragment
 * **/
class NewsFeedPagerFragment : Fragment() {

    /**
     * Looks up the tab layout and pager once; either comes back null if its id is not in the
     * inflated layout.
     */
    inner class ViewHolder(view: View) {
        internal val tabLayoutNewsPager = view.findViewById<TabLayout>(R.id.tablayoutNewsPager)
        internal val viewPagerNewsFeed = view.findViewById<ViewPager>(R.id.viewPagerNewsFeed)
    }

    lateinit var viewHolder: ViewHolder
    private lateinit var realm: Realm
    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_newsfeed_pager, container, false)
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened per view and closed in onDestroyView, so it must not be used once the view is
        // destroyed.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()

        val policy =
            StrictMode.ThreadPolicy.Builder().permitAll().build()
        // permitAll lifts every thread-policy check on the calling main thread, and it stays in
        // force after this fragment is gone.
        StrictMode.setThreadPolicy(policy)

        setupPager()
        checkLoginState()
    }

    private fun checkLoginState() {
        try {
            // Users who are not logged in see no dialog. For logged-in users the profile check
            // comes first, so an incomplete profile shows only the registration dialog and skips
            // the product lookup.
            if (HelperUtilities.checkIfLoggedIn()) {
                when {
                    !HelperUtilities.isProfileComplete() ->
                        DialogFactory.show(requireContext(), AppDialog.COMPLETE_REGISTRATION) {
                            findNavController().navigate(R.id.nav_private_public_settings)
                        }
                    else -> {
                        // Has not product
                        ProductManager.hasProducts { hasProducts ->
                            if (!hasProducts) {
                                // Shown only when the lookup reports no products; its action opens
                                // the verification screen.
                                DialogFactory.show(
                                    requireContext(),
                                    AppDialog.REGISTER_YOUR_PRODUCT
                                ) {
                                    findNavController().navigate(R.id.nav_verify)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown by the checks is printed and dropped, leaving the page without
            // a dialog.
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        realm.close()
        super.onDestroyView()
    }

    private fun setupPager() {
        val newsFeedFragment = NewsfeedFragment()
        newsFeedFragment.arguments = arguments
        val eventsFragment = EventsFragment()
        eventsFragment.arguments = arguments
        //Register fragments here
        val mChildren: List<Fragment> = listOf(newsFeedFragment)
        // Titles are fetched by page position, so only as many are read as mChildren has entries.
        val mTabTitles = listOf(
            getString(R.string.news),
            getString(R.string.events)
        )
        viewHolder.viewPagerNewsFeed.adapter = BasePagerAdapter(childFragmentManager, mChildren, mTabTitles)
        viewHolder.viewPagerNewsFeed.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Builds one tab per adapter page, labelled from getPageTitle, and keeps tab selection and
        // pager position in step.
        viewHolder.tabLayoutNewsPager.setupWithViewPager(
            viewHolder.viewPagerNewsFeed
        )
    }
}
