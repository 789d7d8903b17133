/*
 * Shows AvailableNft entries in NFTItemView rows that all share one view type, and passes a tapped
 * entry to NFTItemClickListener. The orientation given to the constructor decides each row's
 * layout params when the view is created. Binding only sets the item and its click listener.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import com.dalbetec.android.sevenfriday.ui.views.NFTItemView
import com.dalbetec.android.sevenfriday.util.Utils

class NFTAdapter(
    private val dataset: ArrayList<AvailableNft>,
    private val context: Context,
    private val orientation: Int = LinearLayout.VERTICAL,
    private val collectionItemClickListener: NFTItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType(val value: Int) {
        NFT_ITEM(0)
    }

    interface NFTItemClickListener {
        fun onNFTItemClicked(item: AvailableNft)
    }

    override fun getItemCount(): Int = dataset.size

    override fun getItemViewType(position: Int): Int {
        return ViewType.NFT_ITEM.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataset[position]
        if (holder is ViewHolder) {
            holder.nftItemView.setItem(item)
            // Replaced on each bind, so the listener captures the item that this recycled view
            // currently shows.
            holder.nftItemView.setOnClickListener {
                collectionItemClickListener.onNFTItemClicked(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Item views are built in code with the adapter's context rather than inflated from XML.
        val view = NFTItemView(context)
        // A vertical list gives each item full width and its own height. Any other orientation
        // gives wrap-content width and a fixed height of 125dp converted to pixels.
        view.layoutParams = if (orientation == LinearLayout.VERTICAL) {
            ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        } else {
            ViewGroup.LayoutParams(WRAP_CONTENT, Utils.pxFromDp(context, 125f).toInt())
        }
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: NFTItemView) : RecyclerView.ViewHolder(itemView) {
        internal var nftItemView: NFTItemView = itemView
    }
}
