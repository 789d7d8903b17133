/*
 * Shows a paged feed of travel-book posts with global statistics and a map image, and loads more
 * pages from the network as the user scrolls. onCreate opens a Realm and a CompositeDisposable;
 * onDestroy disposes the disposable and closes the Realm. onViewCreated sets up the RecyclerView,
 * then starts the map, first-page and profile-state loads. Each loadPosts call requests
 * currantPage and advances it; the response or error handler runs on the main thread, clears
 * isLoading, and then either fills the adapter or rolls the page back.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.AccountType
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.model.TravelBookResponse
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.factory.AppDialog
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.adapters.TravelPostRecyclerAdapter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.Utils
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class PostsFragment : Fragment() {

    /**
     * Holds the inflated views. It is set in onCreateView, so nothing may read it before then.
     */
    lateinit var viewHolder: ViewHolder
    /**
     * Collects the network subscriptions so that onDestroy can cancel any that are still running.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var realm: Realm
    /**
     * The list handed to the adapter as its dataset, so the adapter's update calls change this
     * same list.
     */
    private val items: MutableList<Any> = arrayListOf()
    /**
     * The next page to request. It starts at 1, goes up as each request is sent, and goes back
     * down when a request fails.
     */
    private var currantPage: Int = 1
    /**
     * Becomes false once a page comes back with no entries, which stops further loads started by
     * scrolling.
     */
    private var hasMoreData: Boolean = true
    /**
     * Prevents overlapping page requests from repeated scroll events. The scroll listener sets it,
     * and every path that ends a load clears it.
     */
    private var isLoading = false

    /**
     * Looks up each needed view once for each inflated layout.
     */
    inner class ViewHolder(view: View) {
        internal val textViewUnionCountries: AppCompatTextView = view.findViewById(R.id.textViewUnionCountries)
        internal val textViewUnionMembers: AppCompatTextView = view.findViewById(R.id.textViewUnionMembers)
        internal val textViewUnionPercentage: AppCompatTextView = view.findViewById(R.id.textViewUnionPercentage)
        internal val imageViewUnionMap: AppCompatImageView = view.findViewById(R.id.imageViewUnionMap)
        internal val frameLayoutPostBlockedContainer: FrameLayout = view.findViewById(R.id.frameLayoutPostBlockedContainer)
        internal val recyclerViewPosts: RecyclerView = view.findViewById(R.id.recyclerViewPosts)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Realm is opened here and closed in onDestroy; it is used to read the stored User.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_posts, container, false)
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as? DrawerActivity)?.hideProfileIconOnActionBar()
    }

    /**
     * Pending requests are disposed before the Realm is closed, so a late result cannot reach
     * handlePostsResponse and its Realm query.
     */
    override fun onDestroy() {
        mCompositeDisposable?.dispose()
        (viewHolder.recyclerViewPosts.adapter as TravelPostRecyclerAdapter).reportManager.dispose()
        realm.close()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before loadPosts, because handlePostsResponse casts the
        // RecyclerView's adapter.
        setupRecyclerView()
        loadMap()
        loadPosts()
        checkProfileSetupState()
    }

    private fun checkProfileSetupState() {
        // Shows the blocked overlay when the Utils call returns true and hides it otherwise. The
        // lambda passed in navigates to the settings destination.
        viewHolder.frameLayoutPostBlockedContainer.visibility =
            if (
                Utils.showCheckProfileTryShowInfoDialog(
                    requireContext(),
                    AppDialog.GET_ACCESS_UPO7F
                ) {
                    findNavController().navigate(
                        R.id.nav_settings
                    )
                }
            ) View.VISIBLE else View.GONE
    }

    private fun loadMap() {
        // Picasso shows the progress drawable until the map image from the server base URL has
        // loaded.
        Picasso.get()
            .load(ApiService.SERVER_URL + "travel-book-map.png")
            .placeholder(R.drawable.progress_animation)
            .into(viewHolder.imageViewUnionMap)
    }

    private fun loadPosts() {
        // With no connection no request is made. isLoading is reset here, or later scrolls to the
        // end could never retry.
        if (HelperUtilities.getNetworkStatus(requireContext()) != "NETWORK_NO_CONNECTION") {
            // The page number is post-incremented: if currantPage is 1, page 1 is requested and
            // currantPage becomes 2 before any response arrives. Results are delivered on the main
            // thread, so the handlers can update views.
            mCompositeDisposable?.add(
                NetworkManager
                    .instance.getTravelBookEntries(
                        HelperUtilities.getAuthToken(requireContext()),
                        currantPage++
                    ).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { travelBookResponse: TravelBookResponse ->
                            handlePostsResponse(travelBookResponse)
                        },
                        { responseThrowable: Throwable ->
                            handleTravelBookError(responseThrowable)
                        }
                    )
            )
        } else {
            isLoading = false
            HelperUtilities.noInternetAlert(requireContext())
        }
    }

    private fun handlePostsResponse(travelBookResponse: TravelBookResponse) {
        // Clearing the guard first lets the next scroll to the end request another page.
        isLoading = false
        viewHolder.textViewUnionCountries.text =
            getString(
                R.string.global_stat_all_countries_text,
                travelBookResponse.globalStats.allCountriesCount
            )
        viewHolder.textViewUnionMembers.text =
            getString(
                R.string.global_stat_all_people_text,
                travelBookResponse.globalStats.postedAccountsCount
            )
        viewHolder.textViewUnionPercentage.text =
            getString(
                R.string.global_stat_percentage_of_world_text,
                travelBookResponse.globalStats.postedCountriesCount
            )
        // An empty page marks the end of the feed. For example, if page 4 returns zero entries,
        // later scrolls stop sending requests.
        hasMoreData = travelBookResponse.data.travelBookEntries.isNotEmpty()
        // Blocked accounts come from the first stored User. If no User is stored, null is passed
        // to the adapter.
        val firstOrNull: User? = realm.where(User::class.java)
            .findFirst()
        val blAccounts = firstOrNull?.blockedAccounts
        (viewHolder.recyclerViewPosts.adapter as TravelPostRecyclerAdapter).update(
            travelBookResponse.data.travelBookEntries,
            blAccounts,
            true
        )
    }

    private fun handleTravelBookError(throwable: Throwable) {
        // Releases the loading guard so that the next scroll to the end retries. The error is only
        // printed, and nothing is shown to the user.
        isLoading = false
        // The failed page is requested again on the next load.
        currantPage--
        throwable.printStackTrace()
    }

    private fun setupRecyclerView() {
        viewHolder.recyclerViewPosts.apply {

            // The user counts as admin when its type equals AccountType.ADMIN's name, ignoring
            // case. A missing user or type means not admin.
            val user: User? = realm.where(User::class.java).findFirst()
            val isAdmin: Boolean =
                user?.type?.equals(AccountType.ADMIN.name, true) ?: false

            addItemDecoration(
                DividerItemDecoration(
                    viewHolder.recyclerViewPosts.context,
                    DividerItemDecoration.VERTICAL
                )
            )

            // The adapter shares the items list, and taps on a post are forwarded to
            // onItemSelected.
            adapter = TravelPostRecyclerAdapter(
                dataset = items,
                requireContext(),
                isAdmin,
                object : TravelPostClickListener {
                    override fun onTravelPostItemClicked(travelBookEntry: TravelBookEntry) {
                        onItemSelected(
                            travelBookEntry
                        )
                    }
                }
            )

            // Pages are loaded on scroll, not when the first response arrives.
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        handleOnRecyclerViewScroll(recyclerView)
                    }

                    // Loads the next page once the last item is fully visible
                    @Suppress("NAME_SHADOWING")
                    private fun handleOnRecyclerViewScroll(recyclerView: RecyclerView) {
                        val layoutManager: LinearLayoutManager? =
                            recyclerView.layoutManager as? LinearLayoutManager
                        if (layoutManager != null) {
                            // The position of the lowest item that is completely on screen.
                            val lastCompletelyVisibleItemPosition: Int =
                                layoutManager.findLastCompletelyVisibleItemPosition()
                            val adapter: RecyclerView.Adapter<*>? =
                                recyclerView.adapter
                            val itemCount: Int = adapter?.itemCount ?: 0
                            // For example, with 20 items the list counts as at the end only when
                            // position 19 is completely visible.
                            val recyclerViewAtTheEnd: Boolean =
                                (lastCompletelyVisibleItemPosition == itemCount - 1)
                            if (hasMoreData && !isLoading && recyclerViewAtTheEnd) {
                                // The guard is set before loading so that scroll events during the
                                // request are ignored.
                                isLoading = true
                                loadMore()
                            }
                        }
                    }

                    private fun loadMore() {
                        loadPosts()
                    }
                }
            )
        }
    }

    private fun onItemSelected(travelBookEntry: TravelBookEntry) {
        // Passes the entry as a Serializable under the key "travelBookEntry" to the post detail
        // destination.
        val bundle: Bundle = Bundle()
        bundle.putSerializable("travelBookEntry", travelBookEntry)
        findNavController().navigate(
            R.id.nav_travel_post_detail,
            bundle
        )
    }

}
