/*
 * Fills a grid with square thumbnails, one per collection item, shown in reverse of the order they
 * were passed in. Each cell is sized from the screen width, loaded through Glide from
 * ApiService.STORAGE_URL plus the item's thumbnail path, and reports a tap through
 * UserCollectionImageCallback.onUserImageClicked with that item.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.db.model.UserCollectionGridViewItemModel
import com.dalbetec.android.sevenfriday.db.rest.ApiService

import java.util.ArrayList

class UserCollectionImageAdapter(private val dataset: ArrayList<UserCollectionGridViewItemModel>, private val context: Context, private val imageCallback: UserCollectionImageCallback) : BaseAdapter() {

    init {
        // Reverses the caller's list in place, so the caller's own reference also sees the
        // reversed order, and the grid shows the last-added item first.
        dataset.reverse()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return dataset.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val thumbnailPath = dataset.get(position).thumbnailUrl

        val wm = this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        // three columns across the screen width minus 48dp
        val sizeOfGridView = (width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.toFloat(), Resources.getSystem().displayMetrics)) / 3
        // if it's not recycled, initialize some attributes

        val imageView: ImageView
        if (convertView == null) {
            imageView = ImageView(this.context)
            imageView.layoutParams = ViewGroup.LayoutParams(sizeOfGridView.toInt(), sizeOfGridView.toInt())
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            // A recycled view keeps the layout params and scale type it was given when first
            // created here.
            imageView = convertView as ImageView
        }
        // The Glide override uses the same pixel size as the cell, so the bitmap is decoded and
        // center-cropped to fit it, and the load replaces any image a recycled view still shows.
        Glide.with(context)
                .load(ApiService.STORAGE_URL + thumbnailPath)
                .override(sizeOfGridView.toInt(), sizeOfGridView.toInt())
                .centerCrop()
                .into(imageView)
        // The listener is replaced on every getView call, so a recycled view reports the item at
        // its current position, not the one it was first built for.
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                imageCallback.onUserImageClicked(dataset.get(position))
            }
        })
        return imageView
    }
}
