/*
 * Shows travel post images from a list of TravelBookEntry. Each image sits in a square image view
 * built in code and is loaded with Glide from ApiService.STORAGE_URL plus the entry's url. Every
 * entry maps to the POSTITEM view type, whose holder is a FrameLayout wrapping one
 * AppCompatImageView, and a tap on the image goes to TravelPostClickListener. update either
 * replaces or extends the backing list and then redraws all rows. The dataset is nullable, but
 * getItemCount dereferences it with !!, so a null list throws as soon as RecyclerView asks for the
 * count.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.SectionObject
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.ui.newsfeed.TravelPostClickListener
import com.dalbetec.android.sevenfriday.util.Utils

class MyFeedRecyclerAdapter(
        private val dataset: MutableList<TravelBookEntry>?,
        private val cellSize: Float? = null,
        private val context: Context,
        private val travelPostClickListener: TravelPostClickListener
) : RecyclerView.Adapter<MyFeedRecyclerAdapter.BaseViewHolder<*>>() {

    /**
     * Corner radius for loaded images: 18dp converted to pixels, computed once per adapter.
     */
    private val cornerRadius = Utils.pxFromDp(context, 18f).toInt()

    companion object {
        private const val SECTIONITEM = 1
        private const val POSTITEM = 0
    }

    override fun getItemCount(): Int = dataset!!.size

    override fun getItemViewType(position: Int): Int {
        // List elements are non-null TravelBookEntry values, so every position yields POSTITEM.
        // The exception is reached only when the dataset itself is null.
        return when (dataset?.get(position)) {
            is TravelBookEntry -> {
                POSTITEM
            }
            else -> throw IllegalArgumentException("Invalid type of data " + position)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is TravelPostViewHolder -> {
                holder.bind(dataset!![position])
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            POSTITEM -> {
                // The holder's root is a bare FrameLayout built from the parent's context;
                // TravelPostViewHolder adds its image view to it.
                TravelPostViewHolder(FrameLayout(parent.context))
            }
            else -> {
                val v = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false)
                SectionViewHolder(v)
            }
        }
    }

    inner class SectionViewHolder(itemView: View) : BaseViewHolder<SectionObject>(itemView) {
        private val textViewSectionName: TextView = itemView.findViewById(R.id.textViewSectionName)
        override fun bind(item: SectionObject) {
            textViewSectionName.text = item.title
        }
    }

    inner class TravelPostViewHolder(itemView: FrameLayout) : BaseViewHolder<TravelBookEntry>(itemView) {

        private var itemImageView: ImageView =
                AppCompatImageView(itemView.context)
        init {
            // Only whether cellSize is set matters, not its value. Any non-null cellSize, such as
            // 120f, gives an 80dp square, and null gives 160dp.
            val cellSizeInt = cellSize?.let { 80f } ?: 160f
            val sizeInPx = Utils.pxFromDp(itemView.context, cellSizeInt).toInt()
            itemView.addView(itemImageView, ViewGroup.LayoutParams(sizeInPx, sizeInPx))
        }

        override fun bind(travelBookEntry: TravelBookEntry) {
            // FitCenter runs before RoundedCorners, so the corners are rounded on the already
            // fitted bitmap. The placeholder shows while the load is in progress.
            Glide.with(context)
                    .load("${ApiService.STORAGE_URL}${travelBookEntry.url}")
                    .placeholder(R.drawable.progress_animation)
                    .transform(FitCenter(), RoundedCorners(cornerRadius))
                    .into(itemImageView)

            // Set again on every bind, so a recycled holder reports the entry it currently shows.
            itemImageView.setOnClickListener {
                travelPostClickListener.onTravelPostItemClicked(travelBookEntry)
            }
        }
    }

    /**
     * With append false, the list is cleared before adding.
     */
    fun update(data: List<TravelBookEntry>, append: Boolean) {
        if (!append) {
            dataset?.clear()
        }
        dataset?.addAll(data)
        // Every row is rebound, whether the list was cleared first or not.
        notifyDataSetChanged()
    }

    /**
     * The in variance lets holders be handled as BaseViewHolder<*> while each subclass binds its
     * own item type.
     */
    abstract class BaseViewHolder<in T> constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: T)
    }
}
