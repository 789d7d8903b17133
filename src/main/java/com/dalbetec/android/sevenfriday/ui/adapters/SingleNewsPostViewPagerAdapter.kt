package com.dalbetec.android.sevenfriday.ui.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.rest.ApiService

/**
 * One full-size page per image of a news post. An image is a storage path, or a full URL when it
 * contains "http".
 */
class SingleNewsPostViewPagerAdapter(
    private val images: ArrayList<String>,
    private val activity: Activity
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // ViewPager gives the page its own full-size layout params when it is added.
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val image = images[position]
        val url = if (image.contains("http")) image else "${ApiService.STORAGE_URL}$image"
        // Loads are tied to the pager, so they stop with the screen that shows it.
        Glide.with(container).load(url).placeholder(R.drawable.progress_animation).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
