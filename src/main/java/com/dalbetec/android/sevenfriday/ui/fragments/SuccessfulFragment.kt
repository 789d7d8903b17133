package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.dalbetec.android.sevenfriday.R

/**
 * Success message shown over the collection or cards screen after a product or card was added.
 * Its only button closes it.
 */
class SuccessfulFragment : DialogFragment() {

    companion object {
        fun newInstance(): SuccessfulFragment {
            return SuccessfulFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_successful, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val okButton: Button = view.findViewById(R.id.successful_ok_button)
        okButton.setOnClickListener { dismiss() }
    }
}
