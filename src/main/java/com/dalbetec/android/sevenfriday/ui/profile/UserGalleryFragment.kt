/*
 * Shows the signed-in user's images from the local Realm store in a three-column grid. Tapping a
 * tile opens a regular image, sets a special image as the profile picture, or opens a share
 * screen, and the add tile starts a capture-then-upload flow. onCreate opens the Realm and the
 * CompositeDisposable that onDestroy releases. onViewCreated attaches the adapter to currentList,
 * and each onResume refills that same list from Realm. Picking a "level" image sends a request,
 * then fetches the user again, saves it through DatabaseUtilities and refreshes the drawer
 * toolbar, with the loader shown meanwhile.
 */
package com.dalbetec.android.sevenfriday.ui.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.UserCollectionGridViewItemModel
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.PhotoActivity
import com.dalbetec.android.sevenfriday.ui.activites.UploadActivity
import com.dalbetec.android.sevenfriday.ui.adapters.GalleryRecyclerAdapter
import com.dalbetec.android.sevenfriday.ui.adapters.UserCollectionImageCallback
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import retrofit2.Response

class UserGalleryFragment : Fragment(), UserCollectionImageCallback {

    /**
     * Request code passed to startActivityForResult in onAddItemClicked and matched again in
     * onActivityResult.
     */
    private val CAMERA_REQUEST = 1
    /**
     * The adapter is built with this list, so loadImages clears and refills it in place and then
     * calls notifyDataSetChanged instead of assigning a new list.
     */
    private val currentList = arrayListOf<UserCollectionGridViewItemModel>()

    private lateinit var realm: Realm
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var viewHolder: ViewHolder

    /**
     * Thumbnail URL of the pending profile-picture choice; it becomes profilePictureUrl only after
     * the server answers successfully.
     */
    private var tempUserProfilePictureImage: String? = null
    /**
     * Starts null and is set only by this fragment, so the first "level" tap after creation always
     * sends a request.
     */
    private var profilePictureUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Realm is queried on the main thread in loadImages and onUserImageClicked and must stay
        // open until onDestroy closes it.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()

        (activity as DrawerActivity).hideLogoOnActionBar()
        (activity as DrawerActivity).hideNavigationBar()
    }

    override fun onDestroy() {
        // Clearing disposes any request still in flight, so its handlers do not run after the
        // Realm is closed on the next line.
        mCompositeDisposable.clear()
        realm.close()
        super.onDestroy()
    }

    /**
     * Creates and returns the view for this fragment**/
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_user_gallery, container, false)

        // viewHolder is lateinit, so showLoading, initVerticalGridView and loadImages depend on
        // onCreateView having run first.
        viewHolder = ViewHolder(view)

        return view
    }

    override fun onResume() {
        super.onResume()
        loadImages()
    }

    /**
     * @param error is the network error
     *
     * Handles the error from the network call**/
    private fun handleSetSpecialProfilePictureError(error: Throwable) {
        error.printStackTrace()
        showLoading(false)
    }

    /**
     * @param response is the http response
     *
     * Calls get user now that the profile picture is set**/
    private fun handleSetSpecialProfilePictureResponse(response: Response<Void>) {
        // A non-successful status hides the loader and keeps the previous profilePictureUrl, so
        // the same tile can be tapped again.
        if (!response.isSuccessful) {
            showLoading(false)
            return
        }
        profilePictureUrl = tempUserProfilePictureImage
        // The user is fetched again so that the stored user and the toolbar show the new picture.
        updateUser()
    }

    /**
     * Initiates vertical RecyclerView**/
    private fun initVerticalGridView() {
        // Three columns, so for example seven items fill two full rows and put one item on a third
        // row.
        viewHolder.recyclerViewGallery.layoutManager = GridLayoutManager(requireContext(), 3)
        viewHolder.recyclerViewGallery.adapter = GalleryRecyclerAdapter(currentList, requireContext(), this)
    }

    /* UserCollectionImageCallback interface implementation **/

    override fun onUserImageClicked(userCollectionGridViewItemModel: UserCollectionGridViewItemModel) {
        // A null type marks a regular image from myImages, and other types come from
        // mySpecialImages or the add tile.
        when (userCollectionGridViewItemModel.type) {
            null -> {
                // A non-numeric id becomes null, and null is then passed as the "imageId"
                // argument.
                val imageId = userCollectionGridViewItemModel.imageId.toIntOrNull()
                findNavController().navigate(R.id.nav_photo_gallery, bundleOf("imageId" to imageId))
            }

            "level" -> {
                // Tapping the image that is already the profile picture does nothing, so no
                // request and no loader are started.
                if (userCollectionGridViewItemModel.thumbnailUrl == profilePictureUrl) {
                    return
                }

                // Offline, only an alert is shown and nothing else changes.
                if (HelperUtilities.getNetworkStatus(requireContext()) != "NETWORK_NO_CONNECTION") {
                    val currentUser = realm.where(User::class.java).findFirst()
                    val userId = currentUser?.id
                    showLoading(true)

                    userId?.let {
                        // The selected thumbnail is saved before subscribing, so the response
                        // handler can copy it once the call succeeds.
                        val call = NetworkManager.getInstance().setSpecialProfilePicture(HelperUtilities.getAuthToken(requireContext()), it.toInt(), userCollectionGridViewItemModel.imageId)
                        tempUserProfilePictureImage = userCollectionGridViewItemModel.thumbnailUrl
                        // The request runs on the IO scheduler and the results come back on the
                        // main thread, because both handlers change views.
                        val observable = call.observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())


                        mCompositeDisposable.add(observable.subscribe(
                                { response -> handleSetSpecialProfilePictureResponse(response) },
                                { error -> handleSetSpecialProfilePictureError(error) }))
                    }
                } else {
                    HelperUtilities.noInternetAlert(requireContext())
                }
            }

            "nft-watch-collectible" -> {
                // NFT items pass the raw string id, unlike regular images, which pass it converted
                // to an Int.
                findNavController().navigate(R.id.nav_share_nft, bundleOf("imageId" to userCollectionGridViewItemModel.imageId))
            }

            else -> {
                // Types not handled above are only logged.
                Log.d("UserCollectionFragment", "Undefined type")
            }
        }
    }

    /**
     * @param t is the error of the network call
     *
     * Handle error from  network call**/
    private fun onGetUserError(t: Throwable) {
        showLoading(false)
        t.printStackTrace()
    }

    /**
     * @param userData is the User data object
     *
     * Handle user data from  network call**/
    private fun onGetUserSuccess(userData: UserData) {
        // The user is stored before the toolbar refresh, and a null user skips only the toolbar
        // update.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        userData.user?.let {
            (activity as? DrawerActivity)?.updateToolbarProfile(it)
        }
        showLoading(false)
    }

    /**
     * @param show used to determine if loader is shown or not on screen
     *
     * Shows/Hides loader from screen**/
    private fun showLoading(show: Boolean) {
        viewHolder.loader.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Update user**/
    @SuppressLint("CheckResult")
    private fun updateUser() {
        val call = NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(requireContext()))
        // This request runs on a new thread, and its result comes back on the main thread to
        // update the views.
        val observable = call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

        mCompositeDisposable.add(observable.subscribe({ data -> onGetUserSuccess(data) }, { t -> onGetUserError(t) }))
    }

    private fun loadImages() {
        // The list is rebuilt from scratch on every resume, so returning to the screen does not
        // add duplicate tiles.
        currentList.clear()

        val userRealmQuery = realm.where(User::class.java)
        val realmUser: User? = userRealmQuery.findFirst()

        if (realmUser != null) {
            (activity as? DrawerActivity)?.updateToolbarProfile(realmUser)
        }

        val myImages = userRealmQuery.findFirst()?.myImages
        val mySpecialImages = userRealmQuery.findFirst()?.mySpecialImages

        /* Add special friday images **/
        if (mySpecialImages != null) {
            // Special images come first, then regular images, then the add tile; an item without a
            // thumbnail is skipped, and a special image with a null id throws at the !! check.
            for (mySpecialImage in mySpecialImages) {
                mySpecialImage.thumbnailUrl?.let {
                    currentList.add(UserCollectionGridViewItemModel(
                            mySpecialImage.type,
                            mySpecialImage.thumbnailUrl,
                            mySpecialImage.id!!))
                }
            }
        }

        /* Add global images **/
        if (myImages != null) {
            for (image in myImages) {
                image.thumbnailUrl?.let {
                    // The type is left at its default here, which the click handler expects to be
                    // null so these tiles route to the photo gallery.
                    currentList.add(UserCollectionGridViewItemModel(
                            thumbnailUrl = image.thumbnailUrl,
                            imageId = image.id.toString()))
                }
            }
        }

        // The add tile is always appended last, even when the user has no images, so the grid is
        // never empty.
        currentList.add(UserCollectionGridViewItemModel(
                GalleryRecyclerAdapter.ItemType.ADD.type,
                null,
                GalleryRecyclerAdapter.ItemType.ADD.id
        ))

        viewHolder.recyclerViewGallery.adapter?.notifyDataSetChanged()
    }

    private fun uploadImage(path: String) {
        val intent = Intent(requireActivity(), UploadActivity::class.java)
        intent.putExtra("imageUrl", path)
        intent.putExtra("type", "photo")
        requireActivity().startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // The unchecked cast needs an "IMAGE" String extra, and a null intent or a missing
            // extra throws here.
            val path = data?.extras?.get("IMAGE") as String
            uploadImage(path)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVerticalGridView()
    }

    /* ViewHolder for .xml file **/
    inner class ViewHolder(view: View) {
        internal val loader: View = view.findViewById(R.id.frameLayoutGalleryLoaderContainer)
        internal val recyclerViewGallery = view.findViewById<RecyclerView>(R.id.recyclerViewUserGallery)
    }

    override fun onAddItemClicked() {
        // The result comes back in onActivityResult under CAMERA_REQUEST, and on RESULT_OK the
        // returned path is handed to uploadImage.
        startActivityForResult(Intent(context, PhotoActivity::class.java), CAMERA_REQUEST)
    }
}
