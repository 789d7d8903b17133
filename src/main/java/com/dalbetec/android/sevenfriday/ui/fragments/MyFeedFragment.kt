/*
 * Shows the stored user's travel statistics in a header and that user's travel book entries in a
 * two-column staggered grid. The Realm instance is opened in onCreate and closed in onDestroy, so
 * every query in between runs on this fragment's thread against the same instance. When the view
 * is created, the header is filled first, then the grid and its adapter are set up, and only then
 * is the adapter given the entries. Tapping an entry navigates to the post detail destination with
 * that entry in the arguments.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.AccountType
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.ui.SpacesItemDecoration
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.adapters.MyFeedRecyclerAdapter
import com.dalbetec.android.sevenfriday.ui.newsfeed.TravelPostClickListener

import io.realm.Realm

import java.util.ArrayList

class MyFeedFragment : Fragment() {

    lateinit var viewHolder: ViewHolder

    private var isLoading = false
    /**
     * Starts empty and is handed to the adapter as its initial list; the entries arrive later
     * through the adapter's update call.
     */
    private var listMyFeed: MutableList<TravelBookEntry> = ArrayList()
    private var items: List<Any> = ArrayList()
    private var currantPage = 1
    private var hasMoreData = true

    private lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()
        (activity as DrawerActivity).setActionBarTitle("MY FEED")
        (activity as DrawerActivity).hideNavigationBar()

        // A thread policy that permits everything replaces the policy for the calling thread, so
        // StrictMode stops reporting disk or network work on it; the change outlives this
        // fragment.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_my_feed, container, false)
        viewHolder = ViewHolder(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: loadTravelEntities casts the adapter that setupRecyclerView installs, so
        // calling it first would fail on a null adapter.
        loadUserData()
        setupRecyclerView()
        loadTravelEntities()
    }

    private fun loadTravelEntities() {
        // findFirst returns null when no User is stored, and then the grid keeps its empty initial
        // list.
        val user = realm.where(User::class.java).findFirst()
        user?.let {
            val list = it.travelBookEntries
            if (list != null) {
                val recyclerView: RecyclerView = viewHolder.recyclerViewPosts
                val adapter = recyclerView.adapter as MyFeedRecyclerAdapter
                adapter.update(list, false)
            }
        }
    }

    private fun loadUserData() {
        val user = realm.where(User::class.java).findFirst()
        user?.let {
            val travelBookStats = it.travelBookStats
            if (travelBookStats != null) {
                val countries = travelBookStats.accountCountriesCount
                // Multiplying before dividing keeps integer precision, and the result is
                // truncated: 45 countries of 195 gives 4500 / 195 = 23 percent.
                val unionPercent = travelBookStats.accountCountriesCount * 100 / travelBookStats.allCountriesCount
                viewHolder.textViewUnionCountries.text = getString(
                    R.string.travel_stat_all_countries_text,
                    countries,
                    unionPercent
                )
                viewHolder.textViewUnionRank.text = getString(
                    R.string.travel_stat_all_rank_text,
                    travelBookStats.rank
                )
            }

        }
    }

    private fun onItemSelected(travelBookEntry: TravelBookEntry) {
        val bundle = Bundle()
        // The entry travels as a Serializable under the key "travelBookEntry", so the detail
        // destination must read that same key.
        bundle.putSerializable("travelBookEntry", travelBookEntry)
        findNavController().navigate(R.id.nav_travel_post_detail, bundle)
    }

    private fun setupRecyclerView() {
        val user = realm.where(User::class.java).findFirst()
        user?.type?.let {
            // Admin check; its result is not used
            it.equals(AccountType.ADMIN.name, true)
        }

        val recyclerView: RecyclerView = viewHolder.recyclerViewPosts
        // Two vertical columns whose items keep their own heights, so rows do not line up.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.addItemDecoration(SpacesItemDecoration(12, 12))
        recyclerView.adapter = MyFeedRecyclerAdapter(
            listMyFeed,
            null,
            requireContext(),
            object : TravelPostClickListener {
                override fun onTravelPostItemClicked(travelBookEntry: TravelBookEntry) {
                    onItemSelected(travelBookEntry)
                }
            })
    }

    /**
     * Holds the view lookups made once in onCreateView; any access to viewHolder before that
     * throws because the property is lateinit.
     */
    inner class ViewHolder(view: View) {
        internal val textViewUnionCountries: AppCompatTextView = view.findViewById(R.id.textViewUnionCountries)
        internal val textViewUnionRank: AppCompatTextView = view.findViewById(R.id.textViewUnionRank)
        internal val recyclerViewPosts: RecyclerView = view.findViewById(R.id.recyclerViewPosts)
        internal val fabSevenFridayWorld: FloatingActionButton = view.findViewById(R.id.fabSevenFridayWorld)
    }

}
