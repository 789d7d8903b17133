/*
 * Binds a list of upload product models to rows that all inflate the same layout and differ only
 * in which sub-layouts are visible. Only the dataset size is read, never the models themselves:
 * every row except the final one shows the product and model selectors, and the final row shows
 * only the add-product layout.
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
import com.dalbetec.android.sevenfriday.db.model.UploadAddProductModel

import java.util.ArrayList

class UploadProductsRecyclerView(private val dataset: ArrayList<UploadAddProductModel>, private val context: Context) :
        RecyclerView.Adapter<UploadProductsRecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataset.size
    }

    /**
     * Both branches set all three visibilities because a recycled holder keeps whatever state its
     * last row left. With one item, the only row is the add row. With an empty dataset, no row is
     * bound, so the size-1 comparison never runs.
     */
    override fun onBindViewHolder(holder: UploadProductsRecyclerView.ViewHolder, position: Int) {
        // the last row is the "add product" entry
        if(position == dataset.size-1){
            holder.itemSelectProductLayout.visibility = View.GONE
            holder.itemSelectModelLayout.visibility = View.GONE
            holder.itemAddProductLayout.visibility = View.VISIBLE
        }else{
            holder.itemSelectProductLayout.visibility = View.VISIBLE
            holder.itemSelectModelLayout.visibility = View.VISIBLE
            holder.itemAddProductLayout.visibility = View.GONE
        }
    }

    /**
     * There is a single view type, so every row inflates the same item layout, and
     * onBindViewHolder alone decides what each row looks like.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_upload_activity_add_product, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only toggles
     * visibility. A cast on a lookup that returns no view throws during construction.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        internal var itemAddProductLayout: LinearLayout = itemView.findViewById(R.id.add_product_layout) as LinearLayout
        internal var itemSelectProductLayout: LinearLayout = itemView.findViewById(R.id.select_product_item) as LinearLayout
        internal var itemSelectModelLayout: LinearLayout = itemView.findViewById(R.id.select_model_item) as LinearLayout
        internal var selectProductText: TextView = itemView.findViewById<View>(R.id.upload_select_product_text) as TextView
        internal var selectModelText: TextView = itemView.findViewById<View>(R.id.upload_select_model_text) as TextView
    }
}
