/*
 * A dialog that checks the code the user types against an expected code from its arguments and, on
 * a match, asks the server to confirm the email. The "verificationCode" and "email" arguments are
 * read in onViewCreated, and request results come back on the main thread to the handlers. Those
 * handlers either close the dialog and notify the callback, or show a toast. The resend link asks
 * the server for a new code and, if the server reports success, fetches the user again to replace
 * the expected code. All requests share one CompositeDisposable, which is cleared in onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.ResetVerificationResponse
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.HelperUtilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class EmailVerificationFragment : DialogFragment() {

    /**
     * Expected code; it starts from the arguments and is replaced by the user's token after a
     * successful resend.
     */
    private var verificationCode: String? = null

    private lateinit var mContext: Context
    private lateinit var mCompositeDisposable: CompositeDisposable

    private lateinit var viewHolder: ViewHolder

    private lateinit var callback: EmailVerificationCallback

    companion object {
        fun newInstance(): EmailVerificationFragment {
            return EmailVerificationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email_verification, container, false)
    }

    override fun onDestroy() {
        // Clearing disposes any pending requests, so their handlers do not run after the fragment
        // is destroyed.
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //i am inside a DialogFragment
        mContext = activity!!
        mCompositeDisposable = CompositeDisposable()
        viewHolder = ViewHolder(view)

        //get verification code from the fragment arguments
        verificationCode = arguments?.getString("verificationCode")
        var email = arguments?.getString("email")

        // A null stateListAnimator removes the button's default elevation and press animation.
        viewHolder.verificationButton.stateListAnimator = null
        viewHolder.verificationButton.setOnClickListener {

            // Only the exact status string "NETWORK_NO_CONNECTION" blocks the request; any other
            // status lets it proceed.
            if(HelperUtilities.getNetworkStatus(mContext) != "NETWORK_NO_CONNECTION") {

                //check the code from the Edit text against the expected one
                if (viewHolder.verificationEdittext.text.toString() == verificationCode) {

                    // subscribeOn(io) runs the request off the main thread, and
                    // observeOn(mainThread) delivers the result to the handlers, so toasts and
                    // fragment transactions run on the UI thread.
                    mCompositeDisposable.add(NetworkManager.getInstance()
                        .emailVerification(
                            HelperUtilities.getAuthToken(mContext), //Token
                            verificationCode!!,
                            email!!
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleEmailVerificationResponse, this::handleEmailVerificationError)
                    )

                } else {
                    Toast.makeText(mContext,"Verification code not correct! Please check again.",Toast.LENGTH_SHORT).show()
                }

            } else {
                HelperUtilities.noInternetAlert(mContext)
            }

        }

        viewHolder.resetVerificationButton.setOnClickListener {

            if(HelperUtilities.getNetworkStatus(mContext) != "NETWORK_NO_CONNECTION") {

                var alertDialog = AlertDialog.Builder(mContext)
                alertDialog.setTitle("Send verification code again?")
                // The resend request starts only after the user confirms; "NO" just dismisses the
                // prompt.
                alertDialog.setPositiveButton("YES") { _, _ ->
                    mCompositeDisposable.add(NetworkManager.getInstance()
                        .resetVerification(
                            "application/json",
                            email!!
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::handleResetVerificationResponse, this::handleResetVerificationError)
                    )
                }
                alertDialog.setNegativeButton("NO") { _, _ ->  }

                val alert = alertDialog.create()

                alert.show()

            } else {
                HelperUtilities.noInternetAlert(mContext)
            }
        }

    }

    internal fun handleEmailVerificationResponse(userData: UserData) {
        //close fragment if all OK
        if (userData.user?.verificationToken == null) {

            callback.onEmailVerified()

            fragmentManager?.let {
                val ft = it.beginTransaction()
                ft?.let {
                    // commitAllowingStateLoss lets the removal go through even if the response
                    // arrives after the activity has saved its state.
                    it.remove(this)?.commitAllowingStateLoss()
                }
            }
        }

    }

    internal fun handleEmailVerificationError(error: Throwable) {
        error.printStackTrace()

        Toast.makeText(mContext,"Verification failed. Please try again.",Toast.LENGTH_SHORT).show()

        //close fragment in any error
        fragmentManager?.let {
            val ft = it.beginTransaction()
            ft?.let {
                it.remove(this)?.commitAllowingStateLoss()
            }
        }

    }

    /**
     * Reloads the current user so the newly sent code becomes the expected one; it is called only
     * after a successful resend.
     */
    private fun getSelfUser() {

        mCompositeDisposable.add(NetworkManager.getInstance()
            .getSelfUser(
                HelperUtilities.getAuthToken(mContext) //Token
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(this::handleGetSelfUserResponse, this::handleGetSelfUserError)
        )

    }

    private fun handleGetSelfUserResponse(userData: UserData) {
        // If the user has no token this becomes null, and afterwards no typed code can match.
        verificationCode = userData.user?.verificationToken

        Toast.makeText(mContext,"Verification code sended.",Toast.LENGTH_SHORT).show()

    }

    private fun handleGetSelfUserError(error: Throwable) {
        error.printStackTrace()

        Toast.makeText(mContext,"Could not load the new verification code. Please try again.",Toast.LENGTH_SHORT).show()
    }

    internal fun handleResetVerificationResponse(resetVerificationResponse: ResetVerificationResponse) {
        // Compared with true, so a null or false message leaves the expected code unchanged and
        // shows nothing.
        if (resetVerificationResponse.message == true) {
            getSelfUser()
        }

    }

    internal fun handleResetVerificationError(error: Throwable) {
        error.printStackTrace()

        Toast.makeText(mContext,"Verification code not sended.",Toast.LENGTH_SHORT).show()
    }

    /**
     * Looks up the input field and both buttons once from the created view.
     */
    inner class ViewHolder(view: View) {

        internal val verificationEdittext = view.findViewById<EditText>(R.id.email_verification_edittext)
        internal val verificationButton = view.findViewById<Button>(R.id.email_verification_confirm_button)
        internal val resetVerificationButton = view.findViewById<TextView>(R.id.reset_verification_text)

    }

    /**
     * Must be called before a successful verification result arrives, because callback is lateinit
     * and handleEmailVerificationResponse calls it.
     */
    fun setCallback(callback: EmailVerificationCallback) {
        this.callback = callback
    }

}
