/*
 * Shows a row of small images loaded by URL, each cell an 18 dp square with the image inset 2 dp
 * on either side. updateUrls swaps the whole list in place and redraws every cell. Binding hands
 * each URL to Glide with a progress placeholder and an error drawable.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.util.Utils

class ImageAdapter(
    private val context: Context,
    private val dataset: ArrayList<String>
) :
    RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemImageView: ImageView = itemView.findViewById(R.id.imageViewGalleryItem)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Clears and refills the same ArrayList given to the constructor, so a caller still holding
     * that list sees the new URLs. A full notifyDataSetChanged is used rather than per-item change
     * calls.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateUrls(listUrls: List<String>) {
        dataset.clear()
        dataset.addAll(listUrls)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val url = dataset[position]

        // Glide is tied to the item view, so the load follows that view's lifecycle, and binding a
        // recycled view to a new URL replaces its earlier request.
        Glide.with(holder.itemView)
            .load(url)
            .error(R.drawable.ic_add_person)
            .placeholder(R.drawable.progress_animation)
            .into(holder.itemImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val paddingPadding = Utils.pxFromDp(parent.context, 2f).toInt()
        val size = Utils.pxFromDp(parent.context, 18f).toInt()
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_item_layout, parent, false)

        inflate.layoutParams = ViewGroup.LayoutParams(size, size)
        val findViewById = inflate.findViewById<ImageView>(R.id.imageViewGalleryItem)
        // FrameLayout params expect the image's parent in view_gallery_item_layout to be a
        // FrameLayout; margins, not padding, create the 2 dp horizontal gap.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(paddingPadding, 0, paddingPadding, 0)
        findViewById.layoutParams = layoutParams

        return ViewHolder(inflate)
    }
}
