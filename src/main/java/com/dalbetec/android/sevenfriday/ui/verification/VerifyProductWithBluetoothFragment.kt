/*
 * Starts a scan at a check-in station over Bluetooth, either as a plain verification or as a
 * lucky-draw entry. Both buttons hand the scan type to an activity-scoped VerificationViewModel
 * and log the same analytics event. A third button returns to the scan screen. When the view is
 * created, the fragment binds its views with ButterKnife and then applies fonts loaded from
 * assets.
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class VerifyProductWithBluetoothFragment : Fragment() {

    @BindView(R.id.scan_button)
    lateinit var scanButton: Button
    @BindView(R.id.scan_lucky_button)
    lateinit var luckyDrawButton: Button
    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.message)
    lateinit var message: TextView
    /**
     * Scoped to the activity, so other fragments in the same activity get this same ViewModel
     * instance; it is created on first click, with no locking.
     */
    private val verificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(requireActivity()).get(VerificationViewModel::class.java)
    }


    private fun setTypefaces() {
        // Both fonts are read from assets each time the view is created.
        val myTypeface = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Medium.otf")
        val typefaceBook = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Book.otf")

        title.typeface = myTypeface
        message.typeface = typefaceBook
        scanButton.typeface = myTypeface
        luckyDrawButton.typeface = myTypeface
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_verify_product_with_bluetooth, container, false)
        // Binding must happen before setTypefaces, since the lateinit views are unset until then
        // and reading them would throw.
        ButterKnife.bind(this, view)

        setTypefaces()
        return view
    }

    @OnClick(R.id.scan_button)
    fun onScanClicked() {
        // Both scan buttons log CLICK_CHECK_IN_STATION; only the ScanResult passed to the
        // ViewModel tells the two apart.
        verificationViewModel.startBluetoothScanning(ScanResult.SimpleScanResult)
        AnalyticsHelper.sendAnalytics(requireActivity().applicationContext, Event.CLICK_CHECK_IN_STATION, null)
    }

    @OnClick(R.id.scan_lucky_button)
    fun onLuckyDrawClicked() {
        verificationViewModel.startBluetoothScanning(ScanResult.LuckyDraw)
        AnalyticsHelper.sendAnalytics(requireActivity().applicationContext, Event.CLICK_CHECK_IN_STATION, null)
    }

    @OnClick(R.id.back_to_vtap_home)
    fun onBackPressed() {
        HelperUtilities.navigateToScan(requireActivity())
    }
}
