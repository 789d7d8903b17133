/*
 * Shows a mixed feed of travel posts and section headers in a RecyclerView, and handles per-post
 * actions: like, delete, expand text, hide or report an author, and mark as read. The view type is
 * chosen from the runtime class of each dataset element, and a matching holder binds it. Network
 * calls run through NetworkManager observables, which are subscribed on the IO scheduler, observed
 * on the main thread and collected in one CompositeDisposable shared by the adapter and every
 * holder. Taps change the dataset and the TravelBookEntry flags right away, before any server
 * reply, and then notify the adapter.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel
import com.dalbetec.android.sevenfriday.db.model.NewsReadResponse
import com.dalbetec.android.sevenfriday.db.model.SectionObject
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.model.TravelPost
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.realm.Emoji
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.manager.report.ReportManager
import com.dalbetec.android.sevenfriday.ui.newsfeed.TravelPostClickListener
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ImageHelper
import com.dalbetec.android.sevenfriday.util.RxCallsHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmList
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TravelPostRecyclerAdapter(private val dataset: MutableList<Any>?,
                                val context: Context,
                                private val deletable: Boolean = false,
                                val travelPostClickListener: TravelPostClickListener) : RecyclerView.Adapter<TravelPostRecyclerAdapter.BaseViewHolder<*>>() {


  /**
   * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
   */
  companion object {
    private const val POSTITEM = 0
    private const val SECTIONITEM = 1
  }

  private var realm: Realm? = null
  /**
   * Every like, delete and read request from this adapter and its holders is added here, so one
   * container holds all live subscriptions.
   */
  var mCompositeDisposable: CompositeDisposable = CompositeDisposable()

  /**
   * An ImageAdapter instance. Each post row attaches its own ImageAdapter to its emoji list.
   */
  private val imageAdapter = ImageAdapter(context, ArrayList())

  var reportManager: ReportManager = ReportManager(context, null)

  private fun handleLikeError(error: Throwable) {
    error.printStackTrace()
  }

  private fun handleLikeResponse(response: Response<Void>) {
    Log.d("handleLikeResponse", "response okay")
  }

  /**
   * With no picture, the level icon (or a gray fallback) is decoded and rounded with a radius of
   * half its width. Otherwise the URL is loaded with a circular crop, and a bare name such as
   * "a.jpg" becomes STORAGE_URL + "account-images/a.jpg".
   */
  private fun loadProfilePicture(accountLevel: Int, accountProfilePicture: String?, imageViewAvatar: ImageView) {

    if (accountProfilePicture == null) {
      val drawableRes = UserLevel.levelOfValue(accountLevel).iconV2() ?: R.drawable.gray_image
      val imageSrc = BitmapFactory.decodeResource(context.resources, drawableRes)
      val roundBitmap = ImageHelper.getRoundedCornerBitmap(imageSrc, imageSrc.width / 2)
      imageViewAvatar.setImageBitmap(roundBitmap)
    }
    accountProfilePicture?.let {
      var url = it
      if (!url.contains("http")) {
        url = "${ApiService.STORAGE_URL}account-images/" + it
      }
      Glide.with(context)
          .load(url)
          .placeholder(R.drawable.progress_animation)
          .circleCrop()
          .into(imageViewAvatar)
    }
  }

  /**
   * isLiked is the state before the tap, so an already liked item sends deleteLike and an unliked
   * one sends addLike. Nothing is sent when the user is not logged in, and the caller's local
   * toggle is not undone on error.
   */
  fun performLike(id: Int, isLiked: Boolean, entity: String) {
    if (HelperUtilities.checkIfLoggedIn()) {
      val observable: Observable<Response<Void>> = if (isLiked) {
        NetworkManager.getInstance().deleteLike(HelperUtilities.getAuthToken(context), entity, id)
      } else {
        NetworkManager.getInstance().addLike(HelperUtilities.getAuthToken(context), entity, id)
      }

      mCompositeDisposable.add(observable
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(
              { response -> handleLikeResponse(response) },
              { error -> handleLikeError(error) }
          ))
    }
  }

  /**
   * Drops every post whose entry has the same accountId as the given post, then redraws the whole
   * list, because the removed rows need not be next to each other.
   */
  private fun removeAllFromUser(item: TravelPost) {
    item.travelBookEntry?.let { travelBookEntry ->

      dataset?.let { datas ->
        val selected = datas.filter { (it as TravelPost).travelBookEntry?.accountId == travelBookEntry.accountId }
        datas.removeAll(selected)
        notifyDataSetChanged()
      }
    }
  }

  override fun getItemCount(): Int {
    return dataset!!.size
  }

  /**
   * The element's class decides the row: TravelPost maps to POSTITEM and SectionObject to
   * SECTIONITEM; any other type throws.
   */
  override fun getItemViewType(position: Int) = when (dataset?.get(position)) {
    is TravelPost -> POSTITEM
    is SectionObject -> SECTIONITEM
    else -> throw IllegalArgumentException("Invalid type of data " + position)
  }

  override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
    val element = dataset!![position]
    // The holder type matches the element type, because both come from getItemViewType for the
    // same position.
    when (holder) {
      is TravelPostViewHolder -> holder.bind(element as TravelPost)
      is SectionViewHolder -> holder.bind(element as SectionObject)
      else -> throw IllegalArgumentException()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
    // Any view type other than POSTITEM gets the section layout.
    return when (viewType) {
      POSTITEM -> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false)
        TravelPostViewHolder(view)
      }
      else -> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false)
        SectionViewHolder(view)
      }
    }
  }

  inner class TravelPostViewHolder internal constructor(itemView: View) : BaseViewHolder<TravelPost>(itemView) {
    private val imageViewAvatar: ImageView = itemView.findViewById(R.id.imageViewAvatar)
    private val itemImageView: ImageView = itemView.findViewById(R.id.imageViewMemberDevice)
    private val buttonDelete: AppCompatImageButton = itemView.findViewById(R.id.buttonDelete)
    val itemTitle: TextView = itemView.findViewById(R.id.textViewMemberTitle)
    private val textViewPostContent: TextView = itemView.findViewById(R.id.textViewPostContent)
    private val imageViewPostUserLevel: ImageView = itemView.findViewById(R.id.imageViewUserLevel)
    internal var layout: ConstraintLayout = itemView.findViewById(R.id.member_recycler_item_layout)
    private val textViewMemberLocation: TextView = itemView.findViewById(R.id.textViewMemberLocation)
    private val textViewLike: TextView = itemView.findViewById(R.id.textViewLike)
    private val menuItemHidePosts: MenuItem? = itemView.findViewById<View>(R.id.hidePosts) as MenuItem?
    private val menuItemReportPost: MenuItem? = itemView.findViewById<View>(R.id.reportPost) as MenuItem?
    val buttonSubMenu: AppCompatButton = itemView.findViewById(R.id.buttonSubMenu)
    private val textViewComments: TextView = itemView.findViewById(R.id.textViewComments)
    private val recyclerViewEmoji: RecyclerView = itemView.findViewById(R.id.recyclerViewEmoji)
    /**
     * Each row owns its emoji adapter, so updating one row's emoji URLs leaves the other rows
     * unchanged.
     */
    private val emojiAdapter = ImageAdapter(context, ArrayList())

    init {
      recyclerViewEmoji.adapter = emojiAdapter
      val layoutManager = LinearLayoutManager(context)
      // Emojis are laid out in a single horizontal strip.
      layoutManager.orientation = LinearLayoutManager.HORIZONTAL
      recyclerViewEmoji.layoutManager = layoutManager
    }

    /**
     * Only sends the delete request. The row itself is taken out by the delete button's click
     * handler, which does not wait for this result.
     */
    fun deletePost(id: Int) {
      if (HelperUtilities.checkIfLoggedIn()) {

        mCompositeDisposable.add(NetworkManager.getInstance().deleteTravelBookEntry(HelperUtilities.getAuthToken(context), id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ newsReadResponse -> handleDeletePostResponse(newsReadResponse) }, { throwable -> handleNewsReadError(throwable) }))
      }
    }

    private fun handleDeletePostResponse(newsReadResponse: Response<Void>) {
      // Nothing left to do: the tap has already taken the row out of the list.
    }

    fun handleNewsReadError(error: Throwable) {
      error.printStackTrace()
    }

    /**
     * After a read mark succeeds, the signed-in user's data is fetched again through
     * RxCallsHelper.
     */
    fun handleNewsReadResponse(response: NewsReadResponse) {
      Log.d("NewsReadResponse", "response okay")
      RxCallsHelper.getInstance().getSelfUser(context, mCompositeDisposable)
    }

    /**
     * Collapsed text shows at most two lines; expanded text has no line limit.
     */
    fun setContentExpanded(expanded: Boolean) {
      textViewPostContent.maxLines = if (expanded) Int.MAX_VALUE else 2
    }

    private fun setEmojis(accountEmojis: List<Emoji>) {
      // Emojis without an image URL are skipped, so the strip may be shorter than the emoji list.
      val links = accountEmojis.mapNotNull { emoji -> emoji.imageUrl }

      emojiAdapter.updateUrls(links)
    }

    fun updateLikeView(isLiked: Boolean) {
      textViewLike.isSelected = isLiked
    }

    override fun bind(item: TravelPost) {

      // Rows whose post has no entry skip all the binding below except the emoji step.
      val travelBookEntry = item.travelBookEntry
      travelBookEntry?.let { entry ->
        UserLevel.levelOfValue(travelBookEntry.accountLevel).iconV2()?.let {
          imageViewPostUserLevel.setImageResource(it)
        }
        // The delete button appears only when the adapter was built with deletable set to true.
        buttonDelete.visibility = if (deletable) View.VISIBLE else View.GONE

        buttonDelete.setOnClickListener {
          deletePost(entry.id)
          dataset?.let { datas ->
            val indexOf = datas.indexOf(item)
            // The index is checked because the item may already have left the list, for example
            // after a second tap. In that case nothing is removed, although the delete request has
            // still been sent.
            if (indexOf >= 0) {
              datas.removeAt(indexOf)
              notifyItemRemoved(indexOf)
            }
          }
        }

        textViewPostContent.setOnClickListener {
          // The expanded flag lives on the entry rather than the holder, so a recycled row shows
          // the state of the post it is bound to.
          entry.isExpanded = !entry.isExpanded
          setContentExpanded(entry.isExpanded)
        }
        setContentExpanded(entry.isExpanded)
        textViewPostContent.text = entry.text
        buttonSubMenu.setOnClickListener {
          val wrapper = ContextThemeWrapper(context, R.style.PostPopUpMenuStyle)
          val popup = PopupMenu(wrapper, buttonSubMenu)

          //inflating menu from xml resource
          popup.menuInflater.inflate(R.menu.menu_submenu_post, popup.menu)
          val menu = popup.menu
          // Rebuilds the second menu item's text with the post author's account name appended to
          // it.
          val newMenuItemName = "${menu.getItem(1)} ${entry.accountName}"
          menu.getItem(1).title = newMenuItemName
          //adding click listener
          popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
              R.id.hidePosts -> {
                // Opens the confirmation dialog; nothing is hidden until its Done button is
                // pressed.
                showDialogHidePosts(entry, item)
              }
              R.id.reportPost -> {
                reportManager.makeReport(entry.accountId, "report", "")
              }
            }
            true
          }
          popup.show()
        }
        textViewLike.setOnClickListener {
          // The request is sent with the old flag, then the local state flips. For example, with
          // isLiked false and likesCount 4, addLike is sent, isLiked becomes true and the count
          // shows 5.
          performLike(entry.id, entry.isLiked, "travel-book-entry")
          entry.isLiked = !(entry.isLiked)
          entry.likesCount += if (entry.isLiked) 1 else -1
          textViewLike.text = context.getString(R.string.like_count_text, entry.likesCount)
          updateLikeView(entry.isLiked)
        }
        updateLikeView(entry.isLiked)
        loadProfilePicture(entry.accountLevel, entry.accountProfilePicture, imageViewAvatar)
        itemTitle.text = entry.accountNickName
        // Full opacity is restored on every bind because a recycled holder may still carry the
        // dimmed alpha from a post that was read earlier.
        itemTitle.alpha = 1f
        // Cleared first so that a recycled row shows no stale date when createdAt is null or
        // parsing fails.
        textViewMemberLocation.text = ""
        try {
          val createdAt = entry.createdAt

          // The 'Z' pattern expects an offset such as +0000. A parse failure is caught below, and
          // the location text is then left empty.
          createdAt?.let { creationDate ->
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(creationDate)
            // The current date is used if the parse result is null.
            val formattedDate = date ?: Date()

            val formattedDateString = context.getString(com.dalbetec.android.sevenfriday.R.string.created_at_text, entry.countryName
                ?: "", SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(formattedDate))
            textViewMemberLocation.text = formattedDateString
          }

        } catch (exception: Exception) {
          exception.printStackTrace()
        }


        Glide.with(context)
            .load(ApiService.STORAGE_URL + entry.url)
            .placeholder(R.drawable.progress_animation)
            .centerCrop()
            .into(itemImageView)
        // Like and comment counts are formatted through string resources that take the number as
        // an argument.
        textViewLike.text = context!!.getString(R.string.like_count_text, entry.likesCount)
        textViewComments.text = context!!.getString(R.string.comment_count_text, entry.commentsCount)
        layout.isClickable = true
        // The listener is told about every tap. The read request and the dimming only happen when
        // the user is logged in, and the dimming happens without waiting for the server reply.
        layout.setOnClickListener {
          travelPostClickListener.onTravelPostItemClicked(entry)
          if (HelperUtilities.checkIfLoggedIn()) {

            mCompositeDisposable.add(NetworkManager.getInstance().newsRead(HelperUtilities.getAuthToken(context), "application/json", entry.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ newsReadResponse -> handleNewsReadResponse(newsReadResponse) }, { throwable -> handleNewsReadError(throwable) })
            )
            itemTitle.alpha = 0.6f
          }
        }
      }

      // Emojis are set only when the entry has an emoji list; a null list leaves the strip
      // unchanged.
      item.travelBookEntry?.accountEmojis?.let { accountEmojis ->
        setEmojis(accountEmojis)
      }
    }
  }

  inner class SectionViewHolder(itemView: View) : BaseViewHolder<SectionObject>(itemView) {
    private val textViewSectionName: TextView = itemView.findViewById(R.id.textViewSectionName)

    override fun bind(item: SectionObject) {
      textViewSectionName.text = item.title
    }
  }

  /**
   * Typed base class that lets onBindViewHolder pass each holder the element class it expects.
   */
  abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
  }

  /**
   * Opens a modal dialog that tap-outside and back cannot dismiss. The report button sends a
   * "report" and closes the dialog. Undo just closes it. Done sends a "block" for the author and
   * removes all of their posts from the list.
   */
  fun showDialogHidePosts(travelBookEntry: TravelBookEntry, item: TravelPost) {
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.dialog_report)
    val buttonReportPost = dialog.findViewById<Button>(R.id.buttonReportPostDialog) as Button
    val buttonUndo = dialog.findViewById<Button>(R.id.buttonUndo) as Button
    val buttonDone = dialog.findViewById<Button>(R.id.buttonDone) as Button
    val textViewDialogMessage = dialog.findViewById<TextView>(R.id.textViewDialogMessage) as TextView
    // The message is built from two string resources with the author's account name placed between
    // them.
    textViewDialogMessage.text = "${context!!.getString(R.string.you_wont_see_posts_from)} ${travelBookEntry.accountName} ${context.getString(R.string.in_your_feed)}"
    buttonReportPost.setOnClickListener {
      reportManager.makeReport(travelBookEntry.accountId, "report", "")
      dialog.dismiss()
    }
    buttonUndo.setOnClickListener {
      dialog.dismiss()
    }
    buttonDone.setOnClickListener {
      reportManager.makeReport(travelBookEntry.accountId, "block", "")
      removeAllFromUser(item)
      dialog.dismiss()
    }
    dialog.show()
  }


  /**
   * Replaces the list when append is false and adds to it when append is true. Entries from
   * blocked accounts are filtered out before wrapping, and the whole list is then redrawn.
   */
  fun update(travelBookEntries: List<TravelBookEntry>, blockedAccounts: RealmList<BlockedAccountModel>?, append: Boolean) {
    if (!append) {
      dataset?.clear()
    }
    // Each remaining entry is wrapped in a new TravelPost. With blocked IDs {7} and entries from
    // accounts 3, 7 and 9, only the entries from 3 and 9 are added.
    val travelPosts = travelBookEntries.filter { (blockedAccounts == null || blockedAccounts.firstOrNull { blocked -> blocked.id == it.accountId } == null) }.map {
      val post = TravelPost()
      post.travelBookEntry = it
      post
    }

    dataset?.addAll(travelPosts)
    // This second pass also removes older rows from now-blocked accounts, which stay in the list
    // when appending.
    dataset?.let { datas ->
      val selected = ArrayList<Any>()
      blockedAccounts?.forEach { blocked ->
        val filterByBlockedClause = datas.filter { (it as TravelPost).travelBookEntry?.accountId == blocked.id }
        selected.addAll(filterByBlockedClause)
      }
      datas.removeAll(selected)
    }
    notifyDataSetChanged()
  }
}
