/*
 * Shows a VIP shop screen that fetches VIP data over the network with the stored auth token each
 * time it resumes. On the main thread it then shows one of three things: a list of special deals,
 * a single full-screen deal with a buy button, or an empty page. Subscriptions go into a
 * CompositeDisposable that is created in onCreate and cleared in onPause, so a request started in
 * onResume is disposed if the fragment pauses before it finishes. A Page passed as the "page"
 * argument with a url opens that url in WebAllWatchesActivity as soon as the view exists. Deal
 * buttons open the same activity with a "url" extra after logging a VISITED_VIP analytics event.
 */
package com.dalbetec.android.sevenfriday.ui.vipshop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsButtonUrl
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.model.vip.VipSpecialDeal
import com.dalbetec.android.sevenfriday.db.model.vip.VipState
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.manager.deeplink.Page
import com.dalbetec.android.sevenfriday.ui.activites.WebAllWatchesActivity
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class VipShopFragment : Fragment() {

    /**
     * Read once in onCreate from the "page" argument, and null when no such argument was passed.
     */
    private var page: Page? = null

    /**
     * Must be set in onCreate before onResume or onPause touch it; clear() rather than dispose()
     * keeps it usable for the next onResume.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable

    /**
     * Inner class instance, so its click handlers can call the fragment's showWebContent.
     */
    private val specialDealsAdapter = SpecialDealsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mCompositeDisposable = CompositeDisposable()
        page = arguments?.getSerializable("page") as Page?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vip_shop, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the deals whenever the fragment comes back to the
        // foreground, after onPause cancelled any earlier request.
        loadVIPData()
    }

    override fun onPause() {
        // Cancels any pending VIP request so its callbacks cannot touch the view after the
        // fragment stops being active.
        mCompositeDisposable.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only once the layout is inflated and opens the url at once, independent of whatever
        // the VIP request later returns.
        page?.url?.let { showWebContent(it) }
    }

    inner class SpecialDealsAdapter: RecyclerView.Adapter<SpecialDealsAdapter.ViewHolder>() {

        inner class ViewHolder(view: View): RecyclerView.ViewHolder(view)

        /**
         * Starts empty, so the list shows no rows until setItems is called from checkVIPData.
         */
        private var specialDeals : List<VipSpecialDeal> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_special_deals, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return specialDeals.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // List rows use the landscape image, while the single-deal layout uses the portrait
            // one.
            Glide.with(holder.itemView).load(specialDeals[position].landscapeBackground!!.fullUrl).into(holder.itemView.findViewById<ImageView>(R.id.specialDealsImageView))
            // When the title is null, the button keeps whatever text it already had.
            if (specialDeals[position].buttonTitle != null) {
                holder.itemView.findViewById<TextView>(R.id.specialDealsButton).text = specialDeals[position].buttonTitle
            }
            // The position captured here is the one at bind time; the click opens that deal's
            // button url through showWebContent.
            holder.itemView.findViewById<TextView>(R.id.specialDealsButton).setOnClickListener { showWebContent(specialDeals[position].button) }
        }

        fun setItems(items : List<VipSpecialDeal>) {
            specialDeals = items
            // Replaces the whole list and redraws every row, with no per-item diffing.
            notifyDataSetChanged()
        }
    }

    private fun loadVIPData() {

        // Without an attached context no request is made at all.
        context?.run {
            // subscribeOn runs the network call on a new thread, and observeOn delivers both
            // success and error to the main thread, where the view is changed.
            NetworkManager.getInstance().getVipData(HelperUtilities.getAuthToken(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .let {
                    // Registering the disposable is what lets onPause cancel this request.
                    mCompositeDisposable.add(it.subscribe({ handleGetVipData(it) },
                        { handleGetVipDataError(it) }))
                }
        }
    }

    private fun handleGetVipData(vipData: VipData) {
        context?.run {
            checkVIPData(vipData)
        }
    }

    private fun handleGetVipDataError(throwable: Throwable) {
        // With no data to show, the empty page falls back to the bundled vip_empty drawable.
        throwable.printStackTrace()
        context?.run {
            showEmptyVIPPage(this, null)
        }
    }

    /**
     * Picks the layout from the state and the deal count; for example, ON with 3 deals shows the
     * list, ON with 1 deal shows the single layout, and ON with 0 deals matches neither branch and
     * leaves the screen unchanged. Any state other than ON shows the empty page with the data's
     * off background.
     */
    private fun checkVIPData(vipData: VipData) {
        context?.let { context ->
            // Show vip screen
            when(vipData.active) {

                VipState.ON -> {
                    when {
                        vipData.specialDeals!!.size > 1 -> {
                            requireView().findViewById<ConstraintLayout>(R.id.singleSpecialDealLayout).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.specialDealsRecyclerView).visibility = View.VISIBLE
                            // The adapter is attached only here, so the list stays unbound unless
                            // there are at least two deals.
                            requireView().findViewById<RecyclerView>(R.id.specialDealsRecyclerView).adapter = specialDealsAdapter
                            specialDealsAdapter.setItems(vipData.specialDeals)
                        }
                        vipData.specialDeals.size == 1 -> {
                            requireView().findViewById<ConstraintLayout>(R.id.singleSpecialDealLayout).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.specialDealsRecyclerView).visibility = View.GONE

                            // A null portrait background yields a null url, which is still handed
                            // to Glide.
                            Glide.with(context).load(vipData.specialDeals[0].portraitBackground?.fullUrl).into(requireView().findViewById<ImageView>(R.id.specialDealBackground))

                            if (vipData.specialDeals[0].buttonTitle != null) {
                                requireView().findViewById<Button>(R.id.specialDealBuyNowButton).text =
                                    vipData.specialDeals[0].buttonTitle
                            }
                            // Made visible again because showEmptyVIPPage may have hidden it on an
                            // earlier load.
                            requireView().findViewById<Button>(R.id.specialDealBuyNowButton).visibility = View.VISIBLE
                            requireView().findViewById<Button>(R.id.specialDealBuyNowButton).setOnClickListener {
                                // Logged-in users go straight to the deal URL. Others get the
                                // VIP_BUY_NOW journey recorded before navigating to the registration.
                                if (HelperUtilities.checkIfLoggedIn()) {
                                    AnalyticsHelper.sendAnalytics(requireContext(), Event.VISITED_VIP, AnalyticsButtonUrl(vipData.specialDeals[0].button!!))

                                    val openWebPageIntent =
                                        Intent(requireContext(), WebAllWatchesActivity::class.java)
                                    openWebPageIntent.putExtra(
                                        "url",
                                        vipData.specialDeals[0].button
                                    )
                                    startActivity(openWebPageIntent)
                                }else{
                                    AnalyticsHelper.setUserJourney(UserJourney.VIP_BUY_NOW)
                                    findNavController().navigate(R.id.nav_registration)
                                }
                            }
                        }
                    }
                }
                else -> {
                    showEmptyVIPPage(context, vipData)
                }
            }
        }
    }

    /**
     * Always shows the single-deal layout with its buy button hidden; the background comes from
     * vipData's off image, or from the local vip_empty drawable when vipData is null, as it is
     * after a failed request.
     */
    private fun showEmptyVIPPage(context: Context, vipData: VipData?) {

        requireView().findViewById<ConstraintLayout>(R.id.singleSpecialDealLayout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.specialDealsRecyclerView).visibility = View.GONE
        requireView().findViewById<Button>(R.id.specialDealBuyNowButton).visibility = View.GONE

        vipData?.let {
            // The image view is looked up inside singleSpecialDealLayout, the same view that the
            // single-deal branch fills.
            Glide.with(context).load(it.offBackground?.fullUrl).into(requireView().findViewById<ConstraintLayout>(R.id.singleSpecialDealLayout).findViewById<ImageView>(R.id.specialDealBackground))
        } ?: run {
            requireView().findViewById<ConstraintLayout>(R.id.singleSpecialDealLayout).findViewById<ImageView>(R.id.specialDealBackground).setImageResource(R.drawable.vip_empty)
        }
    }

    private fun showWebContent(url: String?) {
        // Does nothing when the fragment is detached.
        context?.let {
            // The analytics event is sent before the activity starts, using the same event as the
            // buy-now button.
            AnalyticsHelper.sendAnalytics(it, Event.VISITED_VIP, AnalyticsButtonUrl(url!!))
            val intent = Intent(it, WebAllWatchesActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }
}
