/*
 * Inflates the last limited-watch page and binds its finish button. The button's state-list
 * animator is cleared, the same as on the other pages. mContext is taken from the host activity
 * and throws if the fragment is not attached while its view is being created.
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

class LimitedWatchFragmentFour : Fragment() {

    private lateinit var mContext: Context
    private lateinit var fragmentView: View
    private lateinit var viewHolder: ViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_limited_watch_four, container, false)
        viewHolder = ViewHolder(fragmentView)

        mContext = activity!!


        viewHolder.finishButton.setOnClickListener {

        }

        // Setting stateListAnimator to null removes the default press animation of elevation and
        // translation from the button.
        viewHolder.finishButton.stateListAnimator = null

        return fragmentView
    }

    inner class ViewHolder(view: View) {
        internal val finishButton: Button = view.findViewById(R.id.verify_product_fragment_four_button)
    }
}
