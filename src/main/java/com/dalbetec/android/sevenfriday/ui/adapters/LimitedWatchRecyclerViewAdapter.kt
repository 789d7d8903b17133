/*
 * Lists plain strings by inflating item_verify_product_fragment_recycler for each row and writing
 * the string into its text view. Each bind also attaches a click listener to the row's shop
 * layout.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalbetec.android.sevenfriday.R

class LimitedWatchRecyclerViewAdapter(
    private val dataset: ArrayList<String>,
    private val context: Context
) :
    RecyclerView.Adapter<LimitedWatchRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and reused on every later bind.
         */
        internal var itemText = itemView.findViewById<TextView>(R.id.item_verify_product_fragment_text)
        internal var itemLayout = itemView.findViewById<LinearLayout>(R.id.item_verify_product_fragment_shop_layout)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = dataset[position]
        holder.itemText.text = model

        holder.itemLayout.setOnClickListener {

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating against the parent with attachToRoot false lets the layout's own params apply,
        // while RecyclerView still adds the view itself.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_verify_product_fragment_recycler, parent, false)
        return ViewHolder(inflate)
    }
}
