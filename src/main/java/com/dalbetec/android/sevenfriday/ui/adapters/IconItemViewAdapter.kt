/*
 * Displays a list of IconItemObject entries, each in an IconItemView built in code rather than
 * inflated from a layout, filling the parent's width with wrap-content height.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalbetec.android.sevenfriday.db.model.nft.IconItemObject
import com.dalbetec.android.sevenfriday.ui.views.IconItemView

class IconItemViewAdapter(
    private val dataset: List<IconItemObject>
) : RecyclerView.Adapter<IconItemViewAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: IconItemView) : RecyclerView.ViewHolder(itemView) {
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only IconItemView holders are created below, so the cast of itemView holds; setItem
        // refills the recycled view with this position's item.
        val item = dataset[position]
        (holder.itemView as IconItemView).setItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val itemView = IconItemView(context)
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ViewHolder(itemView)
    }
}
