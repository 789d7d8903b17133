/*
 * Shows a legal-and-information screen with four tappable text rows. onViewCreated first binds the
 * rows into a ViewHolder and then wires each one. The legal and help rows open their own
 * activities. The logout and delete-account rows end the hosting activity with RESULT_OK and a
 * single boolean extra, so the activity that started it can tell from the extra's key which action
 * the user chose.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.activites.HelpActivity
import com.dalbetec.android.sevenfriday.ui.activites.LegalActivity

class LegalAndInformationFragment : Fragment() {

    lateinit var viewHolder: ViewHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // passes attachToRoot as false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_legal_and_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the setup calls below, because each one reads viewHolder and a lateinit
        // property throws if read before assignment.
        viewHolder = ViewHolder(view)
        super.onViewCreated(view, savedInstanceState)
        setupLegalButton()
        setupHelpButton()
        setupLogoutButton()
        setupDeleteAccountButton()
    }

    private fun setupLegalButton() {
        viewHolder.textViewLegal.setOnClickListener {
            val intent = Intent(requireActivity(), LegalActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setupHelpButton() {
        viewHolder.textViewHelp.setOnClickListener {
            val intent = Intent(requireActivity(), HelpActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setupLogoutButton() {
        viewHolder.textViewLogout.setOnClickListener {
            // If the fragment is no longer attached, activity is null and the tap does nothing.
            activity?.let { activity ->
                val intent = Intent()
                // The result carries only this flag, so this result is told apart from the
                // delete-account result by which key is present.
                intent.putExtra("logout", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    private fun setupDeleteAccountButton() {
        viewHolder.textViewDeleteAccount.setOnClickListener {
            activity?.let { activity ->
                val intent = Intent()
                intent.putExtra("delete_account", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    /**
     * Looks up all four rows once per view; the properties are non-null TextView, so a layout
     * without one of these ids fails when the holder is built.
     */
    inner class ViewHolder(view: View) {
        internal val textViewLegal: TextView = view.findViewById(R.id.textViewLegal)
        internal val textViewHelp: TextView = view.findViewById(R.id.textViewHelp)
        internal val textViewLogout: TextView = view.findViewById(R.id.textViewLogout)
        internal val textViewDeleteAccount: TextView = view.findViewById(R.id.textViewDeleteAccount)
    }
}
