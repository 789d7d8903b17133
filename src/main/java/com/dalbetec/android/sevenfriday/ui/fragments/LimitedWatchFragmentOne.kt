/*
 * Inflates the first limited-watch page. Its next button asks the enclosing LimitedWatchFragment
 * to move to the following page, so this page only works when it is a child of that dialog. The
 * button's state-list animator is cleared to drop the default press animation.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.dalbetec.android.sevenfriday.R

class LimitedWatchFragmentOne : Fragment() {

    private lateinit var mContext: Context
    private lateinit var fragmentView: View
    private lateinit var viewHolder: ViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_limited_watch_one, container, false)
        viewHolder = ViewHolder(fragmentView)

        mContext = activity!!

        viewHolder.nextButton.stateListAnimator = null
        viewHolder.nextButton.setOnClickListener {
            // This is a hard cast: a parent of any other type, or no parent at all, throws when
            // the button is tapped.
            val parentFragment = parentFragment as LimitedWatchFragment
            parentFragment.turnPage()
        }

        return fragmentView
    }

    inner class ViewHolder(view: View) {
        internal val nextButton: Button = view.findViewById(R.id.verify_product_fragment_one_button)
    }
}
