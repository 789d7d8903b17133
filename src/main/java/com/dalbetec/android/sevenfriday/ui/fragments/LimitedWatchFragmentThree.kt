/*
 * Inflates a limited-watch page that lists every stored Shop as text, followed by a next button
 * that advances the enclosing LimitedWatchFragment. The Realm instance is opened on the first view
 * creation and closed in onDestroy, so each fragment instance pairs one open with one close. The
 * shop list is read once, when the view is built.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.Shop
import com.dalbetec.android.sevenfriday.ui.adapters.LimitedWatchRecyclerViewAdapter
import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

class LimitedWatchFragmentThree : Fragment() {

    private lateinit var mContext: Context
    private lateinit var fragmentView: View
    private lateinit var viewHolder: ViewHolder

    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var realm: Realm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_limited_watch_three, container, false)
        viewHolder = ViewHolder(fragmentView)

        mContext = activity!!

        mCompositeDisposable = CompositeDisposable()
        // onCreateView can run again on the same fragment instance after its view is destroyed.
        // This guard keeps a single open Realm, matching the single close in onDestroy.
        if (!::realm.isInitialized) {
            realm = Realm.getDefaultInstance()
        }

        viewHolder.nextButton.stateListAnimator = null
        viewHolder.nextButton.setOnClickListener {
            val parentFragment = parentFragment as LimitedWatchFragment
            parentFragment.turnPage()
        }

        // Queries synchronously and copies the rows into plain strings, so later changes to Shop
        // are not shown until the view is rebuilt. An empty table gives an empty list.
        val realmData = realm.where(Shop::class.java).findAll()
        val shops = ArrayList<String>()
        for (shop in realmData) {
            // For example, a shop with country "France", name "Store A" and street "Rue 1" appears
            // as "France - Store A, Rue 1".
            shops.add(String.format("%s - %s, %s", shop.country, shop.name, shop.street))
        }

        val adapter = LimitedWatchRecyclerViewAdapter(shops, mContext)
        viewHolder.recycler.layoutManager = LinearLayoutManager(mContext)
        viewHolder.recycler.adapter = adapter

        return fragmentView
    }

    inner class ViewHolder(view: View) {
        internal val nextButton: Button = view.findViewById(R.id.verify_product_fragment_three_button)
        internal val recycler: RecyclerView = view.findViewById(R.id.fragment_limited_watch_three_recycler)
    }

    override fun onDestroy() {
        super.onDestroy()

        mCompositeDisposable.clear()
        // Closed in onDestroy rather than onDestroyView, so the instance stays open across view
        // rebuilds and is released only with the fragment.
        realm.close()
    }
}
