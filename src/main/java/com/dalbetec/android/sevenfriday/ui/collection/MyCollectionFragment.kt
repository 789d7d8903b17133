/*
 * Shows the user's owned products as a scrolling list and, when a stored preference says a coupon
 * was received, adds one extra coupon entry at the end. onViewCreated opens a Realm instance,
 * hides the drawer's navigation bar and shows a success dialog if the "openedFragment" argument
 * was true. It then wires the add button and builds the list; the Realm stays open until
 * onDestroy. Each list entry joins an owned product record with its catalog Product record.
 * Tapping an entry opens the watch screen with both product ids, and the add button opens the
 * verification screen.
 */
package com.dalbetec.android.sevenfriday.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CollectionItem
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.adapters.MyCollectionItemClickListener
import com.dalbetec.android.sevenfriday.ui.adapters.MyCollectionRecyclerViewAdapter
import com.dalbetec.android.sevenfriday.ui.fragments.SuccessfulFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ProductManager
import io.realm.Realm

/**
 * Acts as the adapter's click listener; initRecyclerList passes itself to the adapter for this.
 */
class MyCollectionFragment : Fragment(), MyCollectionItemClickListener {

    private lateinit var viewHolder: ViewHolder
    private lateinit var realm: Realm
    private lateinit var myCollectionRecyclerViewAdapter: MyCollectionRecyclerViewAdapter

    /**
     * Set once in onCreate and never reset, so every new view shows the success dialog while it is
     * true; it stays false when there are no arguments or the key is absent.
     */
    private var openedFragment = false
    /**
     * Overwritten in initRecyclerList before it is read.
     */
    private var hasCoupon = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && requireArguments().containsKey("openedFragment")) {
            openedFragment = requireArguments().getBoolean("openedFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_my_collection, container, false)
        // Kept so initializeUIElements and initRecyclerList can reach the views without calling
        // findViewById again.
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be opened before initRecyclerList, which queries it. An instance from an earlier
        // view is closed here; the last one is closed in onDestroy.
        if (::realm.isInitialized && !realm.isClosed) realm.close()
        realm = Realm.getDefaultInstance()

        (activity as DrawerActivity).hideNavigationBar()
        if (openedFragment) {
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            val successfulFragment = SuccessfulFragment.newInstance()
            val fragmentTag = "fragment_successful"
            successfulFragment.show(fragmentManager, fragmentTag)
        }
        initializeUIElements()
        initRecyclerList()
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    private fun initRecyclerList() {
        // Only the first User record is read; the list comes from its myProducts.
        val user = realm.where(User::class.java).findFirst()
        val products  = (user?.myProducts as List<MyProduct>)

        val collectionItems = arrayListOf<CollectionItem>()
        products.forEach {
            // Name, universe name and product number come from the catalog Product whose "id"
            // equals the owned productId, while the date comes from the owned record itself.
            val product = realm.where(Product::class.java)
                .equalTo("id", it.productId).findFirst() as Product
            val myProductImages = ProductManager.getImagesForSelectedProductId(it)
            // Falls back to productId, so an owned product 12 with no image override passes 12 for
            // both ids.
            val productIdForImages = it.productIdForImages ?: it.productId
            // The thumbnail is the first image's URL. A null or empty image list gives an empty
            // string.
            val collectionItem = CollectionItem(
                product.id,
                productIdForImages,
                myProductImages?.firstOrNull()?.thumbnailUrl ?: "",
                product.name,
                it.createdAt,
                product.universeName,
                product.productNumber
            )
            collectionItems.add(collectionItem)
        }

        // Read again each time the list is built, so a coupon received meanwhile appears on the
        // next view creation.
        hasCoupon = HelperUtilities.getGotCoupon(requireActivity())

        // extra list entry shown when the user has got a coupon
        if (hasCoupon) {
            // Uses product id 0 with every other field null, and is added after all owned products
            // so it appears last.
            val couponItem = CollectionItem(
                0,
                null,
                null,
                null,
                null,
                null
            )
            collectionItems.add(couponItem)
        }

        // A new adapter is built for every new view, holding this fragment as its click listener.
        myCollectionRecyclerViewAdapter =
            MyCollectionRecyclerViewAdapter(collectionItems, requireActivity(), this)

        viewHolder.myCollectionRecycler.layoutManager = LinearLayoutManager(requireActivity())
        viewHolder.myCollectionRecycler.adapter = myCollectionRecyclerViewAdapter
    }

    /**
     * Passes both ids to the nav_watch destination under the keys "productId" and
     * "PRODUCT_ID_FOR_IMAGES", which that screen must read by the same names.
     */
    override fun onMyCollectionItemClicked(collectionItem: CollectionItem) {
        val productId = collectionItem.productId
        val productIdForImages = collectionItem.productIdForImages
        findNavController().navigate(
            R.id.nav_watch,
            bundleOf(
                "productId" to productId,
                "PRODUCT_ID_FOR_IMAGES" to productIdForImages
            )
        )
    }


    private fun initializeUIElements() {
        viewHolder.addProductButton.setOnClickListener {
            findNavController().navigate(R.id.nav_verify)
        }
    }

    /**
     * Looks up both views once per inflated layout; the ids must exist in activity_my_collection.
     */
    inner class ViewHolder(view: View) {
        internal val addProductButton: FloatingActionButton = view.findViewById(R.id.addButton)
        internal val myCollectionRecycler: RecyclerView = view.findViewById(R.id.my_collection_recycler)
    }
}
