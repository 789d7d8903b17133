package com.dalbetec.android.sevenfriday.ui.retailer.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.retailer.RetailerCallback

/**
 * List tab of the retailer screen: one row per retailer the parent has loaded. The pager rebuilds
 * this page whenever new retailers arrive, so the list is read again on every view creation.
 */
class RetailerListFragment : Fragment() {

    private lateinit var callback: RetailerCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_retailer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.retailer_list_recycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // setCallback must have been called before the view is created, or this lateinit access
        // throws.
        recyclerView.adapter = RetailerRecyclerViewAdapter(callback.getItems())
        // The rows are ready at once; the map tab hides loading again after geocoding.
        callback.showLoading(false)
    }

    fun setCallback(retailerCallback: RetailerCallback) {
        this.callback = retailerCallback
    }
}
