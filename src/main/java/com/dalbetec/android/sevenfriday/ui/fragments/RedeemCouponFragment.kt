/*
 * Shows a coupon dialog that closes on a cancel tap or clears the coupon after repeated taps on
 * its image. onCreateView inflates the layout, stores the host activity as the context, opens a
 * Realm instance and a CompositeDisposable, and wires both click listeners. onDestroy closes the
 * Realm and clears the disposables. Image taps raise pushedCounter, and the fourth tap calls
 * clearCoupon.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.util.HelperUtilities

import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

class RedeemCouponFragment : DialogFragment() {

    private lateinit var fragmentView: View
    private lateinit var mContext: Context
    private lateinit var realm: Realm
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Counts image taps since the last clear; clearCoupon resets it to 0.
     */
    private var pushedCounter = 0

    private lateinit var viewHolder: ViewHolder

    companion object {
        fun newInstance(): RedeemCouponFragment {
            return RedeemCouponFragment()
        }
    }


    /**
     * Unlike the cancel button, this path also calls HelperUtilities.clearGotCoupon, using the
     * context stored in onCreateView.
     */
    private fun clearCoupon() {
        pushedCounter = 0
        fragmentManager?.beginTransaction()?.remove(this)?.commit()
        HelperUtilities.clearGotCoupon(mContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_redeem_coupon, container, false)

        viewHolder = ViewHolder(fragmentView)
        // The !! throws NullPointerException if the fragment has no activity at this point.
        mContext = this.activity!!
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()


        viewHolder.cancelButton.setOnClickListener {
            //cancel redeem coupon fragment
            fragmentManager?.beginTransaction()?.remove(this)?.commit()
        }

        // Taps one to three only increase the count. The fourth tap brings it to 4 and runs
        // clearCoupon.
        viewHolder.couponImage.setOnClickListener {
            pushedCounter++
            if (pushedCounter >= 4) {
                clearCoupon()
            }
        }

        viewHolder.cancelButton.stateListAnimator = null


        return fragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches getDefaultInstance in onCreateView.
        realm.close()
        mCompositeDisposable.clear()
    }

    inner class ViewHolder(view: View) {
        internal val cancelButton: Button = view.findViewById(R.id.redeem_coupon_cancel)
        internal val couponImage: ImageView = view.findViewById(R.id.redeem_coupon_image)
    }


}
