/*
 * Shows a horizontal strip of watch thumbnails and, when one is tapped, loads that item's full
 * image into the shared mainImage view supplied by the caller. The tapped item is greyed out and
 * made unclickable while all others are restored. Each bind tags the holder's image with its
 * position and records the holder in imageList. setItemDisable then walks that list and styles
 * each entry by comparing its tag to selectedPosition, so the selection survives scrolling and
 * view recycling.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.WatchSeriesAdapterItemModel
import com.dalbetec.android.sevenfriday.db.model.WatchSeriesRecyclerItem
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.squareup.picasso.Picasso

class WatchSeriesRecyclerViewAdapter(
    private val dataset: ArrayList<WatchSeriesAdapterItemModel>,
    private val context: Context,
    private val mainImage: ImageView
) : RecyclerView.Adapter<WatchSeriesRecyclerViewAdapter.ViewHolder>() {

    /**
     * Entries are appended on each bind and never removed, so a recycled holder can appear more
     * than once; each entry is styled from its current tag, so duplicates end up styled the same
     * way.
     */
    private var imageList: ArrayList<WatchSeriesRecyclerItem> = ArrayList()
    /**
     * Starts at 0, so the first item is drawn as selected before any tap.
     */
    private var selectedPosition = 0

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemImageView: ImageView = itemView.findViewById(R.id.watch_series_item_image)
        internal var itemLayout: LinearLayout = itemView.findViewById(R.id.watch_series_item_layout)
    }

    // Greys out and disables the item at the given position, re-enables all others
    private fun setItemDisable(position: Int) {
        // Stored so that every later bind re-applies the same selection to newly bound holders.
        selectedPosition = position
        imageList.forEach {
            // Each entry's image tag holds the adapter position its holder was last bound to.
            if (it.image.tag == position) {
                it.image.isClickable = false
                it.layout.background = context.resources.getDrawable(R.color.textview_gray)
                it.image.alpha = 0.7f
            } else {
                it.image.isClickable = true
                it.layout.background = context.resources.getDrawable(R.color.sevenfriday_white)
                it.image.alpha = 1f
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(
            R.layout.item_watch_series, parent, false
        )

        return ViewHolder(v)
    }

    override fun getItemCount(): Int = dataset.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This runs on every bind. It tags this holder with its position, appends it, and
        // re-applies the current selection to every entry.
        holder.itemImageView.tag = position
        imageList.add(WatchSeriesRecyclerItem(holder.itemLayout, holder.itemImageView))
        // Example: with selectedPosition 0, binding position 3 gives tag 3, which is not 0, so
        // that holder is styled white and made clickable.
        setItemDisable(selectedPosition)
        val url = dataset[position].thumbnailUrl
        // Converts 65dp to pixels using the system display metrics; at density 2.0 this gives
        // 130px for both sides.
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,65f, Resources.getSystem().displayMetrics)
        val width =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,65f, Resources.getSystem().displayMetrics)

        // The relative thumbnail path is appended to the storage base URL, and centerCrop fills
        // the square target.
        Picasso.get().load(ApiService.STORAGE_URL + url).resize(width.toInt(), height.toInt()).centerCrop().into(holder.itemImageView)
        // The lambda captures this bind's position, so a tap loads dataset[position] even after
        // scrolling.
        holder.itemImageView.setOnClickListener {
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,244f, Resources.getSystem().displayMetrics)
            val width =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,244f, Resources.getSystem().displayMetrics)
            // The main image uses the item's full url rather than thumbnailUrl and is sized to
            // 244dp with centerInside, so the whole picture fits without cropping.
            Picasso.get().load(ApiService.STORAGE_URL + dataset[position].url).resize(width.toInt(), height.toInt()).centerInside().into(mainImage)
            setItemDisable(position)
        }

    }

}
