/*
 * Shows one news post passed in through fragment arguments and lets the user share its picture.
 * onCreate rebuilds the post and its image list from the arguments bundle. onViewCreated then
 * shows either an image pager or a single header image, fills the text fields and logs a visit.
 * Sharing takes the bitmap shown in the header image, writes it to a PNG in the app's external
 * pictures folder and sends a content uri through a send intent. When the storage permission is
 * missing, sharing first asks for it, and a granted result calls the share again.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.AnalyticsId
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.db.model.NewsFeedImageModel
import com.dalbetec.android.sevenfriday.db.model.NewsfeedItem
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.ui.adapters.SingleNewsPostViewPagerAdapter
import com.dalbetec.android.sevenfriday.util.Formatter
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_single_news_post.view.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SingleNewsPostFragment : Fragment() {

    /**
     * Argument keys that the caller uses to fill the bundle onCreate reads back; the images key
     * holds a parcelable list of NewsFeedImageModel.
     */
    companion object {
        const val KEY_NEWS_POST_ID = "NEWS_POST_ID"
        const val KEY_NEWS_POST_TITLE = "NEWS_POST_TITLE"
        const val KEY_NEWS_POST_DESCRIPTION = "NEWS_POST_DESCRIPTION"
        const val KEY_NEWS_POST_IMAGE = "NEWS_POST_IMAGE"
        const val KEY_NEWS_POST_EXTERNAL = "NEWS_POST_EXTERNAL"
        const val KEY_NEWS_POST_DATE = "NEWS_POST_DATE"
        const val KEY_NEWS_POST_IMAGES = "NEWS_POSTS_IMAGES"
    }

    /**
     * Both are set in onCreate and read with !! later, so they hold values only after onCreate has
     * run.
     */
    private var newsFeedItem: NewsfeedItem? = null
    private var newsFeedImages: ArrayList<NewsFeedImageModel>? = null

    /**
     * Request code that links the permission request in shareImage to the check in
     * onRequestPermissionsResult.
     */
    private val STORAGE_PERMISSION = 1
    /**
     * Wraps the description in a minimal HTML document before Html.fromHtml parses it.
     */
    private val HTML_FORMAT = "<html>\n<body>\n%s\n</body>\n</html>"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_single_news_post, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string keys become null fields; the id is null only when there is no arguments
        // bundle, since Bundle.getInt returns 0 for an absent key.
        newsFeedItem = NewsfeedItem(
                id = arguments?.getInt(KEY_NEWS_POST_ID),
                title = arguments?.getString(KEY_NEWS_POST_TITLE),
                description = arguments?.getString(KEY_NEWS_POST_DESCRIPTION),
                image = arguments?.getString(KEY_NEWS_POST_IMAGE),
                externalLink = arguments?.getString(KEY_NEWS_POST_EXTERNAL),
                date = arguments?.getString(KEY_NEWS_POST_DATE)
        )
        // The image list is required: if the bundle or the list is absent, the !! throws and the
        // fragment fails to create. The ArrayList constructor copies the bundle's list.
        newsFeedImages = ArrayList(arguments?.getParcelableArrayList<NewsFeedImageModel>(KEY_NEWS_POST_IMAGES)!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Result of permission request
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked, matching the single permission requested; an empty
        // result array does nothing.
        if (requestCode == STORAGE_PERMISSION && grantResults.isNotEmpty()) {
            if (grantResults[0] == PERMISSION_GRANTED) {
                shareImage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pager runs first and decides which header view is visible; both calls use
        // requireView, so they depend on the view inflated in onCreateView.
        initializePager()
        initializeUIElements()

        // The !! holds because onCreate always builds newsFeedItem.
        AnalyticsHelper.sendAnalytics(requireContext(), Event.VISITED_NEWS, AnalyticsId(newsFeedItem!!.id))
    }

    /**
     * Initializes the pager and loads images
     */
    private fun initializePager() {
        val images = ArrayList<String>()
        // Every image must have a url, or the !! throws while the pager is being built.
        newsFeedImages!!
            .map { newsFeedImage -> newsFeedImage.url!! }
            .forEach { image -> images.add(image) }

        // With no gallery images, the single header image is shown on its own; otherwise the pager
        // and its tabs replace it.
        if (images.isEmpty()) {
            requireView().singleNewsPostViewPager.visibility = GONE
            requireView().singleNewsPostPagerTabs.visibility = GONE
            requireView().singleNewsPostImage.visibility = VISIBLE

        } else {
            requireView().singleNewsPostImage.visibility = GONE
            requireView().singleNewsPostViewPager.visibility = VISIBLE
            requireView().singleNewsPostPagerTabs.visibility = VISIBLE

            requireView().singleNewsPostViewPager.adapter = SingleNewsPostViewPagerAdapter(images, activity!!)
            // Both tab colour arguments are white.
            requireView().singleNewsPostPagerTabs.initViewPagerTabs(
                    requireView().singleNewsPostViewPager,
                    R.color.sevenfriday_white,
                    R.color.sevenfriday_white)
        }
    }

    /**
     * Initializes UI elements and sets listeners
     */
    private fun initializeUIElements() {
        requireView().singleNewsPostHeadline.text = newsFeedItem?.title
        requireView().singleNewsPostText.text = Html.fromHtml(String.format(HTML_FORMAT, newsFeedItem?.description))
        requireView().singleNewsPostText.movementMethod = LinkMovementMethod.getInstance()
        requireView().singleNewsPostText.setLinksClickable(true)
        requireView().singleNewsPostDateText.text = Formatter.getDateFormatFromString(newsFeedItem?.date)
        requireView().singleNewsPostShare.isClickable = true
        requireView().singleNewsPostShare.setOnClickListener {
            shareImage()
        }

        // The more link gets a click listener only when an external link exists; otherwise it is
        // hidden.
        if (newsFeedItem?.externalLink != null) {
            requireView().moreText.setOnClickListener {
                val openURL = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(newsFeedItem!!.externalLink)
                }
                startActivity(openURL)
            }
        } else {
            requireView().moreText.visibility = GONE
        }

        // Converts 200 dp to pixels, for example 400 px at density 2.0; the image and its layout
        // both get this height.
        val imageHeight = (200 * Resources.getSystem().displayMetrics.density).toInt()
        val size = Point()
        // The screen width in pixels becomes the target width, so the header is cropped to fill
        // the full width at that height.
        activity!!.windowManager.defaultDisplay.getSize(size)

        requireView().singleNewsPostImage.layoutParams.height = imageHeight
        requireView().singleNewsPostImageLayout.layoutParams.height = imageHeight
        requireView().singleNewsPostImage.requestLayout()

        // The header image is loaded whether or not it is visible, and shareImage takes its bitmap
        // from this view.
        Picasso.get()
            .load(ApiService.STORAGE_URL + newsFeedItem?.image)
            .placeholder(R.drawable.progress_animation)
            .resize(size.x, imageHeight)
            .centerCrop()
            .into(requireView().singleNewsPostImage)
    }

    /**
     * Shares the post image through the native android share intent,
     * asking for the storage permission first if it is missing.
     */
    private fun shareImage() {
        // Sharing needs a BitmapDrawable in the image view; with any other drawable or null,
        // nothing is shared.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            val imageView = requireView().singleNewsPostImage
            val bitmapDrawable = imageView.drawable as? BitmapDrawable ?: return
            val bitmap = bitmapDrawable.bitmap

            val sendIntent = Intent()
            sendIntent.apply {
                action = Intent.ACTION_SEND
                // The stream is a PNG behind a content uri, and the text holds the title followed
                // by the share url string.
                type = "*/*"
                putExtra(Intent.EXTRA_SUBJECT, newsFeedItem?.title)
                // getLocalBitmapUri returns null when writing fails, and then the intent carries
                // no stream.
                putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap))
                putExtra(Intent.EXTRA_TEXT, "${newsFeedItem?.title}\n${getString(R.string.share_url)}")
            }
            startActivity(sendIntent)
        } else {
            // Asks through the host activity, using STORAGE_PERMISSION as the request code.
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION)
        }
    }

    /**
     * Saves a bitmap to the app's external pictures directory and returns a uri to access it
     *
     * @param bmp bitmap that is to be shared
     * @return uri for the given bitmap, or null if writing the file failed
     */
    fun getLocalBitmapUri(bmp: Bitmap?): Uri? {
        var bmpUri: Uri? = null
        try {
            // A millisecond timestamp names each file, as in share_image_<millis>.png, so repeated
            // shares write separate files.
            val file = File(activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            // A null bitmap writes nothing and leaves an empty file behind.
            bmp?.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            // The authority is the package name, so a FileProvider must be registered under that
            // exact authority and cover this folder for the uri to be built.
            bmpUri = FileProvider.getUriForFile(activity!!, activity!!.applicationContext.packageName, file)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bmpUri
    }
}
