/*
 * Shows one news post rebuilt from fragment arguments: a header image or an image pager, an HTML
 * body with tappable links, a formatted date, an optional external link and a share button.
 * onCreate turns the arguments bundle into the post and its gallery list, and onViewCreated then
 * fills the views from those fields, so the arguments must be set before creation. Sharing first
 * checks the storage write permission and asks for it if missing; onRequestPermissionsResult calls
 * shareImage again once it is granted. The shared picture is the header view's current bitmap,
 * saved as a PNG file and handed to other apps through a FileProvider URI.
 */
package com.dalbetec.android.sevenfriday.ui.newsfeed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.db.model.NewsFeedImageModel
import com.dalbetec.android.sevenfriday.db.model.NewsfeedItem
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.ui.adapters.SingleNewsPostViewPagerAdapter
import com.dalbetec.android.sevenfriday.util.Formatter
import kotlinx.android.synthetic.main.fragment_single_news_post.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class NewsFeedDetailFragment : Fragment() {

    private var newsFeedItem: NewsfeedItem? = null
    private var newsFeedImages: ArrayList<NewsFeedImageModel>? = null
    /**
     * Request code that lets onRequestPermissionsResult tell the storage permission answer apart
     * from other requests.
     */
    private val STORAGE_PERMISSION = 1
    /**
     * String.format puts the post description at %s, and Html.fromHtml then parses the wrapped
     * text into styled text.
     */
    private val HTML_FORMAT = "<html>\n" +
            "<body>\n" +
            "%s\n" +
            "</body>\n" +
            "</html>"

    /**
     * Keys callers use to fill this fragment's arguments bundle; KEY_NEWS_POST_IMAGES holds a
     * parcelable list of NewsFeedImageModel.
     */
    companion object {
        const val KEY_NEWS_POST_ID = "NEWS_POST_ID"
        const val KEY_NEWS_POST_TITLE = "NEWS_POST_TITLE"
        const val KEY_NEWS_POST_DESCRIPTION = "NEWS_POST_DESCRIPTION"
        const val KEY_NEWS_POST_IMAGE = "NEWS_POST_IMAGE"
        const val KEY_NEWS_POST_DATE = "NEWS_POST_DATE"
        const val KEY_NEWS_POST_EXTERNAL = "NEWS_POST_EXTERNAL"
        const val KEY_NEWS_POST_IMAGES = "NEWS_POSTS_IMAGES"
    }

    /**
     * Retries the share only when the first result is granted; a denial or an empty result array
     * does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareImage()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt falls back to 0 when the key is missing, and the whole chain gives null when
        // there are no arguments.
        val postId = arguments?.getInt(KEY_NEWS_POST_ID)
        val postTitle = arguments?.getString(KEY_NEWS_POST_TITLE)
        val postDescription = arguments?.getString(KEY_NEWS_POST_DESCRIPTION)
        val postImage = arguments?.getString(KEY_NEWS_POST_IMAGE)
        val postExternal = arguments?.getString(KEY_NEWS_POST_EXTERNAL)
        val postDate = arguments?.getString(KEY_NEWS_POST_DATE)
        newsFeedItem = NewsfeedItem(postId, postTitle, postDescription, postImage, externalLink = postExternal, date = postDate)

        // The images list is required: the !! throws a NullPointerException when the arguments or
        // that list are missing.
        newsFeedImages = ArrayList(arguments?.getParcelableArrayList(KEY_NEWS_POST_IMAGES)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_single_news_post, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializePager()
        initializeUIElements()

        AnalyticsHelper.sendAnalytics(requireContext(), Event.VISITED_NEWS, null)
    }

    /**
     * Every image model must carry a non-null url, or the !! here throws.
     */
    private fun initializePager() {
        val images = ArrayList<String>()
        newsFeedImages!!.forEach {
            images.add(it.url!!)
        }

        // Without gallery images only the single header image is shown
        if (images.isEmpty()) {
            singleNewsPostViewPager.visibility = View.GONE
            singleNewsPostPagerTabs.visibility = View.GONE
            singleNewsPostImage.visibility = View.VISIBLE
            return
        }

        singleNewsPostImage.visibility = View.GONE
        singleNewsPostViewPager.visibility = View.VISIBLE
        singleNewsPostPagerTabs.visibility = View.VISIBLE

        // The adapter receives the URL list, and the tabs are bound to this pager with white for
        // both colour arguments.
        singleNewsPostViewPager.adapter = SingleNewsPostViewPagerAdapter(images, activity!!)
        singleNewsPostPagerTabs.initViewPagerTabs(singleNewsPostViewPager, R.color.sevenfriday_white, R.color.sevenfriday_white)
    }

    private fun initializeUIElements() {
        singleNewsPostHeadline.text = newsFeedItem?.title
        // LinkMovementMethod on the next line is what makes anchors in the parsed description
        // respond to taps.
        singleNewsPostText.text = Html.fromHtml(String.format(HTML_FORMAT, newsFeedItem?.description))
        singleNewsPostText.movementMethod = LinkMovementMethod.getInstance()
        singleNewsPostText.setLinksClickable(true)
        singleNewsPostDateText.text = Formatter.getDateFormatFromString(newsFeedItem?.date)
        singleNewsPostShare.isClickable = true
        singleNewsPostShare.setOnClickListener {
            shareImage()
        }

        // The listener reads externalLink again at tap time instead of keeping the value checked
        // here.
        if (newsFeedItem?.externalLink != null) {
            moreText.setOnClickListener {
                val uri = Uri.parse(newsFeedItem!!.externalLink)
                val webIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(webIntent)
            }
        } else {
            moreText.visibility = View.GONE
        }

        // 200dp converted to pixels with the system display density, so a density of 2.0 gives
        // 400px for both the image and its container.
        val imageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics)
        val size = Point()
        // The screen width in pixels becomes the Glide override width, so the header loads at
        // screen width by 200dp and is then centre-cropped.
        activity!!.windowManager.defaultDisplay.getSize(size)

        singleNewsPostImage.layoutParams.height = imageHeight.toInt()
        singleNewsPostImageLayout.layoutParams.height = imageHeight.toInt()
        singleNewsPostImage.requestLayout()

        // The stored image path is appended to the API storage base URL, and the placeholder
        // animation shows until loading ends.
        Glide.with(this)
                .load("${ApiService.STORAGE_URL}${newsFeedItem?.image}")
                .placeholder(R.drawable.progress_animation)
                .override(size.x, imageHeight.toInt())
                .centerCrop()
                .into(singleNewsPostImage)
    }

    private fun shareImage() {
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Shares the bitmap the header view holds at tap time. The cast expects a
            // BitmapDrawable there; nothing is shared while it holds anything else.
            val sharedDrawable = singleNewsPostImage.drawable as? BitmapDrawable ?: return
            val sharedBitmap = sharedDrawable.bitmap
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The stream extra carries the PNG, while the subject and text carry the title, with
            // the share_url string added to the text.
            shareIntent.type = "*/*"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsFeedItem?.title)
            // getLocalBitmapUri returns null after a write failure, and the intent then carries a
            // null stream.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(sharedBitmap))
            shareIntent.putExtra(Intent.EXTRA_TEXT, "${newsFeedItem?.title}\n${getString(R.string.share_url)}")
            startActivity(shareIntent)
        } else {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION)
        }
    }

    /**
     * Each call writes a new file named with the current milliseconds, so repeated shares do not
     * overwrite each other. The URI comes from the FileProvider whose authority equals the package
     * name, and it stays null when an IOException is caught.
     */
    fun getLocalBitmapUri(bmp: Bitmap?): Uri? {
        var bmpUri: Uri? = null
        try {
            val file = File(activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 has no effect, and a null bitmap leaves an
            // empty file.
            bmp?.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            bmpUri = FileProvider.getUriForFile(activity!!, activity!!.applicationContext.packageName, file)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bmpUri
    }
}
