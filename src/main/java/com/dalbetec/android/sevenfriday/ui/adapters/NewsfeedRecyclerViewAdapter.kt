/*
 * Shows newsfeed items as rows with a title, an image loaded from the server through Glide, and a
 * share control. Tapping a row passes the item to the click listener. If the user is logged in,
 * the tap also sends a read mark over the network and dims the title. The share path runs in
 * order: the click stores the item in itemToShare and takes the bitmap from the row's ImageView.
 * shareImage then checks the storage permission, and getLocalBitmapUri writes the bitmap to a file
 * before an ACTION_SEND intent starts. Network subscriptions go into mCompositeDisposable, which
 * is also passed on when the user profile is refreshed.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.NewsReadResponse
import com.dalbetec.android.sevenfriday.db.model.NewsfeedItem
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.newsfeed.NewsfeedItemClickListener
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.RxCallsHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class NewsfeedRecyclerViewAdapter(
    private val dataset: List<NewsfeedItem>?,
    private val context: Context,
    private val newsfeedItemClickListener: NewsfeedItemClickListener
) : RecyclerView.Adapter<NewsfeedRecyclerViewAdapter.ViewHolder>(),
    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set by the share click just before shareImage runs; it holds the most recently tapped item,
     * whose title fills the intent's subject and text.
     */
    private var itemToShare: NewsfeedItem? = null
    /**
     * Request code passed to requestPermissions when write access is missing.
     */
    private val STORAGE_PERMISSION: Int = 1
    /**
     * Created in init; it collects the newsRead subscriptions and is handed to getSelfUser, so
     * both share one container.
     */
    private var mCompositeDisposable: CompositeDisposable


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout: ConstraintLayout = itemView.findViewById(R.id.newsfeed_recycler_item_layout)
        internal var itemTitle: TextView = itemView.findViewById(R.id.newsfeed_item_title)
        internal var itemImageView: ImageView = itemView.findViewById(R.id.newsfeed_item_image)
        internal var share: TextView = itemView.findViewById(R.id.share)
    }

    init {
        this.mCompositeDisposable = CompositeDisposable()
    }

    override fun getItemCount(): Int {
        // A null dataset makes this throw instead of reporting zero rows.
        return dataset!!.size
    }

    private fun handleNewsReadError(error: Throwable) {
        error.printStackTrace()
    }

    private fun handleNewsReadResponse(response: NewsReadResponse) {
        Log.d("NewsReadResponse", "response okay")
        // Runs only after the server accepts the read mark; the profile fetch it starts is added
        // to the same disposable.
        RxCallsHelper.getInstance().getSelfUser(context, mCompositeDisposable)
    }

    /**
     * Does nothing when no item has been chosen. Without the permission it only asks for it and
     * returns, so no share happens on this call.
     */
    private fun shareImage(bitmap: Bitmap) {
        if (itemToShare != null) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                val share = Intent(Intent.ACTION_SEND)
                share.type = "*/*"
                share.putExtra(Intent.EXTRA_SUBJECT, itemToShare?.title)
                share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap))
                share.putExtra(Intent.EXTRA_TEXT, itemToShare?.title + "\n" + context.getString(R.string.share_url))

                context.startActivity(share)
            } else {
                // The context must be an Activity; any other context fails this cast.
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION)
            }
        }

    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory. The file name
     * includes the current millisecond time, so repeated shares do not overwrite each other. The
     * file is exposed through a FileProvider whose authority is the package name. Returns null if
     * writing throws an IOException. A null bitmap still creates an empty file and returns its
     * URI.
     */
    fun getLocalBitmapUri(bitmap: Bitmap?): Uri? {
        var bmpUri: Uri? = null
        try {
            val file =
                File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png")
            val out = FileOutputStream(file)
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.close()
            bmpUri = FileProvider.getUriForFile(context, context.applicationContext.packageName, file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val newsfeedItem = dataset!![position]
        var alpha = 1.0f
        // The typeface is loaded from assets again on every bind.
        val typeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/Gotham-Book.otf")
        holder.share.typeface = typeface

        holder.itemTitle.text = newsfeedItem.title
        holder.share.setOnClickListener { view ->
            itemToShare = newsfeedItem
            val drawable: Drawable? = holder.itemImageView.drawable

            // Only a BitmapDrawable yields a bitmap; any other drawable means the tap shares
            // nothing.
            val bitmap = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                null
            }

            if (bitmap != null) {
                shareImage(bitmap)
            }
        }
        // A null alreadyRed counts as unread, so only an explicit true dims the title to 0.6.
        if (newsfeedItem.alreadyRed != null && newsfeedItem.alreadyRed!!) {
            alpha = 0.6f
        }
        holder.itemTitle.alpha = alpha
        // The full image URL is STORAGE_URL joined directly to the item's image path. The animated
        // placeholder shows until loading finishes.
        Glide.with(context).load(ApiService.STORAGE_URL + newsfeedItem.image).placeholder(R.drawable.progress_animation)
            .centerCrop()
            .into(holder.itemImageView)

        holder.layout.isClickable = true
        // The listener is always told first; the read mark is sent only when logged in, and a null
        // id throws at newsfeedItem.id!!.
        holder.layout.setOnClickListener { view ->
            newsfeedItemClickListener.onNewsfeedItemClicked(newsfeedItem)

            // check if user is logged in
            if (HelperUtilities.checkIfLoggedIn()) {
                // then mark as read

                mCompositeDisposable.add(
                    NetworkManager.getInstance().newsRead(HelperUtilities.getAuthToken(context), "application/json", newsfeedItem.id!!)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            {
                                handleNewsReadResponse(it)
                            },
                            {
                                handleNewsReadError(it)
                            }
                        )
                )
                // The title is dimmed at once without waiting for the response; a failed request
                // is only printed, and the title stays dimmed.
                holder.itemTitle.alpha = 0.6f
            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsfeedRecyclerViewAdapter.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val layoutView = LayoutInflater.from(context).inflate(R.layout.item_newsfeed_new, parent, false)
        return ViewHolder(layoutView)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }
}
