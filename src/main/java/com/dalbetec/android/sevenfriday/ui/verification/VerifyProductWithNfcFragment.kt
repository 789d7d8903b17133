/*
 * Runs the NFC waiting screen for product verification: it starts a scan as soon as the view is
 * created and arms a ten-second timeout. onCreate turns the "scan_type" argument into a
 * ScanResult. That value must exist before onCreateView, because startScanning passes it to the
 * activity-scoped VerificationViewModel. The isScanning flag and timeoutHandler share the scan
 * state: starting posts timeoutRunnable, while stopNFCScan and onPause remove it. On timeout, or
 * when the device has no NFC adapter, a VerificationPopup offers cancel and try again (both
 * navigate to nav_verify) and help (opens a web page).
 */
package com.dalbetec.android.sevenfriday.ui.verification

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.AnalyticsMetaType
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.ScanningType
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class VerifyProductWithNfcFragment : Fragment() {

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.message)
    lateinit var message: TextView

    @BindView(R.id.status)
    lateinit var status: TextView

    /**
     * Assigned in onCreate; reading it earlier throws, since it is lateinit.
     */
    private lateinit var scanResult: ScanResult
    /**
     * Kept in a field so the popup's own click listeners can reach it through popup? when tapped,
     * after the assignment has finished.
     */
    private var popup: VerificationPopup? = null
    /**
     * Scoped to the activity, so fragments of the same activity share one VerificationViewModel;
     * first access needs an attached activity, and NONE laziness assumes main-thread use.
     */
    private val verificationViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(requireActivity()).get(VerificationViewModel::class.java)}
    private var nfcAdapter: NfcAdapter? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the timeout runs there.
     */
    private val timeoutHandler = Handler()
    private var isScanning = false

    /**
     * Fires once, timeoutMillis after it is posted, unless stopNFCScan or onPause removes it
     * first.
     */
    private val timeoutRunnable = Runnable {
        stopNFCScanWithError("NFC scanning timeout.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a null arguments Bundle falls back to SimpleScanResult; a Bundle without
        // "scan_type" makes getInt return 0.
        scanResult = ScanResult.get(arguments?.getInt("scan_type") ?: ScanResult.SimpleScanResult.value)
    }

    private fun getNfcAdapter(): NfcAdapter? {
        // Returns null on devices without NFC hardware, which startNFCScanWithTimeout treats as an
        // error.
        return NfcAdapter.getDefaultAdapter(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.scan_lucky_draw_bottom_sheet_fragment, container, false)

        // Must run before setTypefaces, because the lateinit views are only assigned by this bind.
        ButterKnife.bind(this, view)
        (activity as DrawerActivity).hideNavigationBar()
        setTypefaces()
        startNFCScanWithTimeout(10000) // 10 seconds timeout

        return view
    }

    private fun setTypefaces() {
        val titleTypeface = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Medium.otf")
        val normalTypeface = Typeface.createFromAsset(activity?.assets, "fonts/Gotham-Book.otf")
        title.typeface = titleTypeface
        message.typeface = normalTypeface
        status.typeface = titleTypeface
    }

    private fun startNFCScanWithTimeout(timeoutMillis: Long) {
        // The guard only blocks a second start while isScanning is true.
        if (isScanning) return // If already scanning, do nothing

        nfcAdapter = getNfcAdapter()

        if (nfcAdapter == null) {
            // isScanning is still false here, so stopNFCScan returns at once and only the popup
            // appears.
            stopNFCScanWithError("NFC is not available on this device.")
        } else {
            // True when the host is not a DrawerActivity or its isScanned is false. The scan and
            // the timeout below start either way.
            isScanning = (activity as? DrawerActivity)?.isScanned == null || !(activity as? DrawerActivity)!!.isScanned
            startScanning() // Start NFC scanning logic here

            // Stop scanning after the specified timeout
            timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis)
        }
    }

    private fun startScanning() {
        // The analytics event is sent before the view model starts scanning with the chosen
        // ScanResult.
        AnalyticsHelper.sendAnalytics(requireActivity().applicationContext, Event.SCANNING_STARTED, AnalyticsMetaType(ScanningType.DEVICE.type))
        verificationViewModel.startNfcScanning(scanResult)
    }

    private fun stopNFCScan() {
        // Does nothing while isScanning is false, including leaving a posted timeout in place.
        if (!isScanning) return

        // Remove the timeout callback to prevent it from executing if stopped earlier
        timeoutHandler.removeCallbacks(timeoutRunnable)
        isScanning = false // Update the scanning state

    }

    private fun stopNFCScanWithError(errorMessage: String) {
        // Stopping first removes the timeout before the popup appears, so it cannot fire again
        // behind it.
        stopNFCScan() // Call the base stop logic

        // Show the error popup with cancel, try again and help actions
        popup = context?.let {
            VerificationPopup(it,
                R.drawable.ic_cant_recognize,
                R.string.timeout,
                R.string.cancel,
                R.string.try_again,
                R.string.help,
                View.OnClickListener {
                    // Cancel and try again both navigate to nav_verify and then dismiss the
                    // dialog.
                    findNavController().navigate(R.id.nav_verify)
                    popup?.dismiss()
                },
                View.OnClickListener {
                    findNavController().navigate(R.id.nav_verify)
                    popup?.dismiss()
                },
                View.OnClickListener {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/pages/not-recognized"))
                    startActivity(browserIntent)
                }
            )
        }
        // Back press or an outside tap closes the dialog without any navigation.
        popup?.setCancelable(true)
        popup?.show()

    }

    // Leaving the screen (a tag read, which Android delivers to a paused activity, or another
    // screen) ends the wait for a tag.
    override fun onPause() {
        super.onPause()
        timeoutHandler.removeCallbacks(timeoutRunnable)
        isScanning = false
    }

    @OnClick(R.id.back)
    fun onBackPressed() {
        // The back view leaves through the shared scan navigation helper, not the NavController.
        HelperUtilities.navigateToScan(requireActivity())
    }

}
