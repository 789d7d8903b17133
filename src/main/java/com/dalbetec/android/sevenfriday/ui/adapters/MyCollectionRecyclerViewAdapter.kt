/*
 * Binds a list of CollectionItem entries to rows inflated from item_my_collection. Each row's
 * image is loaded with Picasso from ApiService.STORAGE_URL plus the item's image path, and a tap
 * on the row goes to MyCollectionItemClickListener. On every bind the adapter rereads a coupon
 * flag from HelperUtilities; when the flag is set, the last position is drawn as a gold coupon row
 * whose tap opens RedeemCouponFragment instead. Because rows are recycled between these two looks,
 * the ViewHolder records the layout's original text colors and image scale when it is created, and
 * onBindViewHolder restores them before applying either style.
 */
package com.dalbetec.android.sevenfriday.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CollectionItem
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.ui.fragments.RedeemCouponFragment
import com.dalbetec.android.sevenfriday.util.Formatter
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.squareup.picasso.Picasso

class MyCollectionRecyclerViewAdapter (
        private val dataset: ArrayList<CollectionItem>,
        private val context: Context,
        private val myCollectionItemClickListener: MyCollectionItemClickListener
) : RecyclerView.Adapter<MyCollectionRecyclerViewAdapter.ViewHolder>() {
    /**
     * Holds the coupon flag read by the most recent bind. It is overwritten on every
     * onBindViewHolder call, so a change in the stored flag only appears as rows get rebound.
     */
    private var hasCoupon = false

    override fun getItemCount(): Int = dataset.size

    override fun onBindViewHolder(holder: MyCollectionRecyclerViewAdapter.ViewHolder, position: Int) {
        val item = dataset[position]
        // Target image size for Picasso: 70dp converted to pixels with the system display metrics,
        // so a density of 2.0 gives 140px. px and py always hold the same value.
        val px =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().getDisplayMetrics())

        val py =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().getDisplayMetrics())

        hasCoupon = HelperUtilities.getGotCoupon(context)
        // A null date sets null text, which a TextView shows as empty. The coupon row also takes
        // its date from the dataset entry at this position.
        holder.itemDate.text = item.date?.run { Formatter.getDateFormat2(item.date!!) }
        // Restore the defaults captured in ViewHolder before any styling, because a recycled
        // holder may last have shown the coupon row with gold text and a 0.85 image scale.
        holder.itemName.setTextColor(holder.defaultNameColors)
        holder.itemDate.setTextColor(holder.defaultDateColors)
        holder.itemUniverse.setTextColor(holder.defaultUniverseColors)
        holder.itemImageView.scaleX = holder.defaultScaleX
        holder.itemImageView.scaleY = holder.defaultScaleY

        if (hasCoupon) {
            // With a coupon, the last row shows the coupon instead of a collection item
            if (position == dataset.size - 1) {
                holder.itemName.setTextColor(ContextCompat.getColor(context, R.color.sevenfriday_gold))
                holder.itemDate.setTextColor(ContextCompat.getColor(context, R.color.sevenfriday_gold))
                holder.itemUniverse.setTextColor(ContextCompat.getColor(context, R.color.sevenfriday_gold))
                // The coupon row's name and universe are fixed texts, not values from the dataset
                // entry.
                holder.itemName.text = context.getString(R.string.my_collection_dfs_gate_coupon)
                holder.itemUniverse.text = "New York"
                holder.itemImageView.scaleX = 0.85f
                holder.itemImageView.scaleY = 0.85f
                // centerInside keeps the whole drawable visible inside the 70dp box, unlike the
                // centerCrop used for collection images.
                Picasso.get().load(R.drawable.goldbag).resize(py.toInt(), px.toInt()).centerInside().into(holder.itemImageView)
                holder.layout.isClickable = true
                holder.layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val redeemCouponFragment = RedeemCouponFragment.newInstance()
                        // The cast requires the adapter's context to be an AppCompatActivity; any
                        // other Context makes this tap throw a ClassCastException.
                        redeemCouponFragment.show((context as AppCompatActivity).supportFragmentManager, "fragment_redeem_coupon")
                    }
                })
            } else {
                holder.itemName.text = item.name
                // When a coupon exists, the other rows show the universe name and serial number
                // joined by a comma, so universe "A" with serial "7" gives "A, 7".
                val universeSerial = "${item.universeName}" + ", " + "${item.serialNumber}"

                holder.itemUniverse.text = universeSerial
                Picasso.get().load(ApiService.STORAGE_URL + "${item.image}")
                        .resize(py.toInt(), px.toInt())
                        .centerCrop()
                        .into(holder.itemImageView)
                holder.layout.isClickable = true
                holder.layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Uses the position captured when this row was bound, not the holder's
                        // current adapter position.
                        myCollectionItemClickListener.onMyCollectionItemClicked(dataset[position])
                    }
                })
            }
        } else {
            // Without a coupon, every row shows only the universe name, and that includes the last
            // row.
            holder.itemName.text = item.name
            holder.itemUniverse.text = item.universeName
            Picasso.get().load(ApiService.STORAGE_URL + "${item.image}")
                    .resize(py.toInt(), px.toInt())
                    .centerCrop()
                    .into(holder.itemImageView)
            holder.layout.isClickable = true
            holder.layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    myCollectionItemClickListener.onMyCollectionItemClicked(dataset[position])
                }
            })
        }
    }

    /**
     * Inflated with attachToRoot false, so the parent only supplies layout params and RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context)
                .inflate(R.layout.item_my_collection, parent, false)

        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemImageView: ImageView = itemView.findViewById(R.id.my_collection_item_image)
        internal var itemName: TextView = itemView.findViewById(R.id.my_collection_item_name)
        internal var itemDate: TextView = itemView.findViewById(R.id.my_collection_text_date)
        internal var layout: ConstraintLayout = itemView.findViewById(R.id.my_collection_item_layout)
        internal var itemUniverse: TextView = itemView.findViewById(R.id.my_collection_item_universe)
        /**
         * Captured from the freshly inflated layout before any bind changes it; onBindViewHolder
         * writes these values back on every bind.
         */
        internal val defaultNameColors = itemName.textColors
        internal val defaultDateColors = itemDate.textColors
        internal val defaultUniverseColors = itemUniverse.textColors
        internal val defaultScaleX = itemImageView.scaleX
        internal val defaultScaleY = itemImageView.scaleY
    }
}
