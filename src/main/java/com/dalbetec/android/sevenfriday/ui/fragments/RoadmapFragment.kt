/*
 * Shows a vertical list of roadmap entries loaded from the network with the stored auth token.
 * onCreateView binds the view holder, and onViewCreated installs an empty adapter before it starts
 * the load, because the response handler casts and updates that adapter. The request runs on the
 * io scheduler and its result arrives on the main thread. Errors are only printed. The disposable
 * container lives from onCreate onward and is cleared in onDestroyView, so a response that arrives
 * after the view is gone is dropped.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.RoadMapResponse
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.adapters.RoadmapRecyclerAdapter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RoadmapFragment : Fragment() {

    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var viewHolder: ViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCompositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_roadmap, container, false)
        viewHolder = ViewHolder(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order matters: handleRoadmapResponse casts the current adapter, so it must already
        // be a RoadmapRecyclerAdapter when the response arrives.
        initRecyclerViewRoadmap()
        loadRoadmapItems()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a recreated view can add its new
        // load to it.
        mCompositeDisposable?.clear()
        super.onDestroyView()
    }

    private fun loadRoadmapItems() {
        if (HelperUtilities.getNetworkStatus(requireContext()) == "NETWORK_NO_CONNECTION") {
            HelperUtilities.noInternetAlert(requireContext())
        } else {
            // When the device is not offline, the roadmap is fetched with the auth token. Each
            // call to loadRoadmapItems adds one subscription to the container.
            mCompositeDisposable?.add(NetworkManager.getInstance().getRoadmap(HelperUtilities.getAuthToken(requireContext()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::handleRoadmapResponse, this::handleRoadmapError))
        }
    }

    private fun initRecyclerViewRoadmap() {
        viewHolder.recyclerViewRoadmap.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewHolder.recyclerViewRoadmap.adapter = RoadmapRecyclerAdapter(ArrayList(), activity!!)
    }

    private fun handleRoadmapResponse(response: RoadMapResponse) {
        val roadmapList = response.roadmap
        // This cast relies on the adapter that initRecyclerViewRoadmap installed. The update
        // replaces the empty starting list with the fetched entries.
        val adapter = viewHolder.recyclerViewRoadmap.adapter as RoadmapRecyclerAdapter
        adapter.update(roadmapList)
    }

    private fun handleRoadmapError(error: Throwable) {
        // No message is shown to the user, so the list keeps its previous contents, which is empty
        // on the first load.
        error.printStackTrace()
    }

    inner class ViewHolder(view: View) {
        internal val recyclerViewRoadmap: RecyclerView = view.findViewById(R.id.recyclerViewRoadmapFragment)
    }
}
