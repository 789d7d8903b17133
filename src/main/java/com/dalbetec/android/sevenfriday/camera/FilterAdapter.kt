/*
 * Shows one RecyclerView row for each filter in the library's filter pack, with each row
 * previewing the shared source bitmap as that filter renders it. onCreateViewHolder inflates a
 * row, and onBindViewHolder passes the filter at that position to the holder. The holder then runs
 * the filter on a background coroutine and posts the resulting image, name and click listener to
 * the UI thread. Tapping a row calls the handler with the filter at the holder's current adapter
 * position.
 */
package com.dalbetec.android.sevenfriday.camera

import android.app.Activity
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.zomato.photofilters.FilterPack
import com.zomato.photofilters.imageprocessors.Filter
import kotlinx.android.synthetic.main.holder_filter.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterAdapter(
        val activity: Activity,
        val bitmap: Bitmap,
        private val onClickHandler: (Filter) -> Unit
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    private val filters: List<Filter> = FilterPack.getFilterPack(activity)

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bindData(filters[position], onClickHandler)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val itemView = LayoutInflater.from(activity)
                .inflate(R.layout.holder_filter, parent, false)

        return FilterViewHolder(itemView)
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var boundFilter: Filter? = null

        fun bindData(filter: Filter, onClickHandler: (Filter) -> Unit): Job {
            boundFilter = filter
            return GlobalScope.launch {
                withContext(Dispatchers.Default) {
                    val newbitmap = Bitmap.createBitmap(bitmap)
                    val processedBitmap = filter.processFilter(newbitmap)
                    activity.runOnUiThread {
                        // This is an identity check: if the holder was rebound to another filter
                        // while the job ran, this older result is dropped so the row never shows
                        // the wrong preview.
                        if (boundFilter !== filter) return@runOnUiThread
                        itemView.imagePreview.setImageBitmap(processedBitmap)
                        // A null filter name is shown as empty text.
                        itemView.filter_name.text = filter.name ?: ""

                        itemView.setOnClickListener { onClickHandler(filters[adapterPosition]) }
                    }
                }
            }
        }
    }
}
