/*
 * Shows one page of the limited-watch flow whose button asks the enclosing LimitedWatchFragment to
 * advance to its next page.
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

class LimitedWatchFragmentTwo : Fragment() {

    private lateinit var fragmentView: View
    private lateinit var mContext: Context
    private lateinit var viewHolder: ViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        fragmentView = inflater.inflate(R.layout.fragment_limited_watch_two, container, false)
        viewHolder = ViewHolder(fragmentView)
        mContext = requireActivity()

        // Removing the button's state list animator drops the elevation change that Material
        // buttons animate on press.
        viewHolder.nextButton.stateListAnimator = null
        // The cast expects this fragment to be hosted as a child of LimitedWatchFragment; under
        // any other parent, or none, a click throws.
        viewHolder.nextButton.setOnClickListener {
            (parentFragment as LimitedWatchFragment).turnPage()
        }

        return fragmentView
    }

    inner class ViewHolder(view: View) {
        internal val nextButton: Button = view.findViewById(R.id.verify_product_fragment_two_button)
    }
}
