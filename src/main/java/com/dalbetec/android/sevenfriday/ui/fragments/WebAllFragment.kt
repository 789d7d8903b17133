/*
 * Builds a screen of five tappable image cards (watches, bracelets, sunglasses, accessories,
 * apparel), each of which starts WebAllWatchesActivity with its own URL in the "url" extra.
 * onCreateView inflates the layout and caches its views in a ViewHolder. It hides the toolbar's
 * profile block and icon row, and calls hideActionBar and showNavigationBar on the hosting
 * DrawerActivity. initializeUIElements then sizes every card from the screen width, loads a
 * resized, center-cropped image into each with Picasso, and wires the click listeners. It reads
 * both viewHolder and mContext, so both must be assigned before it runs.
 */
package com.dalbetec.android.sevenfriday.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.WebAllWatchesActivity
import com.squareup.picasso.Picasso

/**
 * A simple [Fragment] subclass.
 *
 */
class WebAllFragment : Fragment() {

    /**
     * Root of the inflated layout; it is set in onCreateView and returned from it.
     */
    private lateinit var fragmentView: View
    /**
     * Looks up every image, its wrapping layout and the toolbar once from the inflated root, so
     * later code reads fields instead of repeating findViewById.
     */
    inner class ViewHolder(view: View) {
        internal val imageWatches = view.findViewById<ImageView>(R.id.web_all_watches_image)
        internal val imageBracelets = view.findViewById<ImageView>(R.id.web_all_bracelets_image)
        internal val imageSunglasses = view.findViewById<ImageView>(R.id.web_all_sunglasses_image)
        internal val imageAccessories = view.findViewById<ImageView>(R.id.web_all_accessories_image)
        internal val imageApparel = view.findViewById<ImageView>(R.id.web_all_apparel_image)

        /**
         * These RelativeLayout wrappers receive the computed size and margins and the click
         * listeners; the images inside them only show the pictures.
         */
        internal val imageWatchesLayout = view.findViewById<RelativeLayout>(R.id.web_all_watches_layout)
        internal val imageBraceletsLayout = view.findViewById<RelativeLayout>(R.id.web_all_bracelets_layout)
        internal val imageSunglassesLayout = view.findViewById<RelativeLayout>(R.id.web_all_sunglasses_layout)
        internal val imageAccessoriesLayout = view.findViewById<RelativeLayout>(R.id.web_all_accessories_layout)
        internal val imageApparelLayout = view.findViewById<RelativeLayout>(R.id.web_all_apparel_layout)
        internal val appToolbar = view.findViewById<ConstraintLayout>(R.id.app_toolbar)

    }

    /**
     * The hosting activity; it is used for the window service and as the source of every Intent.
     */
    private lateinit var mContext: Context

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_web_all, container, false)

        // This must come before initializeUIElements, which reads every view from the holder;
        // viewHolder is lateinit, so reading it before this line throws.
        viewHolder = ViewHolder(fragmentView)

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // a DrawerActivity.
        mContext = activity as DrawerActivity


        // These casts assume the toolbar contains both IDs; hiding them leaves only the remaining
        // toolbar content visible on this screen.
        val constraintLayoutToolbarProfile = viewHolder.appToolbar.findViewById<View>(R.id.constraintLayoutToolbarProfile) as ConstraintLayout
        constraintLayoutToolbarProfile.visibility = View.GONE
        val icons = viewHolder.appToolbar.findViewById<View>(R.id.lr_icons) as LinearLayout
        icons.visibility = View.GONE

        (activity as DrawerActivity).hideActionBar()
        (activity as DrawerActivity).showNavigationBar()

        // The cards are sized, filled and wired before the root view is returned to the framework.
        initializeUIElements()
        initializeToolbar()
        return fragmentView
    }

    /**
     * This is assigned in onCreateView even though it is declared after that method; any access
     * before then throws.
     */
    private lateinit var viewHolder: ViewHolder

    private fun initializeToolbar() {

    }

    private fun initializeUIElements() {
        // The full display width in pixels comes from the default display of the window service.
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay

        val size = Point()
        display.getSize(size)
        val displayWidth = size.x

        val margin = 16f
        val displayMetric = Resources.getSystem().displayMetrics
        // Converts the 16dp margin to pixels with the system display metrics; at a density of 2.0
        // this gives 32px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, displayMetric)

        // Card width is the screen width minus the side margins; height keeps a 1.5 aspect ratio
        val w = (displayWidth - (px*2))
        // Example: a 1080px-wide screen at density 2.0 gives w = 1080 - 64 = 1016, so each card is
        // 1016 wide and 1016 / 1.5 = 677.33 tall, truncated to 677.
        val widthParameter = w.toInt()
        val heightParameter = (w/1.5f).toInt()
        // The lower cards get no top margin, so each gap between stacked cards is one margin,
        // supplied by the bottom margin of the card above.
        val leftRightParams = LinearLayout.LayoutParams( widthParameter,  heightParameter)
        leftRightParams.setMargins((px).toInt(),0,(px).toInt(), (px).toInt())
        val topBottomParams = LinearLayout.LayoutParams( widthParameter,  heightParameter)
        topBottomParams.setMargins((px).toInt(),(px).toInt(),(px).toInt(), (px).toInt())
        // Only the first card uses topBottomParams. The other four share the same leftRightParams
        // instance, so a change to that object affects all four.
        viewHolder.imageWatchesLayout.layoutParams = topBottomParams
        viewHolder.imageBraceletsLayout.layoutParams = leftRightParams
        viewHolder.imageSunglassesLayout.layoutParams = leftRightParams
        viewHolder.imageAccessoriesLayout.layoutParams = leftRightParams
        viewHolder.imageApparelLayout.layoutParams = leftRightParams

        // Each drawable is decoded at exactly the card's pixel size and center-cropped, so it
        // fills the card without being stretched.
        val creatorWatches = Picasso.get().load(R.drawable.watches_image).resize(widthParameter, heightParameter).centerCrop()
        creatorWatches.into(viewHolder.imageWatches)
        val creatorBracelets = Picasso.get().load(R.drawable.bracelets_image).resize(widthParameter , heightParameter).centerCrop()
        creatorBracelets.into(viewHolder.imageBracelets)
        val creatorSunglasses = Picasso.get().load(R.drawable.sunglasses_image).resize(widthParameter , heightParameter).centerCrop()
        creatorSunglasses.into(viewHolder.imageSunglasses)
        val creatorAccessories = Picasso.get().load(R.drawable.accessories_image).resize(widthParameter, heightParameter).centerCrop()
        creatorAccessories.into(viewHolder.imageAccessories)
        val creatorApparel = Picasso.get().load(R.drawable.apparel_image).resize(widthParameter, heightParameter).centerCrop()
        creatorApparel.into(viewHolder.imageApparel)


        // Each card starts WebAllWatchesActivity with a category URL under the "url" extra; the
        // five listeners differ only in that URL.
        viewHolder.imageWatchesLayout.setOnClickListener {
            val intent = Intent(mContext, WebAllWatchesActivity::class.java)
            intent.putExtra("url", "https://www.watchshop.example/l/watches.aspx")
            startActivity(intent)

        }

        viewHolder.imageBraceletsLayout.setOnClickListener {
            val intent = Intent(mContext, WebAllWatchesActivity::class.java)
            intent.putExtra("url", "https://www.watchshop.example/l/bracelets.aspx")
            startActivity(intent)
        }

        viewHolder.imageSunglassesLayout.setOnClickListener {
            val intent = Intent(mContext, WebAllWatchesActivity::class.java)
            intent.putExtra("url", "https://www.watchshop.example/l/sunglasses.aspx")
            startActivity(intent)

        }

        viewHolder.imageAccessoriesLayout.setOnClickListener {
            val intent = Intent(mContext, WebAllWatchesActivity::class.java)
            intent.putExtra("url", "https://www.watchshop.example/l/all-accessories.aspx")
            startActivity(intent)
        }

        // The apparel card links to the T-Shirts category page.
        viewHolder.imageApparelLayout.setOnClickListener {
            val intent = Intent(mContext, WebAllWatchesActivity::class.java)
            intent.putExtra("url", "https://www.watchshop.example/l/T-Shirts.aspx")
            startActivity(intent)

        }

    }


}
