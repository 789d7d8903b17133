/*
 * Shows the user's collection as a list of image rows, where the trailing positions are reused for
 * action entries rather than drawn from their data. The last position always becomes a plus-icon
 * add button. When HelperUtilities.getGotCoupon reports a coupon, the second-to-last position
 * becomes a gold coupon entry that opens RedeemCouponFragment as a dialog. Every other position
 * loads ApiService.STORAGE_URL plus its url through Glide, and its taps go to
 * CollectionItemClickListener.onCollectionItemClicked.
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

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.UserCollectionRecyclerDataModel
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.ui.fragments.RedeemCouponFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities

import java.util.ArrayList

class UserCollectionRecyclerViewAdapter(private val dataset: ArrayList<UserCollectionRecyclerDataModel>, private val context: Context, private val collectionItemClickListener: CollectionItemClickListener) :
        RecyclerView.Adapter<UserCollectionRecyclerViewAdapter.ViewHolder>() {

    /**
     * Read again from HelperUtilities on every bind, so rows bound at different times may see
     * different coupon states.
     */
    private var hasCoupon = false
    /**
     * Counts every dataset entry, including the ones displayed as the add button and the coupon
     * entry.
     */
    override fun getItemCount(): Int {
        return dataset.size
    }

    override fun onBindViewHolder(holder: UserCollectionRecyclerViewAdapter.ViewHolder, position: Int) {
        // Resets clickability, scale and background first, because a recycled holder may carry the
        // shrunken scale or gold background of an add or coupon row.
        holder.itemLayout.isClickable = true
        holder.itemImageView.scaleX = 1f
        holder.itemImageView.scaleY = 1f
        holder.itemLayout.background = holder.defaultBackground
        hasCoupon = HelperUtilities.getGotCoupon(context)

        // last item is the "add" button; with a coupon, the one before it is the coupon entry
        if(position == dataset.size-1){
            holder.itemImageView.scaleX = 0.25f
            holder.itemImageView.scaleY = 0.25f
            // Clears any pending Glide load into this view, so a late-finishing image from an
            // earlier binding cannot replace the plus icon.
            Glide.with(context).clear(holder.itemImageView)
            holder.itemImageView.setImageResource(R.drawable.plus_icon)

            holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    collectionItemClickListener.onAddItemClicked()
                }
            })
        }
        else{
            if(hasCoupon){
                // With 5 entries and a coupon, positions 0 to 2 show images, 3 is the coupon and 4
                // is the add button. The url of entries 3 and 4 is never loaded.
                if(position == dataset.size-2){
                    holder.itemImageView.scaleX = 0.75f
                    holder.itemImageView.scaleY = 0.75f
                    holder.itemImageView.setImageResource(R.drawable.goldbag)
                    holder.itemLayout.background = ContextCompat.getDrawable(context , R.drawable.button_gold_style)
                    holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The tap casts the context to AppCompatActivity to get its fragment
                            // manager, so an adapter built with any other context throws at this
                            // point.
                            val fragmentManger = (context as AppCompatActivity).supportFragmentManager
                            val dialogFragment =  RedeemCouponFragment.newInstance()
                            dialogFragment.show(fragmentManger, "fragment_redeem_coupon")
                        }
                    })
                }else{
                    val url = dataset.get(position).url
                    // Height and width are both 70dp, converted to pixels with system metrics; at
                    // density 2 that is 140 × 140 px.
                    val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.toFloat(), Resources.getSystem().displayMetrics)
                    val w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.toFloat(), Resources.getSystem().displayMetrics)
                    Glide.with(context)
                            .load(ApiService.STORAGE_URL + url)
                            .override(w.toInt(), h.toInt())
                            .centerCrop()
                            .into(holder.itemImageView)
                    // Captures the position at bind time; RecyclerView rebinds the row when data
                    // changes are notified, which refreshes it.
                    holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            collectionItemClickListener.onCollectionItemClicked(dataset.get(position))
                        }
                    })
                }
            }else {
                val url = dataset.get(position).url
                val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.toFloat(), Resources.getSystem().displayMetrics)
                val w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.toFloat(), Resources.getSystem().displayMetrics)
                Glide.with(context)
                        .load(ApiService.STORAGE_URL + url)
                        .override(w.toInt(), h.toInt())
                        .centerCrop()
                        .into(holder.itemImageView)
                holder.itemLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        collectionItemClickListener.onCollectionItemClicked(dataset.get(position))
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserCollectionRecyclerViewAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_user_collection, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemImageView: ImageView = itemView.findViewById<ImageView>(R.id.user_collection_item_image) as ImageView
        internal var itemLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.user_collection_item_layout) as LinearLayout
        /**
         * Saves the inflated layout's own background when the holder is created, before any gold
         * style is applied, so onBindViewHolder can restore it on every bind.
         */
        internal val defaultBackground = itemLayout.background
    }

}
