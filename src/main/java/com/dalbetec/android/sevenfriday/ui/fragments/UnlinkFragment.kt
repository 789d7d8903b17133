/*
 * Shows a confirmation dialog for unlinking a product, where the user picks a reason and then
 * confirms. When the view is created it fetches the unlink reasons into the reasons list. Tapping
 * the option text opens a StringPickerDialog built from those reasons, and its selection comes
 * back through onValueChange, which sets selectedReasonId. Tapping unlink sends removeProduct with
 * the product id from the arguments and that reason id. A "true" response shows a success alert
 * and reloads the current user. Every request goes into one CompositeDisposable, which onDestroy
 * clears.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.ProductResponse
import com.dalbetec.android.sevenfriday.db.realm.UnlinkReason
import com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

class UnlinkFragment : DialogFragment(), NumberPicker.OnValueChangeListener {
    private val TAG = "UnlinkFragment"

    private lateinit var mContext: Context
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var optionText: TextView
    /**
     * Starts at 1, and that value is what gets sent if the user never changes the picker.
     */
    private var selectedReasonId = 1
    /**
     * Filled only by handleGeUnlinkReasonsResponse. Its order must match the picker array built in
     * the optionText click handler, because onValueChange uses the picker index as a position in
     * this list.
     */
    private var reasons: ArrayList<UnlinkReason> = ArrayList()
    companion object {
        fun newInstance(): UnlinkFragment {
            return UnlinkFragment()
        }
    }

    private fun handleGeUnlinkReasonsError(error: Throwable) {
        error.printStackTrace()
        Toast.makeText(mContext, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Appends to the existing list; if the response has null reasons, the list is left as it was.
     */
    private fun handleGeUnlinkReasonsResponse(reasonData: UnlinkReasonData) {
        Log.d(TAG, reasonData.toString())
        reasonData.reasons?.let { reasons.addAll(it) }
    }

    private fun handleGetSelfUserError(error: Throwable) {
        error.printStackTrace()
    }

    private fun handleGetSelfUserResponse(userData: UserData) {
        DatabaseUtilities.getInstance().setupUser(userData.user)
    }

    private fun handleRemoveProductError(error: Throwable) {
        error.printStackTrace()
        Toast.makeText(mContext, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Only the exact string "true" counts as success; any other value of data does nothing. On
     * success the user is fetched again and passed to DatabaseUtilities.setupUser.
     */
    private fun handleRemoveProductResponse(productResponse: ProductResponse) {
        if (productResponse.data == "true") {
            showSuccessUnlinkAlert()
            mCompositeDisposable.add(NetworkManager
                .getInstance()
                .getSelfUser(HelperUtilities.getAuthToken(requireActivity()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                }.subscribe(this::handleGetSelfUserResponse, this::handleGetSelfUserError))
        }
    }

    /**
     * Registers this fragment as the value change listener, so the picker's selection arrives in
     * onValueChange.
     */
    private fun showStringPicker(arrayString: Array<String?>) {
        val dialog = StringPickerDialog()
        dialog.setValueArray(arrayString)
        dialog.setValueChangeListener(this)
        dialog.show(requireFragmentManager(), "time picker")
    }

    /**
     * setCancelable(false) means the close button is the only way out. The button triggers back
     * navigation on the host activity, closes the alert and then dismisses this dialog fragment.
     */
    private fun showSuccessUnlinkAlert() {
        val promptLayout = LayoutInflater.from(requireContext()).inflate(R.layout.view_succcess_unlink_layout, null)
        var b = AlertDialog.Builder(context)
            .setView(promptLayout)
            .setCancelable(false)
            .show()

        val dismissBtn = promptLayout.findViewById<Button>(R.id.buttonUnlinkClose)
        dismissBtn.setOnClickListener {
            activity?.onBackPressed()
            b.dismiss()
            dismiss()
        }

    }

    /**
     * Only called from the unlink button handler, after onViewCreated has created
     * mCompositeDisposable.
     */
    private fun unlink(myProductId: Int, reasonId: Int) {
        val request = NetworkManager.getInstance().removeProduct(
            HelperUtilities.getAuthToken(requireActivity()),
            "application/json", myProductId, reasonId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        mCompositeDisposable.add(request.subscribe(this::handleRemoveProductResponse, this::handleRemoveProductError))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unlink, container, false)
    }

    override fun onDestroy() {
        // Disposing pending requests here keeps their handlers from toasting or showing alerts
        // after the fragment is gone.
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * index is the new picker value. For example, index 2 takes the id of reasons[2] and shows its
     * name field, even when the picker listed nameZh.
     */
    override fun onValueChange(numberPicker: NumberPicker?, p1: Int, index: Int) {
        Log.d(TAG,"${numberPicker?.value}$p1      ..   $index")
        selectedReasonId = reasons[index].id
        optionText.text = reasons[index].name
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        optionText = view.findViewById(R.id.unlink_option_text)
        val cancel = view.findViewById<Button>(R.id.unlink_cancel_button)
        val unlink = view.findViewById<Button>(R.id.unlink_unlink_button)
        val areYouUnlinkText = view.findViewById<TextView>(R.id.unlink_are_you_text)


        // Set before the reasons request starts, because the error handlers pass mContext to
        // Toast.
        mContext = requireActivity()
        mCompositeDisposable = CompositeDisposable()
        mCompositeDisposable.add( NetworkManager.getInstance().getUnlinkReasons(HelperUtilities.getAuthToken(mContext)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(this::handleGeUnlinkReasonsResponse, this::handleGeUnlinkReasonsError))


        unlink.stateListAnimator = null
        cancel.stateListAnimator = null


        // Null only when there is no arguments bundle; Bundle.getInt returns 0 for a missing key.
        val myProductId = arguments?.getInt("myProductId")


        optionText.setOnClickListener {
            // If the reasons fetch has not finished yet, this size is 0 and the picker receives an
            // empty array.
            val value = reasons.size
            val array = arrayOfNulls<String>(value)
            for (i in 0 until value) {
                val reason = reasons[i]
                // Chinese locales show the Chinese reason names
                if (Locale.getDefault() == Locale.CHINA || Locale.getDefault() == Locale.CHINESE || Locale.getDefault() == Locale.SIMPLIFIED_CHINESE || Locale.getDefault() == Locale.TRADITIONAL_CHINESE) {
                    array[i] = reason.nameZh
                } else {
                    array[i] = reason.name
                }
            }
            showStringPicker(array)
        }

        unlink.setOnClickListener {
            // Checks the string that getNetworkStatus returns; when it equals
            // "NETWORK_NO_CONNECTION", no request is sent.
            if (HelperUtilities.getNetworkStatus(mContext) != "NETWORK_NO_CONNECTION") {
                if (myProductId != null) {
                    Log.d(TAG, " prod : " + myProductId.toString() + "  " + selectedReasonId.toString() + " ,  ")


                    unlink(myProductId, selectedReasonId)
                } else
                    Toast.makeText(view.context, R.string.no_product_selected, Toast.LENGTH_SHORT).show()
            } else HelperUtilities.noInternetAlert(mContext)
        }

        cancel.setOnClickListener {
            // Closes the dialog by removing the fragment in a transaction rather than by calling
            // dismiss.
            val manager = fragmentManager

            manager?.let {
                it.beginTransaction().remove(this).commit()
            }
        }

        // The serial number is formatted into the are_you_sure_unlink string resource.
        val serialnumber = arguments?.getString("serial_number")
        val areYouUnlinkString: String =
            getString(R.string.are_you_sure_unlink, serialnumber)
        areYouUnlinkText.text = areYouUnlinkString
    }
}
