/*
 * A dialog fragment that asks for a password reset email for the address typed into its text
 * field. A click on the send button first checks connectivity, then asks for confirmation in an
 * AlertDialog, and only YES sends the request. The request runs on the io scheduler and its result
 * is handled on the main thread. If the response's message is true, or if the request fails, a
 * toast is shown and the fragment removes itself. The subscription is held in a
 * CompositeDisposable that is created in onViewCreated and cleared in onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.ResetPasswordRequestResponse
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ResetPasswordFragment : DialogFragment() {

    private lateinit var viewHolder: ViewHolder
    private lateinit var mCompositeDisposable: CompositeDisposable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_password_reset, container, false)
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCompositeDisposable = CompositeDisposable()
        viewHolder = ViewHolder(view)

        // Clearing the animator removes the button's default press and elevation animation.
        viewHolder.resetPasswordSendButton.stateListAnimator = null

        viewHolder.resetPasswordSendButton.setOnClickListener {
            // Only this exact status string counts as offline, so any other status value goes on
            // to the confirmation dialog.
            if (HelperUtilities.getNetworkStatus(activity!!) == "NETWORK_NO_CONNECTION") {
                HelperUtilities.noInternetAlert(activity!!)
            } else {
                // The text is read once when the button is clicked, and this value is captured by
                // the YES handler below.
                val email = viewHolder.resetPasswordEditText.text.toString()
                val builder = AlertDialog.Builder(activity!!)
                builder.setTitle("Send password reset email to this address?")
                // With subscribeOn, the request runs on an io thread wherever it sits in the
                // chain, and observeOn delivers both handlers on the main thread, where toasts and
                // fragment transactions are made.
                builder.setPositiveButton("YES") { _, _ ->
                    mCompositeDisposable.add(NetworkManager.getInstance().resetPasswordRequest("application/json", email)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(this::handleResetPasswordRequestResponse, this::handleResetPasswordRequestError))
                }
                // NO does nothing beyond the default dismissal of the alert, so the reset dialog
                // stays open for another try.
                builder.setNegativeButton("NO") { _, _ ->

                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        }
    }

    /**
     * A failed request tells the user it failed, then closes the dialog.
     */
    private fun handleResetPasswordRequestError(error: Throwable) {
        error.printStackTrace()
        Toast.makeText(activity!!, "Password reset request failed. Please try again.", Toast.LENGTH_LONG).show()
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    private fun handleResetPasswordRequestResponse(response: ResetPasswordRequestResponse) {
        // When message is false or null, nothing happens and the dialog stays open without
        // feedback.
        if (response.message == true) {
            Toast.makeText(activity!!, R.string.password_reset_confirm, Toast.LENGTH_SHORT).show()
            // The fragment removes itself through its fragment manager. If that manager is null,
            // the safe calls skip the removal.
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }
    }

    inner class ViewHolder(view: View) {
        internal val resetPasswordEditText: EditText = view.findViewById(R.id.reset_password_edittext)
        internal val resetPasswordSendButton: Button = view.findViewById(R.id.reset_password_send_button)
    }

    companion object {
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }
}
