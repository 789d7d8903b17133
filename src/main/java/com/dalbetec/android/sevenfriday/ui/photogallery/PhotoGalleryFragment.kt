/*
 * Shows one of the user's saved photos, found by the integer imageId argument in the local Realm
 * User record, with its date, its location and up to three linked product names, and offers
 * delete, share and save actions. onCreate reads the argument, onCreateView inflates the layout
 * into a ViewHolder, and onViewCreated opens Realm, builds the share objects, wires the click
 * listeners and loads the picture with Picasso. A toggle button fans six icons out along an arc
 * and pulls them back. The share and save handlers all take the Bitmap currently shown in the
 * image view, so they return without acting until a BitmapDrawable is shown. Actions that need
 * storage permission request it with their own code, and onRequestPermissionsResult resumes the
 * matching action; deletion calls the server through RxJava and, on success, stores the returned
 * user and leaves the screen.
 */
package com.dalbetec.android.sevenfriday.ui.photogallery

import android.Manifest
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.MyImages
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductIdObject
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.TransformValues
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

class PhotoGalleryFragment : Fragment() {
    /**
     * Caches the views of the inflated layout and is built in onCreateView, so nothing may touch
     * it before then. photoGalleryLayout reads the same id as the fragment's photoRelativeLayout
     * field, and socialButton the same id as the fragment's socialButton field, so each pair names
     * one view.
     */
    inner class ViewHolder(view: View) {
        internal val photoGalleryImage: ImageView = view.findViewById(R.id.photo_gallery_image)
        internal val socialButton: Button = view.findViewById(R.id.social_button)
        internal val darkImage: ImageView = view.findViewById(R.id.dark_image)
        internal val imageName: TextView = view.findViewById(R.id.photo_gallery_product_name_text)
        internal val imageName2: TextView = view.findViewById(R.id.photo_gallery_product_name_text2)
        internal val imageName3: TextView = view.findViewById(R.id.photo_gallery_product_name_text3)
        internal val imageDate: TextView = view.findViewById(R.id.photo_gallery_time)
        internal val imageLocation: TextView = view.findViewById(R.id.photo_gallery_location)
        internal val deleteImageButton: Button = view.findViewById(R.id.delete_image_button)
        internal val photoGalleryLayout: RelativeLayout = view.findViewById(R.id.photo_relative_layout)
    }

    /**
     * Opened in onViewCreated and closed in onDestroy; Realm objects read from it are only usable
     * while it is open.
     */
    private lateinit var realm: Realm
    private lateinit var viewHolder: ViewHolder
    /**
     * Null only when the fragment was created with no arguments bundle; see onCreate.
     */
    private var imageId: Int? = null
    /**
     * Holds the delete request subscription. It is cleared in onDestroyView so that a late server
     * reply is not delivered to a destroyed view.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var callBackManager: CallbackManager
    private lateinit var shareDialog: ShareDialog

    private lateinit var facebookImage: ImageView
    private lateinit var instagramImage: ImageView
    private lateinit var wechatImage: ImageView
    private lateinit var sendImage: ImageView
    private lateinit var pinterestImage: ImageView
    private lateinit var downloadImage: ImageView
    private lateinit var photoRelativeLayout: RelativeLayout
    private lateinit var socialButton: Button
    /**
     * Order matters: the icon at position n here uses the arc slot at position n in
     * transformValuesArray, so instagram takes the first slot (75 degrees) and download the last
     * (225 degrees).
     */
    private lateinit var socialIcons: ArrayList<ImageView>
    private lateinit var transformValuesArray: ArrayList<TransformValues>
    /**
     * True means the icons are tucked in. The toggle flips it before animating, so the first tap
     * fans the icons out.
     */
    private var iconsOut: Boolean = true
    /**
     * Set by createImageFile and createImageFileForShare. savePictureToGallery reads it right
     * after createImageFile; reading it before either call throws, because it is an uninitialized
     * lateinit.
     */
    private lateinit var mCurrentPhotoPath: String

    /**
     * The request codes differ from each other so that onRequestPermissionsResult can tell which
     * action asked and resume that one.
     */
    private val READ_EXTERNAL_STORAGE_PERMISSION_CODE = 6666
    private val WRITE_EXTERNAL_STORAGE_PERMISSION_CODE = 6665
    private val SEND_SHARE_REQUEST = 6667
    private val INSTAGRAM_SHARE_REQUEST = 6668
    private val PINTEREST_SHARE_REQUEST = 6669
    /**
     * Sent with the Pinterest share intent; the result comes back through onActivityResult.
     */
    private val REQUEST_CODE_PINTEREST = 1
    private val PINTEREST_PACKAGE = "com.pinterest"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            try {
                // Bundle.getInt returns 0 for a missing key rather than throwing. So whenever an
                // arguments bundle exists, imageId becomes a number (0 if the key was never put),
                // and it stays null only when there are no arguments at all.
                imageId = it.getInt("imageId")
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_photo_gallery, container, false)
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment's view can be created again while the fragment lives on, and onDestroy closes
        // only the instance held last. So an instance left from a previous view is closed here
        // before a new one is taken.
        if (::realm.isInitialized && !realm.isClosed) realm.close()
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()
        callBackManager = CallbackManager.Factory.create()
        // The share dialog is tied to the host activity, which must already be attached at this
        // point.
        shareDialog = ShareDialog(activity!!)
        initializeUiElements(view)
        initializeSocialIcons()
        initializeTransformValues()
    }

    override fun onDestroyView() {
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    /**
     * Finds the share icons and attaches their handlers, sets up the delete and toggle buttons,
     * then fills in the photo details. onViewCreated calls initializeSocialIcons only after this,
     * because that method reads the icon fields assigned here.
     */
    private fun initializeUiElements(view: View) {
        facebookImage = view.findViewById(R.id.facebook_image)
        wechatImage = view.findViewById(R.id.wechat_image)
        instagramImage = view.findViewById(R.id.instagram_image)
        sendImage = view.findViewById(R.id.send_image)
        pinterestImage = view.findViewById(R.id.pinterest_image)
        downloadImage = view.findViewById(R.id.download_image)
        photoRelativeLayout = view.findViewById(R.id.photo_relative_layout)
        socialButton = view.findViewById(R.id.social_button)
        initFacebookShare()
        initInstagramShare()
        initPinterestShare()
        initSendShare()
        initSave()
        // Made visible once here; after that only its alpha changes, through setImageBlackTone.
        viewHolder.darkImage.visibility = View.VISIBLE
        viewHolder.deleteImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val builder: AlertDialog.Builder
                builder = AlertDialog.Builder(activity!!, android.R.style.Theme_Material_Dialog_Alert)
                builder.setTitle("Delete image").setMessage("Are you sure you want to delete this image?")
                        .setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                // Deleting needs the server, so without a connection the
                                // no-internet alert is shown instead and nothing is deleted.
                                if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
                                    if (imageId != null) {
                                        deleteImage(imageId!!)
                                    } else {
                                        Toast.makeText(activity!!, "Image cannot delete", Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    HelperUtilities.noInternetAlert(activity!!)
                                }
                            }


                        })
                        .setNegativeButton(R.string.no, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                // Do nothing
                            }

                        })
                val alertDialog = builder.create()
                alertDialog.show()
            }

        })
        viewHolder.socialButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Flipped first, because the new value decides both the tint and the direction of
                // every icon animation below.
                iconsOut = !iconsOut
                setImageBlackTone()
                // Each icon is made visible on every tap. indexOf maps an icon to its arc slot,
                // which relies on every icon appearing only once in socialIcons.
                for (item in socialIcons) {
                    item.visibility = View.VISIBLE
                    if (!iconsOut) {
                        val transformValues = transformValuesArray.get(socialIcons.indexOf(item))
                        startAnimationOut(transformValues, item)
                    } else {
                        val transformValues = transformValuesArray.get(socialIcons.indexOf(item))
                        startAnimationIn(transformValues, item)
                    }

                }
            }

        })

        if (imageId != null) {
            // The first User row is taken as the current user. Its myImages are scanned for the
            // matching id, and myImage stays null when none matches, leaving the date and location
            // text empty.
            val user = realm.where(User::class.java).findFirst()
            val myImagesList = user?.myImages as List<MyImages>
            var myImage: MyImages? = null
            for (image in myImagesList) {
                if (image.id == imageId) {
                    myImage = image
                    break
                }
            }
            viewHolder.imageDate.setText(myImage?.imageDate)
            viewHolder.imageLocation.setText(myImage?.location)

            val productIdObjects = myImage?.products
            val productIds: MutableList<ProductIdObject>? = productIdObjects
            val productList: MutableList<Product> = mutableListOf()
            if (productIds != null) {
                // Each linked product id is resolved to its Product row, keeping the order the ids
                // are stored in.
                for (productId in productIds) {
                    val product = realm.where(Product::class.java).equalTo("id", productId.productId).findFirst()
                    productList.add(product!!)
                }
            }
            // Only the first three products are shown. For example, with two products imageName
            // and imageName2 are filled in and imageName3 is hidden.
            if (productList.isNotEmpty()) {
                viewHolder.imageName.setText(productList[0].name)
                viewHolder.imageName.visibility = View.VISIBLE
            } else {
                viewHolder.imageName.visibility = View.GONE
            }

            if (productList.size >= 2) {
                viewHolder.imageName2.setText(productList[1].name)
                viewHolder.imageName2.visibility = View.VISIBLE
            } else {
                viewHolder.imageName2.visibility = View.GONE
            }

            if (productList.size >= 3) {
                viewHolder.imageName3.setText(productList[2].name)
                viewHolder.imageName3.visibility = View.VISIBLE
            } else {
                viewHolder.imageName3.visibility = View.GONE
            }

            val screenWidth = activity!!.windowManager.defaultDisplay
            val size = Point()
            screenWidth.getSize(size)

            // The dp values are turned into pixels with the system display metrics. On a 1080 px
            // wide screen at density 3, margin is 96 px, imageMargin is 48 px and imageSize is 984
            // px, so 48 + 984 + 48 fills the width with a square photo area.
            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, Resources.getSystem().displayMetrics).toInt()
            val imageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, Resources.getSystem().displayMetrics).toInt()
            val imageSize = size.x - margin
            val linearLayoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            linearLayoutParams.setMargins(imageMargin, imageMargin, imageMargin, 0)
            viewHolder.photoGalleryLayout.layoutParams = linearLayoutParams
            // The picture is fetched from the storage base URL joined with the image's relative
            // url. A placeholder shows while it loads, then the image is resized to the square and
            // cropped from its centre; the share handlers read the resulting drawable from
            // photoGalleryImage.
            val picture = Picasso.get()
                    .load(ApiService.STORAGE_URL + myImage?.url)
                    .placeholder(R.drawable.progress_animation)
                    .resize(size.x - margin, imageSize)
                    .centerCrop()

            picture.into(viewHolder.photoGalleryImage)
        }
    }

    private fun setImageBlackTone() {
        // Animates to an alpha of 0.3 to dim the photo while the icons are out, and back to 0 when
        // they return, using ObjectAnimator's default duration.
        val anim: ObjectAnimator
        if (iconsOut) {
            anim = ObjectAnimator.ofFloat(viewHolder.darkImage, "alpha", 0.0f)
        } else {
            anim = ObjectAnimator.ofFloat(viewHolder.darkImage, "alpha", 0.3f)
        }
        anim.start()
    }

    private fun initializeSocialIcons() {
        // Rebuilt on every view creation, because the icon views are new each time. The icons
        // start hidden and at 0.7 alpha until the toggle shows them.
        socialIcons = arrayListOf()
        socialIcons.add(instagramImage)
        socialIcons.add(facebookImage)
        socialIcons.add(pinterestImage)
        socialIcons.add(wechatImage)
        socialIcons.add(sendImage)
        socialIcons.add(downloadImage)
        for (item in socialIcons) {
            item.visibility = View.GONE
            item.alpha = 0.7f
        }
    }

    // Six icon positions on an 85dp arc, 30 degrees apart
    private fun initializeTransformValues() {
        // The angle is i * 30 + 15 degrees, so i from 2 to 7 gives 75, 105, 135, 165, 195 and 225
        // degrees. The fan starts just right of straight up and sweeps round the left side to
        // below left. The radius is recomputed on each pass but has the same value every time.
        transformValuesArray = arrayListOf()
        for (i in 2..7) {
            val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85.0f, Resources.getSystem().displayMetrics)
            val translation: TransformValues = calculateTranslationFromRadius(radius, ((i * 30.0f + 15.0f) * Math.PI / 180.0).toFloat())
            transformValuesArray.add(translation)
        }
    }

    /**
     * Turns polar coordinates into x and y offsets. For example, at density 2 the radius is 170
     * px, and 75 degrees gives translationX of about 44.0 and translationY of about 164.2. Y is
     * negated because screen y grows downward, so a positive sine moves the icon up. The x offset
     * and the negated y go into the second and fourth constructor slots, with 0 in the other two.
     */
    private fun calculateTranslationFromRadius(radius: Float, radian: Float): TransformValues {
        val translationX = radius * Math.cos(radian.toDouble()).toFloat()
        val translationY = radius * Math.sin(radian.toDouble()).toFloat()
        return TransformValues(0.0f, translationX, 0.0f, -translationY)
    }

    private fun initFacebookShare() {
        facebookImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Sharing uploads the photo, so without a connection only the no-internet alert is
                // shown.
                if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
                    // This relies on the loaded photo being the current drawable. Nothing is
                    // shared while any drawable that is not a BitmapDrawable is shown.
                    val bitmap = (viewHolder.photoGalleryImage.drawable as? BitmapDrawable)?.bitmap ?: return
                    val photo = SharePhoto.Builder().setBitmap(bitmap).build()
                    // The dialog opens only when canShow reports that the link content type can be
                    // presented; otherwise the tap does nothing.
                    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                        val content = SharePhotoContent.Builder()
                                .addPhoto(photo)
                                .setShareHashtag(ShareHashtag.Builder()
                                        .setHashtag("@examplebrand #EXAMPLEBRAND #liveEXAMPLEBRAND").build())
                                .build()
                        shareDialog.show(content)
                    }
                } else {
                    HelperUtilities.noInternetAlert(activity!!)
                }
            }

        })
    }

    private fun initInstagramShare() {
        instagramImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Without read permission, the request is made with INSTAGRAM_SHARE_REQUEST, and
                // the reply resumes the share in onRequestPermissionsResult. With the permission
                // already held, the share runs at once if there is a connection.
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity!!,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            INSTAGRAM_SHARE_REQUEST)
                } else {
                    if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
                        shareOnInstagram()
                    } else {
                        HelperUtilities.noInternetAlert(activity!!)
                    }
                }
            }
        })
    }

    private fun initPinterestShare() {
        pinterestImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity!!,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            PINTEREST_SHARE_REQUEST)
                } else {
                    if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
                        shareOnPinterest()
                    } else {
                        HelperUtilities.noInternetAlert(activity!!)
                    }
                }
            }
        })
    }
    private fun shareOnPinterest() {
        // The launch intent is used only to test whether the app is installed. The share itself is
        // an ACTION_SEND intent scoped to that package, so only that app can receive it.
        val pinterestIntent = activity!!.packageManager.getLaunchIntentForPackage(PINTEREST_PACKAGE)
        if (pinterestIntent != null) {
            val bitmap = (viewHolder.photoGalleryImage.drawable as? BitmapDrawable)?.bitmap ?: return
            val bitmapUri = FileUtils.getImageUri(activity!!, bitmap)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.setPackage(PINTEREST_PACKAGE)
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri)
            startActivityForResult(intent, REQUEST_CODE_PINTEREST)
        } else {
            Toast.makeText(activity!!, getString(R.string.pinterest_not_installed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareOnInstagram() {
        // As with Pinterest, a null launch intent means the app is not installed, and a toast is
        // shown instead of sharing.
        val instagramIntent = activity!!.packageManager.getLaunchIntentForPackage("com.instagram.android")
        if (instagramIntent != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.setPackage("com.instagram.android")
            shareIntent.type = "image/*"

            val bitmap = (viewHolder.photoGalleryImage.drawable as? BitmapDrawable)?.bitmap ?: return
            // A new MediaStore image row is inserted and the bitmap is written into it as a JPEG
            // at quality 100. That row's content URI is what the intent carries, so each share
            // adds one more image to the device gallery.
            val values = ContentValues()

            values.put(MediaStore.Images.Media.TITLE, "Instagram uploads")
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val uri = activity!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            val outputStream: OutputStream?
            try {
                outputStream = uri?.let { activity!!.contentResolver.openOutputStream(it) }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(shareIntent)
        } else {
            Toast.makeText(activity!!, "Instagram is not installed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareWithSend() {
        // Returns at once unless a bitmap is shown. The permission check comes next, then the
        // network check; after those, the photo is written to a new MediaStore row and offered
        // through the system chooser.
        val bitmap = (viewHolder.photoGalleryImage.drawable as? BitmapDrawable)?.bitmap ?: return
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    SEND_SHARE_REQUEST)
        } else {
            if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "image/*"
                val values = ContentValues()
                values.put(MediaStore.Images.Media.TITLE, "Saved images")
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                val uri = activity!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                try {
                    val outputStream = activity!!.contentResolver.openOutputStream(uri!!)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream?.close()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                startActivity(Intent.createChooser(shareIntent, "Share Image"))
            } else {
                HelperUtilities.noInternetAlert(activity!!)
            }
        }
    }

    private fun initSave() {
        // Saving asks for two permissions one at a time, read first and then write. Each reply in
        // onRequestPermissionsResult moves on to the next step, and savePictureToGallery runs once
        // both are held.
        downloadImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity!!,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            READ_EXTERNAL_STORAGE_PERMISSION_CODE)
                } else {
                    if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity!!,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                WRITE_EXTERNAL_STORAGE_PERMISSION_CODE)
                    } else {
                        savePictureToGallery()
                    }
                }
            }
        })
    }

    /**
     * Writes the shown bitmap as a JPEG into a new file in the app's external pictures directory,
     * then copies that file into MediaStore. The file stream is closed in the finally block even
     * when compressing or copying throws.
     */
    private fun savePictureToGallery() {
        if (HelperUtilities.getNetworkStatus(activity!!) != "NETWORK_NO_CONNECTION") {
            val bitmap = (viewHolder.photoGalleryImage.drawable as? BitmapDrawable)?.bitmap ?: return
            var outputStream: FileOutputStream? = null
            val photoFile = createImageFile()
            try {
                outputStream = FileOutputStream(photoFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                // mCurrentPhotoPath was set by the createImageFile call just above, so it names
                // the file being written.
                addImageToGallery(mCurrentPhotoPath, activity!!)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            HelperUtilities.noInternetAlert(activity!!)
        }
    }

    private fun addImageToGallery(filePath: String, context: Context) {

        val values = ContentValues()

        // DATE_TAKEN is stored in milliseconds since the epoch, which is what
        // System.currentTimeMillis returns.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // The saved file's bytes are copied into a new MediaStore row (MediaStore refuses a file
        // path in the DATA column since API 29). The toast shows whatever the insert returns.
        context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
            context.contentResolver.openOutputStream(uri)?.use { out -> File(filePath).inputStream().use { it.copyTo(out) } }
        }
        Toast.makeText(activity!!, "Image saved.", Toast.LENGTH_SHORT).show()
    }

    private fun createImageFile(): File {
        // createTempFile puts a generated number between the prefix and ".jpg", so two saves
        // within the same second still get separate files named like
        // JPEG_<timestamp>_<number>.jpg.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName, ".jpg", storageDir)
        mCurrentPhotoPath = image.absolutePath
        return image
    }

    private fun initSendShare() {
        sendImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The drawable is null only before any image or placeholder has been set.
                // shareWithSend then makes its own BitmapDrawable check before sharing.
                if (viewHolder.photoGalleryImage.drawable == null) {
                    Toast.makeText(activity!!, "Image not loaded", Toast.LENGTH_SHORT).show()
                } else {
                    shareWithSend()
                }
            }
        })
    }

    /**
     * Returns a File for temporary_file.jpg at the root of external storage and records its path
     * in mCurrentPhotoPath. The file itself is not created here, and the timestamped name is not
     * part of the path.
     */
    private fun createImageFileForShare(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val image = File(Environment.getExternalStorageDirectory()
                .toString() + File.separator + "temporary_file" + ".jpg")
        mCurrentPhotoPath = image.absolutePath
        return image
    }

    private fun startAnimationIn(transformValues: TransformValues, view: ImageView) {
        // Builds a negated copy of the offsets with the from and to slots swapped, then animates
        // translationX and translationY to that copy's toX and toY over 300 ms. The alpha
        // animation uses the default duration.
        val inverseTransform = TransformValues(-transformValues.toX, -transformValues.fromX, -transformValues.toY, -transformValues.fromY)
        val translationX = ObjectAnimator.ofFloat(view, "translationX", inverseTransform.toX)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", inverseTransform.toY)
        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", -1.0f)
        translationX.duration = 300
        translationY.duration = 300
        translationX.start()
        translationY.start()
        alphaAnimation.start()
    }

    private fun startAnimationOut(transformValues: TransformValues, view: ImageView) {
        // Moves the icon to the fromX and fromY offsets set up by calculateTranslationFromRadius
        // over 300 ms and raises its alpha to fully opaque.
        val translationX = ObjectAnimator.ofFloat(view, "translationX", transformValues.fromX)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", transformValues.fromY)
        val alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", 1.0f)
        translationX.duration = 300
        translationY.duration = 300
        translationX.start()
        translationY.start()
        alphaAnimation.start()
    }

    fun deleteImage(accountImageId: Int) {
        // Sends the stored auth token, a JSON content type and the image id. The request runs on
        // the io scheduler, and results arrive on the main thread because both handlers touch
        // views.
        val mDeleteImageObservable = NetworkManager.getInstance().deleteImage(
                HelperUtilities.getAuthToken(activity!!),
                "application/json",
                accountImageId
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mCompositeDisposable.add(mDeleteImageObservable.subscribe(this::handleDeleteImageResponse, this::handleDeleteImageError))
    }

    private fun handleDeleteImageResponse(userData: UserData) {
        // The server replies with the updated user. setupUser stores that user locally, and going
        // back then leaves this screen, whose image no longer exists.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        activity!!.onBackPressed()
    }

    private fun handleDeleteImageError(error: Throwable) {
        error.printStackTrace()
        Toast.makeText(activity!!, "Image delete failed", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results, including the one from the Pinterest share, are passed on to the
        // Facebook callback manager.
        callBackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each request code resumes the action that asked for it; grantResults is not read. A read
        // reply for saving leads on to the write permission step before the save runs.
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_CODE) {
            savePictureToGallery()
        }
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSION_CODE) {
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity!!,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        WRITE_EXTERNAL_STORAGE_PERMISSION_CODE)
            } else {
                savePictureToGallery()
            }
        }
        if (requestCode == SEND_SHARE_REQUEST) {
            if (viewHolder.photoGalleryImage.drawable == null) {
                Toast.makeText(activity!!, "Image not loaded", Toast.LENGTH_SHORT).show()
            } else {
                shareWithSend()
            }
        }
        if (requestCode == INSTAGRAM_SHARE_REQUEST) {
            if (viewHolder.photoGalleryImage.drawable == null) {
                Toast.makeText(activity!!, "Image not loaded", Toast.LENGTH_SHORT).show()
            } else {
                shareOnInstagram()
            }
        }
        if (requestCode == PINTEREST_SHARE_REQUEST) {
            if (viewHolder.photoGalleryImage.drawable == null) {
                Toast.makeText(activity!!, "Image not loaded", Toast.LENGTH_SHORT).show()
            } else {
                shareOnPinterest()
            }
        }

    }
}
