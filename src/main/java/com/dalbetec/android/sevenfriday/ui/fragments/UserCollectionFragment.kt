/*
 * Shows the signed-in user's profile screen: a completion ring and name, a row of owned products,
 * a feed row, rows for cards, certificates and NFTs, and special buttons. Each part is filled from
 * the local Realm user record or from NetworkManager and ProductManager calls. Setup follows the
 * lifecycle: onCreate opens Realm and the disposable container, onCreateView inflates the layout
 * and builds the ViewHolder, onViewCreated wires listeners and attaches adapters, and onResume
 * reloads data into the lists those adapters already hold. The cards, certificates and
 * nftCollectibles lists are shared by reference with their adapters, so loaders clear and refill
 * them and then notify the adapter. Network subscriptions go into one CompositeDisposable, which
 * onDestroy clears before it closes Realm.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CardItemModel
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.model.UserCollectionGridViewItemModel
import com.dalbetec.android.sevenfriday.db.model.UserCollectionRecyclerDataModel
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNftObject
import com.dalbetec.android.sevenfriday.db.model.nft.IconItemObject
import com.dalbetec.android.sevenfriday.db.model.nft.NftCertificatePromoInfo
import com.dalbetec.android.sevenfriday.db.model.nft.NftObject
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.factory.AppDialog
import com.dalbetec.android.sevenfriday.ui.SpacesItemDecoration
import com.dalbetec.android.sevenfriday.ui.activites.AboutUpo7fActivity
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.LegalAndInformationActivity
import com.dalbetec.android.sevenfriday.ui.activites.NftDetailActivity
import com.dalbetec.android.sevenfriday.ui.adapters.CardsAdapter
import com.dalbetec.android.sevenfriday.ui.adapters.CollectionItemClickListener
import com.dalbetec.android.sevenfriday.ui.adapters.MyFeedRecyclerAdapter
import com.dalbetec.android.sevenfriday.ui.adapters.NFTAdapter
import com.dalbetec.android.sevenfriday.ui.adapters.UserCollectionImageCallback
import com.dalbetec.android.sevenfriday.ui.adapters.UserCollectionRecyclerViewAdapter
import com.dalbetec.android.sevenfriday.ui.newsfeed.TravelPostClickListener
import com.dalbetec.android.sevenfriday.ui.toolbar.ProfileToolbar
import com.dalbetec.android.sevenfriday.ui.toolbar.ProfileToolbarView
import com.dalbetec.android.sevenfriday.ui.views.SpecialButtonView
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.DifferentColorCircularBorder
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.NFTType
import com.dalbetec.android.sevenfriday.util.ProductManager
import com.dalbetec.android.sevenfriday.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import retrofit2.Response

/**
 * Acts as the listener passed as this to CardsAdapter and UserCollectionRecyclerViewAdapter, so
 * their item clicks come back to the override methods below.
 */
class UserCollectionFragment : Fragment(), CardsAdapter.CardItemClickListener,
        CollectionItemClickListener, UserCollectionImageCallback {
    /**
     * Backing list handed to the cards CardsAdapter; loadNftWatchCollectible changes it in place
     * and never replaces it, so the adapter always sees the current contents.
     */
    private val cards = arrayListOf<CardItemModel>()
    /**
     * Backing list for the certificates CardsAdapter; loadCertificates refills it in place, and
     * the promo info handler attaches data to its items.
     */
    private val certificates =  arrayListOf<CardItemModel>()
    /**
     * Opened in onCreate and closed in onDestroy; every Realm query in this class runs on this
     * instance, so none may run after onDestroy.
     */
    private lateinit var realm: Realm
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Built in onCreateView from the inflated layout; every method that touches views goes through
     * it, so none of them may run before onCreateView.
     */
    private lateinit var viewHolder: UserCollectionFragment.ViewHolder
    private lateinit var fragmentView: View
    /**
     * Set in onCreateView and read by the recycler setup, the coupon lookup and the delete-account
     * call.
     */
    private lateinit var mContext: Context
    /**
     * Starts empty and is handed to MyFeedRecyclerAdapter; feed entries arrive later through the
     * adapter's update call in loadTravelEntities.
     */
    private var listMyFeed: MutableList<TravelBookEntry> = arrayListOf()

    private val CAMERA_REQUEST = 1
    /**
     * Reread from HelperUtilities each time the collection row is built; when true, one extra
     * placeholder item is added to that row.
     */
    private var hasCoupon = false
    /**
     * Thumbnail URL of the special profile picture last set successfully from this screen;
     * onUserImageClicked compares against it to avoid sending the same picture again.
     */
    private var profilePictureUrl: String? = null
    /**
     * Picture chosen in onUserImageClicked while its request is pending; it is copied into
     * profilePictureUrl only when the response succeeds.
     */
    private var tempUserProfilePictureImage: String? = null

    /**
     * Backing list for NFTAdapter, refilled in place by loadNftCollectibles.
     */
    private val nftCollectibles = arrayListOf<AvailableNft>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        realm = Realm.getDefaultInstance()

        mCompositeDisposable = CompositeDisposable()

        // The host must be a DrawerActivity: the cast throws for any other activity type, and the
        // !! throws if the fragment is not attached.
        val drawerActivity = activity as DrawerActivity?
        val actionBar = drawerActivity!!.supportActionBar

        // The up arrow is enabled only when the activity has an action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        drawerActivity.showOnly7FLogoOnActionBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_user_collection_collapseble, container, false)
        viewHolder = ViewHolder(fragmentView)
        // mContext is set here, before onViewCreated runs the setup methods that read it.
        mContext = requireContext()
        return fragmentView
    }

    override fun onDestroy() {
        // The isInitialized checks keep onDestroy from throwing if onCreate did not reach these
        // assignments. Clearing disposes pending network subscriptions, so their callbacks do not
        // run afterwards.
        if (this::mCompositeDisposable.isInitialized) {
            mCompositeDisposable.clear()
        }
        if (this::realm.isInitialized) {
            // Realm is closed only after the disposables have been cleared.
            realm.close()
        }
        super.onDestroy()
    }

    // Profile completion in percent: country 33, picture 34, phone 33
    private fun checkUserComplete(): String {
        // Only the first User row is read. With no user, every field is null and the result is
        // "0"; with country and phone but no picture it is "66"; with all three it is "100".
        val user = realm.where(User::class.java).findFirst()
        var percent = 0
        val country = user?.country
        val phone = user?.phone
        if (country != null) {
            percent += 33
        }
        val picture = user?.profilePicture
        if (picture != null) {
            percent += 34
        }

        if (phone != null) {
            percent += 33
        }
        return percent.toString()
    }

    private fun focusOnView(view: View) {
    }

    private fun initializeUIElements() {
        val userCompletePercent = checkUserComplete()
        // Example: at 66 percent the label is the profile string, a space, "66", and then the
        // complete string.
        val completeString = resources.getString(R.string.profile) + " " + userCompletePercent + resources.getString(R.string.complete)
        viewHolder.profileComplete.text = completeString

        // Clearing the state list animators removes the default press elevation animation from
        // these three buttons.
        viewHolder.editButton.stateListAnimator  = null
        viewHolder.myCollectionButton.stateListAnimator  = null
        viewHolder.myCardsButton.stateListAnimator  = null


        viewHolder.editButton.setOnClickListener { _ ->
            findNavController().navigate(R.id.nav_settings)
        }

        // Launched with request code 1, which onActivityResult checks to handle a logout or
        // account deletion returned by that screen.
        viewHolder.buttonLegalAndInformation.setOnClickListener { _ ->
            startActivityForResult(
                Intent(requireContext(), LegalAndInformationActivity::class.java),
                1
            )
        }

        val diff = DifferentColorCircularBorder(viewHolder.userImageLayout)
        // The sweep is percent*360/100, truncated; 66 gives 237. At 25 or more the portions are
        // gray 270–360, gray 0–147 (237 minus 90) and red 147–270; at 100 the red portion runs
        // from 270 to 270. Below 25, which from checkUserComplete can only be 0, the portions are
        // gray 270–0, red 270–360 and red 0–270.
        if (userCompletePercent.toInt() >= 25) {
            diff.addBorderPortion(FacebookSdk.getApplicationContext(), resources.getColor(R.color.textview_gray), 270, 360)
            diff.addBorderPortion(FacebookSdk.getApplicationContext(), resources.getColor(R.color.textview_gray), 0, (userCompletePercent.toFloat()*360/100).toInt()-90)
            diff.addBorderPortion(FacebookSdk.getApplicationContext(), resources.getColor(R.color.sevenfriday_red), (userCompletePercent.toFloat()*360/100).toInt()-90, 270)
        }else {
            diff.addBorderPortion(FacebookSdk.getApplicationContext(), resources.getColor(R.color.textview_gray), 270, (userCompletePercent.toFloat()*360/100).toInt())
            diff.addBorderPortion(FacebookSdk.getApplicationContext(), resources.getColor(R.color.sevenfriday_red), (userCompletePercent.toFloat()*360/100).toInt()+270, 360)
            diff.addBorderPortion(FacebookSdk.getApplicationContext(), resources.getColor(R.color.sevenfriday_red), 0, 270)
        }

        viewHolder.myCollectionButton.setOnClickListener { _ ->
            findNavController().navigate(R.id.nav_my_collection)
        }

        // The cards and certificates buttons open the same destination and differ only in the
        // nft_type and Title arguments.
        viewHolder.myCardsButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("nft_type", NFTType.WATCH_COLLECTIBLE.value)
            bundle.putString("Title", "MY CARDS")
            findNavController().navigate(R.id.nav_my_cards, bundle)
        }

        viewHolder.myCertificatesButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("nft_type", NFTType.WATCH.value)
            bundle.putString("Title", "NFT CERTIFICATES")
            findNavController().navigate(R.id.nav_my_cards, bundle)
        }
        val user = realm.where(User::class.java).findFirst()
        val name = user?.name
        // An empty or missing name shows the literal placeholder "Name".
        if (name == null || name.isEmpty()) {
            viewHolder.userName.text = "Name"
        } else {
            viewHolder.userName.text = name
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 belongs to the legal and information screen launched above. Results other
        // than RESULT_OK are ignored, and logout is checked before delete_account, so an intent
        // carrying both only logs out.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getBooleanExtra("logout", false)) {
                    (activity as DrawerActivity?)!!.logout()
                } else if (data != null && data.getBooleanExtra("delete_account", false)){
                    deleteAccount()
                }
            }
        }
    }

    private fun deleteAccount() {
        // The request runs on the io scheduler and results arrive on the main thread. Success logs
        // out through the host DrawerActivity, and failure shows a toast; clearing in onDestroy
        // disposes the request.
        mCompositeDisposable.add(NetworkManager.getInstance().deleteAccount(HelperUtilities.getAuthToken(mContext))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({ (activity as DrawerActivity?)!!.logout() }, {
                it.printStackTrace()
                Toast.makeText(mContext, "Account could not be deleted", Toast.LENGTH_SHORT).show()
            }))
    }

    private fun initMyCollectionHorizontalRecyclerView() {
        val list = arrayListOf<MyProduct>()
        // Only the first User is used; when its product list is null, the row holds only the
        // trailing placeholder items.
        if (realm.where(User::class.java).findFirst()?.myProducts != null) {
            list.addAll(realm.where(User::class.java).findFirst()?.myProducts as List<MyProduct>)
        }
        val recyclerItemList = ArrayList<UserCollectionRecyclerDataModel>()
        for (myProduct in list) {
            Log.d("USERCOLLECTION", "Product " + myProduct)
            Log.d("USERCOLLECTION", "Product " + myProduct.speciality)
            val imagesForProduct = ProductManager.getImagesForSelectedProductId(myProduct)
            var productIdForImages = myProduct.productIdForImages
            // Falls back to productId when no separate image id is stored.
            if (productIdForImages == null)
                productIdForImages = myProduct.productId
            // A product with a null or empty image list is left out of the row.
            if (!imagesForProduct.isNullOrEmpty()) {
                recyclerItemList.add(UserCollectionRecyclerDataModel(myProduct.id, imagesForProduct[0].thumbnailUrl, myProduct.productId, productIdForImages, myProduct.speciality))
            }
        }
        // Example: two products with images and a coupon give four items: the two products, the
        // coupon placeholder and the final placeholder.
        hasCoupon = HelperUtilities.getGotCoupon(mContext)
        if (hasCoupon) {
            //Add item to recycler view
            recyclerItemList.add(UserCollectionRecyclerDataModel(0,"", 0))
        }

        // This placeholder is added in every case, so the row always ends with it, even when there
        // are no products.
        recyclerItemList.add(UserCollectionRecyclerDataModel(0,"", 0))

        viewHolder.recyclerViewMyCollection.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives this fragment as its callback, so taps on items return to the
        // collection click overrides below.
        viewHolder.recyclerViewMyCollection.adapter = UserCollectionRecyclerViewAdapter(recyclerItemList, mContext, this)
    }

    private fun initMyFeedRecyclerView() {
        viewHolder.recyclerViewUSerCollectionMyFeed.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val spacing = 8
        viewHolder.recyclerViewUSerCollectionMyFeed.addItemDecoration(SpacesItemDecoration(spacing, 0))
        // Taps on feed items are forwarded to onFeedItemSelected.
        viewHolder.recyclerViewUSerCollectionMyFeed.adapter = MyFeedRecyclerAdapter(this.listMyFeed, 64f, requireContext(), object : TravelPostClickListener {
            override fun onTravelPostItemClicked(travelBookEntry: TravelBookEntry) {
                onFeedItemSelected(travelBookEntry)
            }
        })
    }

    private fun loadTravelEntities() {
        // This local name shadows the listMyFeed field, which is left unchanged here.
        val listMyFeed = realm.where(User::class.java).findFirst()?.travelBookEntries
        // When the user or its entries are null, nothing is updated. The !! cast needs
        // initMyFeedRecyclerView to have run first, which holds because onViewCreated runs before
        // onResume.
        listMyFeed?.let { travelBookEntries ->
            (viewHolder.recyclerViewUSerCollectionMyFeed.adapter as MyFeedRecyclerAdapter?)!!.update(travelBookEntries, false)
        }
    }

    private fun onFeedItemSelected(travelBookEntry: TravelBookEntry) {
        val bundle = Bundle()
        // The entry is passed as a Serializable argument under the key travelBookEntry.
        bundle.putSerializable("travelBookEntry", travelBookEntry)
        findNavController().navigate(R.id.nav_travel_post_detail, bundle)
    }

    private fun initVerticalGridView() {
        // Special images come first, then regular ones. Any image without a thumbnail URL is
        // skipped, regular image ids are turned into strings, and special images keep their type.
        val favoriteImagesList = realm.where(User::class.java).findFirst()?.myImages
        val favoriteSpecialImagesList = realm.where(User::class.java).findFirst()?.mySpecialImages

        val allImages = ArrayList<UserCollectionGridViewItemModel>()

        favoriteSpecialImagesList?.forEach {
            if (it.thumbnailUrl != null) {
                allImages.add(UserCollectionGridViewItemModel(it.type, it.thumbnailUrl, it.id))
            }
        }

        favoriteImagesList?.forEach {
            if (it.thumbnailUrl != null) {
                allImages.add(UserCollectionGridViewItemModel(thumbnailUrl = it.thumbnailUrl, imageId = it.id.toString()))
            }
        }
    }

    override fun onUserImageClicked(userCollectionGridViewItemModel: UserCollectionGridViewItemModel) {
        val type = userCollectionGridViewItemModel.type
        // A null type opens the photo gallery; toIntOrNull turns a non-numeric imageId into a null
        // argument.
        if (type == null) {
            findNavController().navigate(R.id.nav_photo_gallery, bundleOf("imageId" to userCollectionGridViewItemModel.imageId.toIntOrNull()))
        } else if (type == "level") {
            // Returns early when this thumbnail is already the picture set from this screen, so no
            // repeat request is sent.
            if (userCollectionGridViewItemModel.thumbnailUrl == this.profilePictureUrl) return

            val networkStatus = HelperUtilities.getNetworkStatus(requireContext())
            if (networkStatus != "NETWORK_NO_CONNECTION") {
                val user = realm.where(User::class.java).findFirst()
                val profileId = user?.id

                // The loader is shown before the request; the error handler, a failed response or
                // the later updateUser handlers hide it.
                showLoading(true)
                profileId?.let {
                    val observable = NetworkManager.getInstance().setSpecialProfilePicture(  HelperUtilities.getAuthToken(requireContext()), it, userCollectionGridViewItemModel.imageId.toString())
                    // The toolbar picture changes right away, while profilePictureUrl changes only
                    // after a successful server reply.
                    tempUserProfilePictureImage = userCollectionGridViewItemModel.thumbnailUrl
                    tempUserProfilePictureImage?.let { picture ->
                        viewHolder.profileToolbar.updateUserProfilePicture(picture)
                    }
                    // The request runs on io and its handlers run on the main thread; the response
                    // is forced non-null with !!.
                    mCompositeDisposable.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Consumer { response -> handleSetSpecialProfilePictureResponse(response!!) },
                            Consumer<Throwable> { this.handleSetSpecialProfilePictureError(it) }))
                }
            } else {
                HelperUtilities.noInternetAlert(requireContext())
            }
        } else if (type == "nft-watch-collectible") {
            findNavController().navigate(R.id.nav_share_nft, bundleOf("imageId" to userCollectionGridViewItemModel.imageId))
        } else {
            Log.d("UserCollectionFragment", "Undefined type")
        }
    }

    private fun handleSetSpecialProfilePictureError(error: Throwable) {
        error.printStackTrace()
        showLoading(false)
    }

    private fun handleSetSpecialProfilePictureResponse(response: Response<Void>) {
        if (!response.isSuccessful) {
            showLoading(false)
            return
        }
        // On success the pending picture is promoted and the user is fetched again; the loader
        // stays visible until that second call finishes.
        this.profilePictureUrl = tempUserProfilePictureImage
        updateUser()
    }

    /**
     * The request runs on a new thread and its handlers run on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun updateUser() {
        // This subscription is added to mCompositeDisposable, so clearing it in onDestroy cancels
        // this call.
        mCompositeDisposable.add(NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(requireContext())).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userData -> onGetUserSuccess(userData) }) { t -> onGetUserError(t) })
    }

    private fun onGetUserError(t: Throwable) {
        showLoading(false)
        t.printStackTrace()
    }

    /**
     * Saves the user through DatabaseUtilities, hides the loader, passes the data to the host if
     * it is a DrawerActivity, and rebuilds the special buttons when the response carries a user.
     */
    private fun onGetUserSuccess(userData: UserData) {
        DatabaseUtilities.getInstance().setupUser(userData.user)
        showLoading(false)
        // The safe cast makes the host update optional here, unlike the forced casts used for
        // logout.
        val activity = activity as? DrawerActivity
        activity?.updateUser(userData)

        userData.user?.let { setupUSpecialButtonsSection(it) }
    }

    private fun openWebPage(url: String) {
        activity?.let {
            HelperUtilities.openWebPage(it, url)
        }
    }

    private fun setupUSpecialButtonsSection(user: User) {
        // Clearing first keeps repeated refreshes, such as the one on each onResume, from stacking
        // duplicate buttons.
        viewHolder.linearLayoutSpecialButtonContainer.removeAllViews()
        user.specialButtons?.forEach { button ->
            viewHolder.linearLayoutSpecialButtonContainer.addView(SpecialButtonView(viewHolder.linearLayoutSpecialButtonContainer.context).apply {
                setButtonModel(button)
                // Each button reports a URL, which opens only while the fragment is attached to an
                // activity.
                setItemClickListener(button) { url -> openWebPage(url) }
            }, LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onAddItemClicked() {
        findNavController().navigate(R.id.nav_verify);
    }

    override fun onCollectionItemClicked(item: UserCollectionRecyclerDataModel) {
        // Passes the ids and speciality of the tapped row item as navigation arguments.
        findNavController().navigate(R.id.nav_watch, bundleOf("productId" to item.productId, "myProductId" to item.id, "PRODUCT_ID_FOR_IMAGES" to item.productIdForImages, "speciality" to item.speciality));
    }

    override fun onCardItemClicked(item: CardItemModel) {
        findNavController().navigate(R.id.nav_my_cards, bundleOf("productId" to item.productId, "myProductId" to item.id));
    }

    /**
     * Horizontal list with a drawable divider, applied only if the drawable resolves. The adapter
     * holds the cards field itself, so later refills only need a notify.
     */
    private fun initMyCardsWarrantyRecyclerView() {
        val layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        viewHolder.recyclerViewCards.layoutManager = layoutManager
        viewHolder.recyclerViewCards.addItemDecoration(
            DividerItemDecoration(
                viewHolder.recyclerViewCards.context,
                layoutManager.orientation
            ).apply {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.divider_hotizontal_space
                )?.let {
                    setDrawable(it)
                }
            }
        )
        viewHolder.recyclerViewCards.adapter =
            CardsAdapter(cards, mContext, 0, this)
    }

    /**
     * Same setup as the cards row, bound to the certificates list.
     */
    private fun initMyCertificatesRecyclerView() {
        val layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        viewHolder.recyclerViewCertificates.layoutManager = layoutManager
        viewHolder.recyclerViewCertificates.addItemDecoration(
            DividerItemDecoration(
                viewHolder.recyclerViewCertificates.context,
                layoutManager.orientation
            ).apply {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.divider_hotizontal_space
                )?.let {
                    setDrawable(it)
                }
            }
        )
        viewHolder.recyclerViewCertificates.adapter =
            CardsAdapter(certificates, mContext, 0, this)
    }

    private fun showLoading(show: Boolean){
        viewHolder.loader.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun loadNftWatchCollectible() {
        ProductManager.getCards(NFTType.WATCH_COLLECTIBLE) { cardItems ->
            if (cards.isNotEmpty()) cards.clear()
            cards.addAll(cardItems)
            viewHolder.recyclerViewCards.adapter?.notifyDataSetChanged()
            viewHolder.linearLayoutCardContainer.visibility =
                if (cardItems.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun loadCertificates() {
        ProductManager.getCards(NFTType.WATCH) { cardItems ->
            if (certificates.isNotEmpty()) certificates.clear()
            certificates.addAll(cardItems)
            viewHolder.recyclerViewCertificates.adapter?.notifyDataSetChanged()
            viewHolder.linearLayoutCertificatesContainer.visibility =
                if (cardItems.isEmpty()) View.GONE else View.VISIBLE
        }
        // Promo info is requested after each certificate load; the response is applied to whatever
        // certificates the list holds when it arrives.
        loadNftCertPromoInfo()
    }

    private fun loadNftCollectibles() {
        ProductManager.geNFTs(NFTType.WATCH_COLLECTIBLE) { nfts ->
            if (nftCollectibles.isNotEmpty()) nftCollectibles.clear()
            nftCollectibles.addAll(nfts)
            viewHolder.linearLayoutNFTContainer.visibility =
                if (nfts.isEmpty()) View.GONE else View.VISIBLE
            viewHolder.recyclerViewNFTs?.visibility = if (nfts.isEmpty()) View.GONE else View.VISIBLE

            viewHolder.recyclerViewNFTs?.adapter?.notifyDataSetChanged()

        }
    }

    private fun loadNftCertPromoInfo() {
        mCompositeDisposable.add(
            NetworkManager.getInstance().getNftCertificatePromoInfo(HelperUtilities.getAuthToken(requireContext()), null).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    Consumer<NftCertificatePromoInfo> { response ->
                        handleNftCertPromoInfoResponse(response)
                    },Consumer<Throwable> { t -> handleNftPromoError(t) })
        )
    }

    private fun handleNftCertPromoInfoResponse(response: NftCertificatePromoInfo) {
        Log.d("AAA", response.toString())
        // Attaches the same promo object to each certificate that has an availableNft; items
        // without one are left unchanged.
        certificates.forEach { it.availableNft?.nftCertificatePromoInfo = response }
        viewHolder.recyclerViewCertificates.adapter?.notifyDataSetChanged()
    }

    private fun handleNftPromoError(t: Throwable) {
        t.printStackTrace()
    }

    override fun onResume() {
        // Every data section and the user are reloaded each time the screen resumes. This relies
        // on the adapters that onViewCreated attached, which these loaders notify.
        loadTravelEntities()
        loadNftWatchCollectible()
        loadCertificates()
        loadNftCollectibles()
        updateUser()

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeUIElements()
        viewHolder.buttonMyLevel.setOnClickListener {
            val intent = Intent(requireActivity(), AboutUpo7fActivity::class.java)
            startActivity(intent)
        }
        viewHolder.buttonMyFeed.setOnClickListener {
            findNavController().navigate(R.id.nav_my_feed)
        }

        // Promo info is requested here and again through loadCertificates in onResume.
        loadNftCertPromoInfo()
        // These setup calls must attach their adapters before onResume's loaders notify them and
        // loadTravelEntities casts the feed adapter.
        initMyFeedRecyclerView()
        initVerticalGridView()
        initMyCollectionHorizontalRecyclerView()
        initMyCardsWarrantyRecyclerView()
        initMyCertificatesRecyclerView()
        initMyNFTRecyclerView()
        viewHolder.profileToolbar.setProfileToolbarListener(object : ProfileToolbarView.ProfileToolbarListener {
            override fun onProfileImageClicked() {
                findNavController().navigate(R.id.nav_user_gallery)
            }
        })

        // This reads from the realm field.
        val user = realm.where(User::class.java).findFirst()
        if (user != null) {
            updateUserLevelBadge(user = user)
        }
    }

    override fun onNftClicked(availableNft: AvailableNft?) {
        // When the helper shows its profile check dialog it returns true and the NFT screen is not
        // opened; the lambda given to it navigates to the privacy settings destination.
        if (Utils.showCheckProfileTryShowInfoDialog(requireContext(), AppDialog.GET_CERTIFICATE_NFT_FREE) {
                findNavController().navigate(R.id.nav_private_public_settings)
            }) {
            return
        }
        // Prefers the image URL from the NFT's additional info and falls back to the listing
        // image.
        val image = availableNft?.nft?.additionalInfo?.imageUrl ?: availableNft?.image
        val nft = availableNft?.nft?.let {
            NftObject.newInstance(it)
        }
        val icons = availableNft?.description?.list?.map { IconItemObject(icon = it.icon,text = it.text) }
        // availableNft must not be null: the !! on productAccountId throws before the detail
        // screen opens.
        val availableNftObject = AvailableNftObject(
            availableNft?.collection,
            availableNft?.name,
            availableNft?.deadline,
            availableNft?.androidSku,
            image,
            availableNft?.nft?.additionalInfo?.originalUrl,
            availableNft?.price,
            nft,
            availableNft!!.productAccountId,
            availableNft.timeLeft,
            availableNft.nftCertificatePromoInfo,
            availableNft.description?.intro,
            icons
        )

        // The detail activity receives the object under the availableNft extra and is started from
        // the host activity.
        val intent = Intent(requireActivity(), NftDetailActivity::class.java)
        intent.putExtra("availableNft", availableNftObject)
        requireActivity().startActivity(intent)
    }

    private fun initMyNFTRecyclerView() {
        val layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        viewHolder.recyclerViewNFTs.layoutManager = layoutManager
        viewHolder.recyclerViewNFTs.addItemDecoration(
            DividerItemDecoration(
                viewHolder.recyclerViewNFTs.context,
                layoutManager.orientation
            ).apply {
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.divider_hotizontal_space
                )?.let {
                    setDrawable(it)
                }
            }
        )

        // Item taps build the same AvailableNftObject as onNftClicked but do not go through its
        // profile check dialog.
        viewHolder.recyclerViewNFTs.adapter = NFTAdapter(
            nftCollectibles,
            mContext,
            0,
            object : NFTAdapter.NFTItemClickListener {
                override fun onNFTItemClicked(item: AvailableNft) {
                    val image = item.nft?.additionalInfo?.imageUrl ?: item.image
                    val nft = item.nft?.let {
                        NftObject.newInstance(it)
                    }
                    val icons = item.description?.list?.map { IconItemObject(icon = it.icon,text = it.text) }

                    val availableNftObject = AvailableNftObject(
                        collection = item.collection,
                        name =  item.name,
                        deadline = item.deadline,
                        androidSku =  item.androidSku,
                        image =  image,
                        originalUrl =  item.nft?.additionalInfo?.originalUrl,
                        price =  item.price,
                        nft =  nft,
                        productAccountId =  item.productAccountId,
                        timeLeft = item.timeLeft,
                        intro = item.description?.intro,
                        nftCertificatePromoInfo = item.nftCertificatePromoInfo,
                        iconItems = icons
                    )

                    val intent = Intent(requireActivity(), NftDetailActivity::class.java)
                    intent.putExtra("availableNft", availableNftObject)
                    startActivity(intent)
                }
            }
        )
    }

    //set user level data
    private fun updateUserLevelBadge(user: User) {
        // A null name resource gives a null format argument. The icon is set only when the level
        // provides one; otherwise the earlier image stays.
        val level = UserLevel.levelOfValue(user.level)
        val levelName = level.nameResource()?.let { getString(it) }
        viewHolder.textViewMyLevel.text = getString(R.string.user_collection_my_level, levelName)
        level.smallIconV2()?.let {
            viewHolder.imageViewUserLevel.setImageResource(it)
        }
    }

    override fun onDownloadItemClicked(cardItemModel: CardItemModel) {
    }

    /**
     * Looks up each view once in the inflated fragment layout. A new instance is built on each
     * onCreateView, so its references belong only to the current view.
     */
    inner class ViewHolder(view: View) {
        internal val userName = view.findViewById<TextView>(R.id.user_collection_user_name)
        internal val profileComplete = view.findViewById<TextView>(R.id.user_collection_profile_complete)
        internal val imageViewUserLevel = view.findViewById<AppCompatImageView>(R.id.imageViewUserLevel)
        internal val textViewMyLevel = view.findViewById<TextView>(R.id.textViewMyLevel)
        internal val editButton = view.findViewById<AppCompatButton>(R.id.edit_user_button)
        internal val buttonLegalAndInformation = view.findViewById<AppCompatImageButton>(R.id.buttonProfileLegaAndInformation)
        internal val buttonMyLevel = view.findViewById<AppCompatImageButton>(R.id.buttonMyLevel)
        internal val buttonMyFeed = view.findViewById<AppCompatImageButton>(R.id.buttonMyFeed)
        internal val myCollectionButton = view.findViewById<AppCompatImageButton>(R.id.user_collection_my_collection_button)
        internal val myCardsButton = view.findViewById<AppCompatImageButton>(R.id.user_collection_my_cards_button)
        internal val myCertificatesButton = view.findViewById<AppCompatImageButton>(R.id.user_collection_my_cards_button_Certificates)
        internal val linearLayoutCardContainer = view.findViewById<FrameLayout>(R.id.linearLayoutCardContainer)
        internal val linearLayoutCertificatesContainer = view.findViewById<FrameLayout>(R.id.linearLayoutCertificatesContainer)
        internal val recyclerViewUSerCollectionMyFeed = view.findViewById<RecyclerView>(R.id.recyclerViewUSerCollectionMyFeed)
        internal val recyclerViewMyCollection = view.findViewById<RecyclerView>(R.id.user_collection_horizontal_recyclerview)
        internal val recyclerViewCards = view.findViewById<RecyclerView>(R.id.user_cards_horizontal_recyclerview)
        internal val recyclerViewCertificates = view.findViewById<RecyclerView>(R.id.user_cards_horizontal_recyclerview_Certificates)
        internal val linearLayoutNFTContainer = view.findViewById<LinearLayout>(R.id.linearLayoutNFTContainer)
        internal val recyclerViewNFTs = view.findViewById<RecyclerView>(R.id.user_nft_horizontal_recyclerview)
        internal val linearLayoutSpecialButtonContainer = view.findViewById<LinearLayoutCompat>(R.id.linearLayoutSpecialButtonContainer)
        internal val userImageLayout = view.findViewById<RelativeLayout>(R.id.user_fragment_image_layout)
        internal val loader: RelativeLayout = view.findViewById(R.id.loader)
        internal val profileToolbar: ProfileToolbar = view.findViewById(R.id.profileToolbar)
    }

}
