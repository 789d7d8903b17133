/*
 * Shows the detail screen for one collectible, built from the AvailableNftObject passed in the
 * arguments under "availableNft". onCreate reads that object and works out from its deadline
 * whether the item can be unlocked for free. onViewCreated then fills the views through the
 * ViewHolder made in onCreateView, so these steps need the view to exist. A purchase goes through
 * the shared InAppPurchase instance; on success the screen redraws as owned and the user record is
 * fetched again and stored in the database. Glide downloads the preview and the original into
 * external cache files, and the share button sends the image file.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNftObject
import com.dalbetec.android.sevenfriday.db.model.nft.Nft
import com.dalbetec.android.sevenfriday.db.model.nft.NftObject
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.purchase.InAppPurchase
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ShareUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NftCollectiblesDetailFragment : Fragment() {

    /**
     * True only while the deadline lies in the future; it switches the buy button between the
     * unlock and the paid label.
     */
    private var isFree: Boolean = false
    private var isAnimatedContent: Boolean = false

    /**
     * Non-null when the collectible is owned; it starts as availableNft.nft and is replaced after
     * a successful purchase.
     */
    private var nft: NftObject? = null
    /**
     * Set only when the download for availableNft.image completes; until then sharing does
     * nothing.
     */
    private var imageFile: File? = null
    private var videoFile: File? = null
    private lateinit var availableNft: AvailableNftObject

    private lateinit var viewHolder: ViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // A missing argument makes onCreate throw, so this screen cannot be opened without an
        // AvailableNftObject.
        arguments?.getParcelable<AvailableNftObject>("availableNft")?.let {
            availableNft = it
            nft = availableNft.nft
            var isFutureDate = false
            availableNft.deadline?.let { stringDate ->
                val date = Date()
                // The pattern expects ISO 8601 with an offset, e.g. "2030-05-01T12:00:00+02:00"; a
                // string in another form makes parse throw.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                val due = sdf.parse(stringDate)
                isFutureDate = (due!!.time - date.time) > 0
            }
            // A null deadline leaves this false, so the paid label is shown.
            isFree = isFutureDate
        } ?: throw NullPointerException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nft_collectibles_detail, container, false).also {
            viewHolder = ViewHolder(it)
        }
    }

    override fun onDestroy() {
        // Replaces the listener installed in initBuyButton with null so the shared purchase
        // instance no longer refers to this fragment.
        InAppPurchase.getInstance().getInstance(requireContext()).setInAppPurchaseListener(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI(nft)
        initNftTimeLeft()
        initNftPrice()
        initBuyButton()
        initNftName()
        initAboutButton()

        viewHolder.buttonShare.setOnClickListener {
            showImageContentShare()
        }
    }

    private fun setupUI(nft: NftObject?) {
        // When nft is non-null the item is owned: time left, price and buy button are hidden, and
        // the title and intro are filled in. The image is loaded in both cases.
        Log.d("TAG", nft.toString())
        nft?.let {
            Log.d("TAG", nft.toString())
            viewHolder.textViewNftTimeLeft.visibility = View.GONE
            viewHolder.textViewNftPrice.visibility = View.GONE
            viewHolder.buttonBuy.visibility = View.GONE
            viewHolder.textViewNftTitle.text = resources.getString(R.string.nft_collectibles)
            viewHolder.textViewIntro.text = nft.intro
        }

        initNftImage()
    }

    private fun initAboutButton() {
        viewHolder.buttonAbout.setOnClickListener {
        }
    }

    private fun initBuyButton() {
        // With a price of 10 the paid label reads the buy_the_nft_for string followed by " 10
        // USD".
        val buttonText = if (isFree) {
            resources.getString(R.string.unlock)
        } else {
            resources.getString(R.string.buy_the_nft_for) + ' ' + availableNft.price + " USD"
        }
        viewHolder.buttonBuy.text = buttonText

        val inAppPurchase = InAppPurchase.getInstance().getInstance(requireContext())
        inAppPurchase.setInAppPurchaseListener(object : InAppPurchase.InAppPurchaseListener {
            // The purchased Nft is wrapped in a new NftObject so that setupUI takes the owned
            // branch and hides the buy controls.
            override fun onPurchaseSuccess(nft: Nft?) {
                nft?.let {
                    this@NftCollectiblesDetailFragment.nft = NftObject.newInstance(it)
                    setupUI(this@NftCollectiblesDetailFragment.nft)
                    updateUser()
                }
            }

            override fun onPurchaseFailed() {
            }
        })

        viewHolder.buttonBuy.setOnClickListener {
            inAppPurchase.buyProduct(availableNft, requireActivity())
        }
    }

    private fun initNftTimeLeft() {
        // Only changes the screen for items that are not owned.
        if (availableNft.nft == null) {
            // With neither a deadline nor a time left, the image is dimmed and the unlock hint is
            // shown instead of timing and price.
            if (availableNft.deadline.isNullOrEmpty() && availableNft.timeLeft == null) {
                viewHolder.imageViewNft.alpha = 0.3f
                viewHolder.textViewCollectibleDetailUnlock.visibility = View.VISIBLE
                viewHolder.textViewNftTimeLeft.visibility = View.GONE
                viewHolder.textViewNftPrice.visibility = View.GONE
            } else {
                viewHolder.textViewCollectibleDetailUnlock.visibility = View.GONE
                viewHolder.imageViewNft.alpha = 1.0f
                viewHolder.textViewNftTimeLeft.visibility = View.VISIBLE
            }

            availableNft.deadline?.let {
                val date = Date()
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                val due = sdf.parse(it)
                val diff: Long = due!!.time - date.time

                if (diff > 0) {
                    // Both values come from integer division, so minutes are dropped. For example,
                    // a difference of 90,000,000 ms (25 h) gives dayCount 1 and hours 25 - 24 = 1.
                    val dayCount =
                        (due.time - date.time) / (24 * 60 * 60 * 1000)
                    val hours =
                        (due.time - date.time) / (60 * 60 * 1000) - 24 * dayCount
                    viewHolder.textViewNftTimeLeft.text =
                        resources.getString(R.string.time_left) + " " + dayCount + " days " + hours + " hours"
                } else {
                    viewHolder.textViewNftTimeLeft.text = resources.getString(R.string.zero_time_left)
                    viewHolder.textViewNftPrice.setTypeface(null, Typeface.BOLD)
                    viewHolder.buttonBuy.text = resources.getString(R.string.buy)
                }
            } ?: run {
                viewHolder.textViewNftTimeLeft.text = resources.getString(R.string.zero_time_left)
                viewHolder.textViewNftPrice.setTypeface(null, Typeface.BOLD)
                viewHolder.buttonBuy.text = resources.getString(R.string.buy)
            }
        }
    }

    private fun initNftName() {
        viewHolder.textViewNftName.text = availableNft.name
    }

    private fun initNftPrice() {
        viewHolder.textViewNftPrice.text = resources.getString(R.string.price) + " " + availableNft.price + " USD"
        // Uses the nft field, which is cleared by no code, so after a purchase the price only
        // stays hidden through setupUI. The price is made visible for unowned items that have a
        // deadline or a time left.
        if (nft == null && !(availableNft.deadline.isNullOrEmpty() && availableNft.timeLeft == null)) {
            viewHolder.textViewNftPrice.visibility = View.VISIBLE
        }
        // without a price the price label is hidden
        if (availableNft.price == null) {
            viewHolder.textViewNftPrice.visibility = View.GONE
        }
    }

    private fun initNftImage() {
        // The original is stored as file type 1 (videoFile). The preview image is stored as type 0
        // (imageFile) and is also drawn into the image view.
        availableNft.originalUrl?.let {
            loadFile(it, 1)
        }

        availableNft.image?.let {
            loadFile(it, 0)

            Glide.with(this)
                .load(it)
                .placeholder(R.drawable.progress_animation)
                .into(viewHolder.imageViewNft)
        }
    }

    /**
     * Downloads the url through Glide as a file and copies it into external cache under its last
     * path segment. fileType 0 fills imageFile and any other value fills videoFile.
     */
    private fun loadFile(url: String, fileType: Int) {
        // file name after the last slash, e.g. "file.gif"
        val fileName = url.substringAfterLast("/")
        Log.d("AAA", "  availableNft.image: $url filename:$fileName")
        Glide.with(this)
            .asFile()
            .load(url)
            .placeholder(R.drawable.progress_animation)
            .into(object: CustomTarget<File>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    // Both downloads write this flag, so it reflects whichever file finished last.
                    isAnimatedContent = fileName.endsWith(".gif")
                    val file = FileUtils.saveToExternalCache(requireContext(), resource, fileName)
                    if (fileType == 0) {
                        imageFile = file
                    } else {
                        videoFile = file
                    }
                }
            })

    }

    /**
     * The returned disposable is not kept, so the request is not cancelled when the fragment goes
     * away.
     */
    @SuppressLint("CheckResult")
    private fun updateUser() {

        // The request runs on a new thread and its result is delivered on the main thread, where
        // the handlers below touch the database and log errors.
        NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(requireContext()))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onGetUserSuccess(it)
            }, {
                onGetUserError(it)
            })
    }

    private fun onGetUserSuccess(userData: UserData) {
        // Stores the fresh user from the response in the local database, for example so that
        // ownership gained through the purchase is kept.
        DatabaseUtilities.getInstance().setupUser(userData.user)
    }

    private fun onGetUserError(t: Throwable) {
        t.printStackTrace()
    }

    /**
     * The negative button shares the image file and the positive button shares the video file.
     * Each choice does nothing if its download has not completed.
     */
    private fun showContentShareDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.share_nft_collectible_file_content_title))
            .setNegativeButton(R.string.share_image) { dialogInterface, _ ->
                dialogInterface.dismiss()
                imageFile?.let {
                    ShareUtil.shareImageFile(requireContext(), it)
                }
            }
            .setPositiveButton(R.string.share_video) { dialogInterface, _ ->
                dialogInterface.dismiss()
                videoFile?.let {
                    ShareUtil.shareImageFile(requireContext(), it)
                }
            }
            .show()
    }

    private fun showImageContentShare() {
        // Shares only the preview image; tapping before its download completes has no effect.
        imageFile?.let {
            ShareUtil.shareImageFile(requireContext(), it)
        }

    }

    /**
     * Looks up each view once per inflated layout. The share control is looked up as a TextView,
     * so only TextView behaviour is used through it.
     */
    inner class ViewHolder(view: View) {
        internal val imageViewNft = view.findViewById<ImageView>(R.id.imageViewNft)
        internal val textViewCollectibleDetailUnlock =
            view.findViewById<TextView>(R.id.textViewCollectibleDetailUnlock)
        internal val textViewNftName = view.findViewById<TextView>(R.id.textViewNftName)
        internal val textViewNftTimeLeft = view.findViewById<TextView>(R.id.textViewNftTimeLeft)
        internal val textViewNftPrice = view.findViewById<TextView>(R.id.textViewNftPrice)
        internal val textViewNftTitle = view.findViewById<TextView>(R.id.textViewNftTitle)
        internal val textViewIntro = view.findViewById<TextView>(R.id.textViewIntro)
        internal val buttonAbout = view.findViewById<Button>(R.id.buttonAbout)
        internal val buttonBuy = view.findViewById<Button>(R.id.buttonBuy)
        internal val buttonShare = view.findViewById<TextView>(R.id.nft_collectible_share_button)
    }

}
