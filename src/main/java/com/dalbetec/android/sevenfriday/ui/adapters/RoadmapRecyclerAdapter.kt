/*
 * Shows roadmap entries as rows of year, month, title with a trailing colon, and text. The adapter
 * holds the caller's mutable list and changes it in place. update replaces the whole contents and
 * redraws every row. With a null list, update does nothing, while getItemCount and
 * onBindViewHolder throw.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.Roadmap

class RoadmapRecyclerAdapter(
    private val dataset: MutableList<Roadmap>?,
    private val context: Context
) : RecyclerView.Adapter<RoadmapRecyclerAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataset!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val roadmap = dataset!![position]

        // The year is turned into text with toString before it is shown.
        holder.textViewYear.text = roadmap.year.toString()
        holder.textViewMonth.text = roadmap.month
        holder.textViewTitle.text = roadmap.title + ":"
        holder.textViewText.text = roadmap.text

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.roadmap_item, parent, false)
        return ViewHolder(layoutView)
    }

    /**
     * Clears and refills the same list passed to the constructor, so the caller's list changes
     * too. notifyDataSetChanged then rebinds every visible row.
     */
    fun update(data: List<Roadmap>) {
        dataset?.clear()
        dataset?.addAll(data)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var textViewYear: TextView = itemView.findViewById(R.id.textViewYear)
        internal var textViewMonth: TextView = itemView.findViewById(R.id.textViewMonth)
        internal var textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)
        internal var textViewText: TextView = itemView.findViewById(R.id.textViewText)
    }
}
