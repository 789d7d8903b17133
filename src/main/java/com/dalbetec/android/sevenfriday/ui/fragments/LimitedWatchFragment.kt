/*
 * Shows a dialog holding a tabbed ViewPager of pages. The page fragments call turnPage to move
 * forward one page. On the last page, turnPage calls callFinish instead, which removes this dialog
 * and then calls addProduct on the host when the host is a ResultActivity or a ResultFragment. The
 * pager is stored in a field by onViewCreated so that turnPage can read it later. The disposable
 * container is created in onViewCreated and cleared in onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.activites.ResultActivity
import com.dalbetec.android.sevenfriday.ui.adapters.LimitedWatchPagerAdapter
import com.dalbetec.android.sevenfriday.ui.verification.ResultFragment
import com.dalbetec.android.sevenfriday.ui.views.ViewPagerTabs
import io.reactivex.disposables.CompositeDisposable

class LimitedWatchFragment : DialogFragment() {

    /**
     * Set from activity!! in onViewCreated, so creating the view while detached throws.
     */
    private lateinit var mContext: Context

    private lateinit var mCompositeDisposable: CompositeDisposable

    private lateinit var viewPager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_limited_watch, container, false)
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPagerTabs: ViewPagerTabs = view.findViewById(R.id.limited_watch_pager_tabs)

        val viewPager: ViewPager = view.findViewById(R.id.limited_watch_viewPager)
        this.viewPager = viewPager

        mContext = activity!!
        mCompositeDisposable = CompositeDisposable()

        // set viewpager adapter
        val limitedWatchPagerAdapter = LimitedWatchPagerAdapter(childFragmentManager)
        // The adapter gets the pager as well as being set as its adapter, so each side holds a
        // reference to the other.
        limitedWatchPagerAdapter.viewPager = viewPager
        viewPager.adapter = limitedWatchPagerAdapter
        // Ties the tab strip to the pager and passes it two color resources.
        viewPagerTabs.initViewPagerTabs(viewPager, R.color.full_black, R.color.sevenfriday_gray)
    }

    /**
     * With four pages the count is 4: a call at index 3 finishes, while a call at index 1
     * smooth-scrolls to index 2. If the adapter is null, the finish check is skipped and the pager
     * only advances.
     */
    fun turnPage() {
        val currItem = viewPager.currentItem
        if (viewPager.adapter != null && currItem == viewPager.adapter!!.count - 1) {
            callFinish()
            return
        }
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    private fun callFinish() {
        // fragmentManager is null once the fragment is detached; removal is then skipped, but the
        // host is still notified below.
        val fm = fragmentManager
        if (fm != null) {
            val transaction = fm.beginTransaction()
            if (transaction != null) {
                val transaction = transaction.remove(this)
                if (transaction != null) {
                    // commit only schedules the removal, so the addProduct calls below run before
                    // the dialog is actually gone.
                    transaction.commit()
                }
            }
        }
        // Any host other than ResultActivity or ResultFragment only sees the dialog removed.
        if (activity is ResultActivity) {
            (activity as ResultActivity).addProduct()
        }
        (parentFragment as? ResultFragment)?.addProduct()
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts on the first page with the same pages.
         */
        fun newInstance(): LimitedWatchFragment {
            return LimitedWatchFragment()
        }
    }
}
