/*
 * Shows a grid of user collection thumbnails, where entries of the add type appear as a shrunken
 * plus icon that asks for a new item instead of opening an image. onCreateViewHolder sets each
 * row's height from the display width. onBindViewHolder loads the image through Glide at that same
 * size, from ApiService.STORAGE_URL joined with the item's thumbnailUrl. Clicks go out through the
 * UserCollectionImageCallback passed in. The adapter only reads the dataset list and never changes
 * it.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.UserCollectionGridViewItemModel
import com.dalbetec.android.sevenfriday.db.rest.ApiService

class GalleryRecyclerAdapter(
    private val dataset: ArrayList<UserCollectionGridViewItemModel>,
    private val context: Context,
    private val collectionItemClickListener: UserCollectionImageCallback
) :
    RecyclerView.Adapter<GalleryRecyclerAdapter.ViewHolder>() {

    /**
     * Marks special grid entries; bind compares only the type string against each item's type, and
     * the id value is not read here.
     */
    enum class ItemType(val id: String, val type: String) {
        ADD("add_id", "add")
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemImageView: ImageView = itemView.findViewById(R.id.imageViewGalleryItem)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val galleryItemModel = dataset[position]
        // A relative path that is appended to ApiService.STORAGE_URL when the image is loaded.
        val urlAddition = galleryItemModel.thumbnailUrl

        if (galleryItemModel.type == ItemType.ADD.type) {
            // Scale is set in both branches because holders are recycled; without the reset to 1
            // below, an image cell reused from a plus cell would stay at a quarter of its size.
            holder.itemImageView.scaleX = 0.25f
            holder.itemImageView.scaleY = 0.25f
            holder.itemImageView.setImageResource(R.drawable.plus_icon)
            holder.itemImageView.setOnClickListener {
                collectionItemClickListener.onAddItemClicked()
            }
        } else {
            holder.itemImageView.scaleX = 1f
            holder.itemImageView.scaleY = 1f
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            // Same size as the row height from onCreateViewHolder. For a 1080 px display at
            // density 3, 48 dp is 144 px, so (1080 - 144) / 3 = 312 px. Glide then decodes a 312
            // by 312 image and center-crops it to fill the cell.
            val width = ((size.x.toFloat() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                48f,
                Resources.getSystem().displayMetrics)) / 3).toInt()

            Glide.with(context).load(ApiService.STORAGE_URL + urlAddition)
                .override(width, width).centerCrop().into(holder.itemImageView)

            // The listener is reassigned on every bind, so a recycled cell never keeps the add
            // action or a previous item.
            holder.itemImageView.setOnClickListener {
                collectionItemClickListener.onUserImageClicked(galleryItemModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = ((size.x.toFloat() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            48f,
            Resources.getSystem().displayMetrics)) / 3).toInt()

        val inflate = LayoutInflater.from(context).inflate(R.layout.view_gallery_item_layout, parent, false)

        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width)
        return ViewHolder(inflate)
    }
}
