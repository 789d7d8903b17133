/*
 * Shows a dialog whose layout holds four image views and a cancel button, with the views found
 * once and kept in an inner ViewHolder. onCreateView inflates the layout and builds the holder,
 * then onViewCreated attaches click listeners. That order matters, since the listener setup reads
 * the lateinit viewHolder, which exists only after onCreateView. Cancel closes the dialog, and
 * each image click writes a debug log line.
 */
package com.dalbetec.android.sevenfriday.ui.fragments.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.dalbetec.android.sevenfriday.R

class TravelBookEntryShareSuccessDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "TravelBookEntryShareSuccessDialogFragment"

        /**
         * Takes no arguments, so the new instance carries no Bundle.
         */
        fun newInstance(): TravelBookEntryShareSuccessDialogFragment {
            return TravelBookEntryShareSuccessDialogFragment()
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewHolder: ViewHolder

    private fun initCancelButton() {
        viewHolder.appCompatButtonCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each listener logs under the "ShareDialogFragment" tag, with a message naming the image view
     * that was clicked.
     */
    private fun initShareButtons() {
        viewHolder.imageViewFacebook.setOnClickListener(View.OnClickListener {
            Log.d("ShareDialogFragment", "imageViewFacebook")
        })

        viewHolder.imageViewTwitter.setOnClickListener(View.OnClickListener {
            Log.d("ShareDialogFragment", "imageViewTwitter")
        })

        viewHolder.imageViewInstagram.setOnClickListener(View.OnClickListener {
            Log.d("ShareDialogFragment", "imageViewInstagram")
        })

        viewHolder.imageViewWhatsUp.setOnClickListener(View.OnClickListener {
            Log.d("ShareDialogFragment", "imageViewWhatsUp")
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_dialog_travel_book_entry_share_success, container, false)
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called after onCreateView, so viewHolder is already set.
        initShareButtons()
        initCancelButton()
    }

    /**
     * If the layout lacks one of these ids, findViewById gives null, and the failure shows only
     * when a listener is set on that view.
     */
    inner class ViewHolder(view: View) {

        private val imageViewFacebookView = view.findViewById<ImageView>(R.id.imageViewFacebook)
        private val imageViewTwitterView = view.findViewById<ImageView>(R.id.imageViewTwitter)
        private val imageViewInstagramView = view.findViewById<ImageView>(R.id.imageViewInstagram)
        private val imageViewWhatsUpView = view.findViewById<ImageView>(R.id.imageViewWhatsUp)
        private val appCompatButtonCancelView = view.findViewById<AppCompatButton>(R.id.appCompatButtonCancel)

        internal val imageViewFacebook get() = imageViewFacebookView
        internal val imageViewTwitter get() = imageViewTwitterView
        internal val imageViewInstagram get() = imageViewInstagramView
        internal val imageViewWhatsUp get() = imageViewWhatsUpView
        internal val appCompatButtonCancel get() = appCompatButtonCancelView
    }
}
