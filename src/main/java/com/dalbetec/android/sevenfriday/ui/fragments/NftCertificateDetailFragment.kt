/*
 * Shows one NFT certificate offer passed in as the "availableNft" argument: a card that flips
 * between the certificate view and a bitmap snapshot of it, the intro text, benefit icons, price
 * or countdown, a promo count and a buy or unlock button. onCreate reads the argument and works
 * out isFree from the deadline and price. onViewCreated then runs the setup steps in a fixed
 * order, and later steps overwrite the alpha and visibility set by earlier ones. A successful
 * purchase through InAppPurchase replaces nft, rebuilds the UI and refreshes the stored user from
 * the network.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNftObject
import com.dalbetec.android.sevenfriday.db.model.nft.Nft
import com.dalbetec.android.sevenfriday.db.model.nft.NftObject
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.purchase.InAppPurchase
import com.dalbetec.android.sevenfriday.ui.adapters.IconItemViewAdapter
import com.dalbetec.android.sevenfriday.ui.views.NftCertificateDetailView
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NftCertificateDetailFragment : Fragment() {

    /**
     * Looks up every view once; it is created in onCreateView, so all setup steps must run after
     * that.
     */
    inner class ViewHolder(view: View) {
        internal val relativeLayoutCertificateContainer: RelativeLayout = view.findViewById(R.id.relativeLayoutCertificateContainer)
        internal val frameLayoutViewFlipper: FrameLayout = view.findViewById(R.id.frameLayoutViewFlipper)
        internal val imageViewCertificateDetail: ImageView = view.findViewById(R.id.imageViewCertificateDetail)
        internal val imageViewNft: ImageView = view.findViewById(R.id.imageViewNft)
        internal val nftCertificateDetailView: NftCertificateDetailView = view.findViewById(R.id.nftCertificateDetailView)
        internal val textViewCertificateDetailUnlock: TextView = view.findViewById(R.id.textViewCertificateDetailUnlock)
        internal val textViewNftPromo: TextView = view.findViewById(R.id.textViewNftPromo)
        internal val textViewNftPrice: TextView = view.findViewById(R.id.textViewNftPrice)
        internal val textViewNftIntro: TextView = view.findViewById(R.id.textViewNftIntro)
        internal val textViewTapAndTurn: TextView = view.findViewById(R.id.textTapAndTurn)
        internal val recyclerViewNftBenefits: RecyclerView = view.findViewById(R.id.recyclerViewNftBenefits)

        internal val buttonBuy: Button = view.findViewById(R.id.buttonBuy)
    }

    /**
     * Starts as availableNft.nft and is replaced when a purchase succeeds; null means the
     * certificate is not owned, and most display branches key off that.
     */
    private var nft: NftObject? = null
    private lateinit var availableNft: AvailableNftObject

    private lateinit var viewHolder: ViewHolder
    private var isAnimationInProgress = false
    private var isFree: Boolean = false
    private lateinit var currentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "availableNft" argument throws here, so callers must always supply it.
        availableNft = arguments?.getParcelable("availableNft")!!
        nft = availableNft.nft
        val price = availableNft.price

        // Handle different scenarios to determine if NFT is free
        isFree = when {
            !availableNft.deadline.isNullOrEmpty() -> {
                // The XXX pattern reads ISO offsets such as "+02:00" or "Z"; a string in any other
                // format makes parse throw, and nothing here catches it. Example: deadline
                // tomorrow with price null or 0 gives true, and price 5 gives false.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
                val deadline = simpleDateFormat.parse(availableNft.deadline!!)!!
                val today = Date()
                // Free only while the deadline is still ahead and no price is set (null or 0).
                // This branch runs for any non-empty deadline, so the next branch only sees a null
                // or empty deadline.
                deadline.time - today.time > 0 && (price == null || price == 0)
            }
            availableNft.deadline.isNullOrEmpty() -> {
                // With no deadline, the NFT is free only when there is also no timeLeft and no
                // price. For example, timeLeft null and price 0 gives true.
                availableNft.timeLeft == null && (price == null || price == 0)
            }
            else -> {
                false
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_nft_certificate_detail, container, false)
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onDestroy() {
        // Clears the listener registered in initBuyButton so purchase callbacks are no longer
        // routed to this fragment.
        InAppPurchase.getInstance().getInstance(requireContext()).setInAppPurchaseListener(null)
        super.onDestroy()
    }

    /**
     * setupNftViewFlip goes first so its posted snapshot runs after layout, and by then
     * setupNftDetail has already filled the view. setupNFTAvailability goes last so its alpha and
     * visibility win.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNftViewFlip()
        setupNftDetail()
        setupUI(nft)
        initNftPrice()
        initNftPromo()
        initBuyButton()
        setupNFTAvailability()
    }

    /**
     * visibleView is the face to show and is made visible before it animates in, while the
     * out-animation targets the face being hidden. Both sets start together.
     */
    private fun flipCard(context: Context, visibleView: View, inVisibleView: View, completionHandler: () -> Unit) {
        try {
            visibleView.visibility = View.VISIBLE
            val outAnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_out) as AnimatorSet
            outAnimatorSet.setTarget(inVisibleView)

            val inAnimatorSet = AnimatorInflater.loadAnimator(context, R.animator.card_flip_left_in) as AnimatorSet
            inAnimatorSet.setTarget(visibleView)

            inAnimatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator) {}

                override fun onAnimationCancel(p0: Animator) {}

                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    // The old face is hidden only when the in-animation ends, so both faces stay
                    // drawn during the turn.
                    inVisibleView.visibility = View.GONE
                    completionHandler()
                }
            })

            outAnimatorSet.start()
            inAnimatorSet.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renders nftCertificateDetailView at its current size into an ARGB_8888 bitmap and returns
     * null before layout, when width or height is 0. A 1080x720 view gives 1080*720*4 = 3,110,400
     * bytes.
     */
    internal fun getImageCapture(): Bitmap? {
        val w: Int = viewHolder.nftCertificateDetailView.width
        val h: Int = viewHolder.nftCertificateDetailView.height
        if (w > 0 && h > 0) {
            val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            viewHolder.nftCertificateDetailView.draw(canvas)

            return bitmap
        }
        return null
    }

    private fun initBuyButton() {
        val buyText = if (isFree) {
            resources.getString(R.string.unlock)
        } else {
            // For example, a price of 25 gives the buy_the_nft_for string followed by " 25 USD".
            resources.getString(R.string.buy_the_nft_for) + " " + availableNft.price + " USD"
        }
        viewHolder.buttonBuy.text = buyText

        val inAppPurchase = InAppPurchase.getInstance().getInstance(requireContext())
        // Paid purchases report back through this listener. A non-null Nft becomes the new owned
        // nft, and a null one is ignored.
        inAppPurchase.setInAppPurchaseListener(object : InAppPurchase.InAppPurchaseListener {
            override fun onPurchaseSuccess(nft: Nft?) {
                nft?.let {
                    this@NftCertificateDetailFragment.nft = NftObject.newInstance(it)
                    setupUI(this@NftCertificateDetailFragment.nft)
                    updateUser()
                }
            }

            override fun onPurchaseFailed() {
            }

        })

        // Free items are unlocked through the callback form of buyProduct. Paid items go through
        // the activity form, whose result arrives through the listener above.
        viewHolder.buttonBuy.setOnClickListener {
            if (isFree) {

                inAppPurchase.buyProduct(availableNft, completionHandler = {
                    setupUI(NftObject.newInstance(it.nft))
                    updateUser()
                    Toast.makeText(context, "Unlock successfully", Toast.LENGTH_LONG).show()
                }, errorHandler = {
                    it.printStackTrace()
                    Toast.makeText(context, "Unlock failed", Toast.LENGTH_LONG).show()
                })
            } else {
                inAppPurchase.buyProduct(availableNft, requireActivity())
            }
        }
    }

    private fun initNftImage() {
        availableNft.image?.let {
            Glide.with(this)
                .load(it)
                .placeholder(R.drawable.progress_animation)
                .into(viewHolder.imageViewNft)
        }
    }

    private fun initNftPrice() {
        // A future deadline shows a countdown, and a past deadline shows the price, or hides the
        // price text when there is no price. Without a deadline only the ownership check at the
        // end applies.
        val today = Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        // An empty deadline string counts as no deadline.
        val deadline = availableNft.deadline?.takeIf { it.isNotEmpty() }?.let { simpleDateFormat.parse(it) }
        if (deadline != null) {
            if (deadline.time - today.time > 0) {
                // Integer division truncates. 50 hours left gives days 2 and remain 2, shown as
                // "Unlock\n2 days 2 hours", and 59 minutes left shows "0 days 0 hours".
                val hours: Long = (deadline.time - today.time) / 1000 / 60 / 60
                val days: Long = hours / 24
                val remain: Long = hours - days * 24
                val text = "$days days $remain hours"
                viewHolder.textViewNftPrice.text = "Unlock\n$text"
                viewHolder.imageViewNft.alpha = 0.3f
            } else {
                val priceText = resources.getString(R.string.price) + " " + availableNft.price + " USD"
                viewHolder.textViewNftPrice.text = priceText
                viewHolder.imageViewNft.alpha = 0.3f

                // The empty let body keeps the price text, so it is hidden only when price is
                // null.
                availableNft.price?.let {
                } ?: run {
                    viewHolder.textViewNftPrice.visibility = View.GONE
                }
            }
        }

        // An owned NFT undoes any dimming done above and hides the unlock label.
        if (availableNft.nft != null) {
            viewHolder.imageViewNft.alpha = 1f
            viewHolder.textViewCertificateDetailUnlock.visibility = View.GONE
        }
    }

    private fun initNftPromo() {
        // Unowned items show the remaining certificate count through a format string and are
        // dimmed; owned items hide the promo. context?. leaves the text unset when the fragment is
        // detached.
        if (nft == null) {
            availableNft.nftCertificatePromoInfo?.let { promoInfo ->
                val remaining = promoInfo.certificatesRemaining
                viewHolder.textViewNftPromo.text = context?.resources?.getString(R.string.remaining, remaining)
            }
            viewHolder.imageViewNft.alpha = 0.3f
        } else {
            viewHolder.textViewNftPromo.visibility = View.GONE
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what CheckResult would flag.
     */
    @SuppressLint("CheckResult")
    private fun updateUser() {
        // Fetches the current user with the stored auth token on a new thread and delivers the
        // result on the main thread, where onGetUserSuccess saves it.
        NetworkManager.getInstance()
            .getSelfUser(HelperUtilities.getAuthToken(requireContext()))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onGetUserSuccess(it) }, { onGetUserError(it) }
            )
    }

    private fun onGetUserSuccess(userData: UserData) {
        DatabaseUtilities.getInstance().setupUser(userData.user)
    }

    private fun onGetUserError(t: Throwable) {
        t.printStackTrace()
    }

    /**
     * Only applies when availableNft carries no owned nft. With neither a deadline nor a timeLeft,
     * the item can only be unlocked, so the unlock label replaces the price text. Otherwise the
     * unlock label is hidden and alpha follows the fragment's nft.
     */
    private fun setupNFTAvailability() {
        if (availableNft.nft == null) {
            if (availableNft.deadline.isNullOrEmpty() && availableNft.timeLeft == null) {
                viewHolder.imageViewNft.alpha = 0.3f
                viewHolder.textViewCertificateDetailUnlock.visibility = View.VISIBLE
                viewHolder.textViewNftPrice.visibility = View.GONE
            } else {
                viewHolder.textViewCertificateDetailUnlock.visibility = View.GONE
                if (nft == null) {
                    viewHolder.imageViewNft.alpha = 0.3f
                } else {
                    viewHolder.imageViewNft.alpha = 1f
                }
            }
        }
    }

    private fun setupNftDetail() {
        viewHolder.nftCertificateDetailView.setItem(availableNft)
    }

    private fun setupNftViewFlip() {
        val relativeLayoutCertificateContainer = viewHolder.relativeLayoutCertificateContainer
        // The certificate container is the front face at start, and currentView is compared by
        // reference to choose the flip direction.
        currentView = relativeLayoutCertificateContainer
        val imageViewCertificateDetail = viewHolder.imageViewCertificateDetail
        viewHolder.frameLayoutViewFlipper.setOnClickListener {
            // Clicks during a running flip are ignored so the two faces cannot end up animating
            // against each other.
            if (isAnimationInProgress) return@setOnClickListener
            val context = it.context
            if (currentView == relativeLayoutCertificateContainer) {
                currentView = imageViewCertificateDetail
                flipCard(context, imageViewCertificateDetail, relativeLayoutCertificateContainer) {
                    isAnimationInProgress = false
                }
            } else {
                currentView = relativeLayoutCertificateContainer
                flipCard(context, relativeLayoutCertificateContainer, imageViewCertificateDetail) {
                    isAnimationInProgress = false
                }
            }
            // This is set after flipCard returns; the completion handler clears it later, when the
            // in-animation ends.
            isAnimationInProgress = true
        }

        // post defers the snapshot until after layout, so the certificate view has a size. The
        // back face then shows that bitmap and starts hidden; if the capture is null it simply
        // stays empty.
        imageViewCertificateDetail.post {
            val capture = getImageCapture()
            capture?.let {
                imageViewCertificateDetail.setImageBitmap(capture)
            }
            imageViewCertificateDetail.visibility = View.GONE
        }

    }

    /**
     * An owned nft hides the price and buy button, shows full alpha, and uses the nft's intro and
     * icons. An unowned one hides the tap-and-turn hint, dims the image, and uses availableNft's
     * intro and icons. The adapter is replaced only when iconItems is non-null, and the image is
     * always reloaded.
     */
    private fun setupUI(nft: NftObject?) {
        if (nft != null) {
            viewHolder.textViewNftPrice.visibility = View.GONE
            viewHolder.buttonBuy.visibility = View.GONE
            viewHolder.imageViewNft.alpha = 1F
            viewHolder.textViewNftIntro.text = nft.intro
            nft.iconItems?.let {
                viewHolder.recyclerViewNftBenefits.adapter = IconItemViewAdapter(it)
            }
        } else {
            viewHolder.textViewTapAndTurn.visibility = View.GONE
            viewHolder.textViewNftIntro.text = availableNft.intro
            viewHolder.imageViewNft.alpha = 0.3f
            availableNft.iconItems?.let {
                viewHolder.recyclerViewNftBenefits.adapter = IconItemViewAdapter(it)
            }
        }
        initNftImage()
    }

}
