/*
 * Shows a list of news posts fetched from the network with the stored auth token. It marks posts
 * whose ids appear in the stored User's news, and flags the first post dated today and the first
 * older post so the adapter can show section headers. onCreateView opens a fresh Realm and
 * CompositeDisposable, collects the read ids, then starts the request. handleResponse sorts and
 * annotates the posts, installs the adapter and opens any pending post id passed in the arguments
 * or through showNewsFeedItem(String). Opening a post, by click or by id, packs its fields into a
 * bundle and navigates to the single-news destination.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.NewsFeedImageModel
import com.dalbetec.android.sevenfriday.db.model.NewsfeedItem
import com.dalbetec.android.sevenfriday.db.model.NewsfeedList
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.adapters.NewsfeedRecyclerViewAdapter
import com.dalbetec.android.sevenfriday.util.Formatter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

/**
 * A simple [Fragment] subclass.
 */
class NewsfeedFragment : Fragment(), NewsfeedItemClickListener {


    private lateinit var fragmentView: View
    private lateinit var viewHolder: ViewHolder
    private lateinit var mContext: Context
    internal lateinit var realm: Realm
    private var mCompositeDisposable: CompositeDisposable? = null
    private lateinit var newsfeedRecyclerViewAdapter: NewsfeedRecyclerViewAdapter
    private var newsfeedList: NewsfeedList? = null
    /**
     * Post id waiting to be opened once the list has loaded; it is reset to null after the post
     * opens, so it opens only once.
     */
    private var newsId: Int? = null


    /**
     * Ids taken from the stored User's news, used to set each post's alreadyRed flag.
     */
    private var alreadyRedList : ArrayList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-numeric argument leaves newsId null, so no post is opened
        // automatically.
        newsId = arguments?.getString("key_news_id")?.toIntOrNull()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_newsfeed, container, false)
        viewHolder = ViewHolder(fragmentView)
        mContext = activity as DrawerActivity
        // onCreateView can run again on the same fragment instance, so any Realm it opened earlier
        // is closed before a new one is taken, and old subscriptions are cleared.
        if (this::realm.isInitialized && !realm.isClosed) {
            realm.close()
        }
        realm = Realm.getDefaultInstance()
        mCompositeDisposable?.clear()
        mCompositeDisposable = CompositeDisposable()
        (activity as DrawerActivity).removeRightIconsFromActionBar()
        (activity as DrawerActivity).hideProfileIconOnActionBar()


        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        initAlreadyRedList()
        initNewsfeedList()


        return fragmentView
    }

    private fun initAlreadyRedList() {
        alreadyRedList = ArrayList()
        // Only the first stored User is read; with no User, or posts with a null newsId, nothing
        // is added and every post counts as unread.
        val user = realm.where(User::class.java).findFirst()
        val userNewsList = user?.news
        userNewsList?.forEach { userNew ->
            val id = userNew.newsId
            id?.let { id ->
                alreadyRedList.add(id)
            }
        }
    }


    private fun initNewsfeedList() {
        viewHolder.recyclerList.layoutManager = LinearLayoutManager(mContext)
        viewHolder.recyclerList.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        // The request runs only when the network status differs from that constant; otherwise an
        // alert is shown and the list stays empty.
        if (HelperUtilities.getNetworkStatus(mContext) != "NETWORK_NO_CONNECTION") {
            // subscribeOn moves the request to the io scheduler wherever it sits in the chain,
            // while observeOn delivers the result on the main thread, where the adapter is set.
            mCompositeDisposable?.add(
                NetworkManager.getInstance().getNewsListWithToken(HelperUtilities.getAuthToken(mContext))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            handleResponse(it)
                        }
                        ,
                        {
                            handleError(it)
                        }))
        } else
            HelperUtilities.noInternetAlert(mContext)
    }

    private fun showNewsFeedItem(newsId: Int?){
        // If no loaded post matches, for example because the list has not arrived yet, newsId
        // stays set so handleResponse can try again after loading.
        newsId ?: return
        newsfeedList?.newsfeedList?.firstOrNull{ it.id == newsId } ?.let{
            this.newsId = null
            this.onNewsfeedItemClicked(it)
        }
    }

    private fun handleResponse(newsfeedList: NewsfeedList) {
        this.newsfeedList = newsfeedList
        var todayHeaderDisplayed = false
        var olderHeaderDisplayed = false
        // Sorting by date in descending order groups today's posts before older ones, so each
        // header flag lands on the first post of its group.
        val datedList = newsfeedList.newsfeedList.sortedByDescending { it.date }
        datedList.forEach { item ->
            item.alreadyRed = alreadyRedList.contains(item.id)
            val timeStamp = Formatter.dateStringToTimeStamp(item.date)
            // Example: posts from today 10:00, today 08:00 and yesterday give todayVisible to the
            // first, olderVisible to the third, and neither flag to the second.
            if (DateUtils.isToday(timeStamp) && !todayHeaderDisplayed) {
                item.todayVisible = true
                todayHeaderDisplayed = true
            } else {
                item.todayVisible = false
            }
            if (!DateUtils.isToday(timeStamp) && !olderHeaderDisplayed) {
                item.olderVisible = true
                olderHeaderDisplayed = true
            } else {
                item.olderVisible = false
            }
        }
        newsfeedRecyclerViewAdapter = NewsfeedRecyclerViewAdapter(datedList, mContext, this)
        viewHolder.recyclerList.adapter = newsfeedRecyclerViewAdapter
        // Opens the pending post only after newsfeedList holds the loaded data.
        showNewsFeedItem(newsId)
    }

    private fun handleError(error: Throwable) {
    }

    override fun onDestroy() {
        if (this::realm.isInitialized) {
            realm.close()
        }
        super.onDestroy()
        mCompositeDisposable?.clear()
    }

    override fun onNewsfeedItemClicked(newsfeedItem: NewsfeedItem) {
        val newsImages = newsfeedItem.images as List<NewsFeedImageModel>
        var mainImageList = ArrayList<NewsFeedImageModel>()
        newsImages.forEach {
            // Each image with main == 1 is inserted at the front, so later main images precede
            // earlier ones. Example: a, b(main), c(main) become c, b, a.
            if (it.main != null && it.main == 1)
                mainImageList.add(0, it)
            else
                mainImageList.add(it)
        }
        val bundle = bundleOf(
            "NEWS_POST_TITLE" to newsfeedItem.title,
            "NEWS_POST_DATE" to newsfeedItem.date,
            "NEWS_POST_DESCRIPTION" to newsfeedItem.description,
            "NEWS_POST_EXTERNAL" to newsfeedItem.externalLink,
            "NEWS_POST_ID" to newsfeedItem.id,
            "NEWS_POST_IMAGE" to newsfeedItem.image,
            "NEWS_POSTS_IMAGES" to mainImageList
        )
        findNavController().navigate(R.id.newsfeedActionToSingleNews, bundle)
    }

    fun showNewsFeedItem(newsId: String){
        // The parsed id is stored first so that, if the list is not loaded yet, handleResponse
        // opens the post when it is.
        this.newsId = newsId.toIntOrNull()
        showNewsFeedItem(this.newsId)
    }

    inner class ViewHolder(view: View) {
        /**
         * Looked up once per inflated view; initNewsfeedList and handleResponse use it to set the
         * layout manager and adapter.
         */
        internal val recyclerList = view.findViewById(R.id.newsfeed_recyclerView) as RecyclerView
    }
}
