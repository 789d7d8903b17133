/*
 * Shows one of the user's special images, chosen by the "imageId" argument, and offers three
 * actions on it: set it as profile picture, share it, or post it. onViewCreated opens a Realm and
 * a CompositeDisposable, finds the image in the first stored User, and starts two Glide loads from
 * the same share URL: one into the image view, one that copies the downloaded file into the
 * external cache as fileImage. The share and post buttons act only once that file exists. The
 * profile-picture button calls the server, then refreshes the stored user and pops the back stack.
 * onDestroyView disposes pending calls and closes the Realm.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.MySpecialImage
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.NewPostShareActivity
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ShareUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.File
import retrofit2.Response

class ShareNftFragment : Fragment() {


    /**
     * Read once from the fragment arguments in onCreate; matched against MySpecialImage.id and
     * sent to the server as text through toString().
     */
    private var imageId: String? = null
    private lateinit var viewHolder: ViewHolder
    private lateinit var realm: Realm
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Set only in the Glide target's onResourceReady, so it stays null until the download and
     * cache copy have finished.
     */
    private var fileImage: File? = null
    private var bitmapImage: Bitmap? = null
    private val STORAGE_PERMISSION = 1
    /**
     * The stored image whose id equals imageId; stays null when no image matches.
     */
    var mySpecialImage: MySpecialImage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageId = it.getString("imageId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_share_nft, container, false)
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened here and closed in onDestroyView, so it lives as long as the view; it must exist
        // before the init calls below, which query it.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        initImageView()
        initProfilePictureButton()
        initSocialMediaButton()
        initUpof7Button()
    }

    private fun initImageView() {
        val user = realm.where(User::class.java).findFirst()
        val mySpecialImages = user?.mySpecialImages as List<MySpecialImage>

        // Linear search that keeps the first image with a matching id and stops there.
        for (image in mySpecialImages) {
            if (image.id == imageId) {
                mySpecialImage = image
                break
            }
        }

        // Started before the display load; both requests use the same shareImageUrl but are
        // independent.
        loadImageTarget()

        // The 400 by 400 override only limits the decoded bitmap shown on screen; the cached file
        // from loadImageTarget keeps its downloaded form.
        Glide.with(this).load(mySpecialImage?.shareImageUrl)
            .override(400, 400)
            .into(viewHolder.imageviewImage)
    }

    private fun initProfilePictureButton() {
        viewHolder.buttonProfilePicture.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireContext().let {
                    // Network state is reported as a string, and only the no-connection value
                    // leads to the alert.
                    if (HelperUtilities.getNetworkStatus(it) != "NETWORK_NO_CONNECTION") {
                        val user = realm.where(User::class.java).findFirst()
                        showLoading(true)
                        // Inside this block "it" is the Context; inside subscribe it becomes the
                        // Response. The request runs on the io scheduler and its result arrives on
                        // the main thread, so both handlers can change views.
                        user?.id?.toInt()?.let { userId ->
                            mCompositeDisposable?.add(
                                NetworkManager.getInstance()
                                    .setSpecialProfilePicture(HelperUtilities.getAuthToken(it), userId, imageId.toString())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ handleSetSpecialProfilePictureResponse(it)}, { handleSetSpecialProfilePictureError(it) })
                            )
                        }
                    } else {
                        HelperUtilities.noInternetAlert(it)
                    }
                }
            }
        })
    }


    /**
     * A non-success HTTP status only hides the loader and leaves the fragment open. On success the
     * stored user is refreshed, the fragment closes, and the loader is hidden.
     */
    internal fun handleSetSpecialProfilePictureResponse(response: Response<Void>) {
        if (!response.isSuccessful) {
            showLoading(false)
            return
        }

        // updateUser is asynchronous, so the back stack is popped before the refreshed user
        // reaches the database.
        updateUser()
        closeFragment()
        showLoading(false)
    }

    private fun closeFragment(){
        findNavController().popBackStack()
    }

    /**
     * Disposing first stops pending profile-picture callbacks from reaching viewHolder after the
     * view is gone. The isInitialized check is needed because realm is lateinit and assigned only
     * in onViewCreated.
     */
    override fun onDestroyView() {
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
        if (::realm.isInitialized && !realm.isClosed) {
            realm.close()
        }
        super.onDestroyView()
    }

    /**
     * Any failure of the request is logged and the loader hidden; the fragment stays open.
     */
    internal fun handleSetSpecialProfilePictureError(error: Throwable) {
        error.printStackTrace()
        showLoading(false)
    }

    private fun initSocialMediaButton() {
        viewHolder.buttonSocialMedia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                 // Does nothing until loadImageTarget has stored the cached file.
                 fileImage?.let {
                     ShareUtil.shareImageFile(requireActivity(), it)
                 }
            }
        })
    }

    private fun initUpof7Button() {
        viewHolder.buttonUpof7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fileImage?.let {
                        val intent = Intent(requireContext(), NewPostShareActivity::class.java)
                        // Passes the local file path, not a web URL, under the "thumbnailUrl"
                        // extra.
                        intent.putExtra("thumbnailUrl", it.path)
                        startActivity(intent)

                }
            }
        })
    }

    // Downloads the share image and keeps a cached file copy for the share buttons
    private fun loadImageTarget() {
        // asFile yields the file Glide downloaded. Both listener callbacks return false, so Glide
        // still hands the result or failure to the target below.
        Glide.with(this).asFile().load(mySpecialImage?.shareImageUrl)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

            }).into(object : CustomTarget<File>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // Copies the file into the external cache under the image's own filename; this
                // needs mySpecialImage and its filename to be set.
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                            fileImage = FileUtils.saveToExternalCache(
                                requireContext(),
                                resource,
                                mySpecialImage!!.filename!!
                            )

                }

            })
    }

    /**
     * Looks the views up once per onCreateView; the fields are read by the init methods and
     * showLoading.
     */
    inner class ViewHolder(view: View) {
        internal val imageviewImage = view.findViewById<AppCompatImageView>(R.id.imageviewImage)
        internal val buttonProfilePicture = view.findViewById<Button>(R.id.buttonProfilePicture)
        internal val buttonSocialMedia = view.findViewById<Button>(R.id.buttonSocialMedia)
        internal val buttonUpof7 = view.findViewById<Button>(R.id.buttonUpof7)
        internal val loader: RelativeLayout = view.findViewById(R.id.loader)
    }


    /**
     * The Disposable from subscribe is not kept, which is what the CheckResult suppression covers.
     * The request runs on a new thread and reports on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun updateUser() {
        NetworkManager.getInstance()
            .getSelfUser(HelperUtilities.getAuthToken(requireContext()))
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { userData: UserData ->
                onGetUserSuccess(
                    userData
                )
            }, Consumer { t: Throwable ->
                onGetUserError(
                    t
                )
            })
    }

    private fun onGetUserSuccess(userData: UserData) {
        // Stores the fresh user data through DatabaseUtilities.
        DatabaseUtilities.getInstance().setupUser(userData.user)
    }

    private fun onGetUserError(t: Throwable) {
        t.printStackTrace()

    }

    /**
     * true shows the loader overlay; false sets it to GONE, so it takes no layout space.
     */
    private fun showLoading(bool: Boolean) {
        var visibility = View.GONE
        if (bool) {
            visibility = View.VISIBLE
        }
        viewHolder.loader.visibility = visibility
    }

}
