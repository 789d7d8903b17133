/*
 * Shows the warranty details of one stored product. onCreate reads a product id and an optional
 * second id for images from the intent extras, opens a Realm instance, builds the view holder and
 * then fills the toolbar and views. The displayed date prefers the creation time recorded in the
 * first stored user's product list and falls back to the product's own date. The Realm instance
 * stays open from onCreate to onDestroy, so every query runs while it is open.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductImages
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.util.Formatter
import com.squareup.picasso.Picasso
import io.realm.Realm
import io.realm.RealmList

class WarrantyActivity : AppCompatActivity() {

    /**
     * Stays -1 when the intent has no extras, and then initializeUIElements fills nothing; getInt
     * returns 0 for a missing key, which still passes the >= 0 check.
     */
    private var productId: Int = -1
    /**
     * Only values above 0 are used, so a missing key (read as 0) means the product's own images
     * are shown.
     */
    private var productIdForImages: Int = -1
    private lateinit var realm: Realm
    lateinit var viewHolder: ViewHolder

    /**
     * Each field looks up its view when the holder is constructed, so it must be created after
     * setContentView.
     */
    inner class ViewHolder {
        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
        internal val appToolbarTitle: TextView = findViewById(R.id.app_toolbar_title)
        internal val itemImage : ImageView = findViewById(R.id.warranty_item_image)
        internal val itemName : TextView = findViewById(R.id.warranty_item_name)
        internal val itemDate : TextView = findViewById(R.id.warranty_date)
        internal val itemUniverse : TextView = findViewById(R.id.warranty_universe_name)
    }

    private fun initializeToolbar(){
        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewHolder.appToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)

        // The built-in title is hidden above and this custom title is blanked, so no title shows.
        viewHolder.appToolbarTitle.text = ""
    }

    private fun initializeUIElements(){
        if (productId >= 0){

            var user = realm.where(User::class.java).findFirst()

            var createdAt: String? = null
            // orEmpty turns a missing user or list into an empty loop that leaves createdAt null;
            // the first entry matching productId wins.
            for(item in user?.myProducts.orEmpty()){
                if (item.productId == productId){
                    createdAt = item.createdAt!!
                    break
                }
            }

            val product = realm.where(Product::class.java).equalTo("id", productId).findFirst()


            // Converts 80dp to pixels for a square thumbnail, e.g. 160 by 160 on a display density
            // of 2.0.
            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics) // 80dp -> to pixel
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics) // 80dp -> to pixel
            var images: RealmList<ProductImages> ? = null
            if(productIdForImages > 0){
                images = realm.where(Product::class.java).equalTo("id", productIdForImages).findFirst()?.images
            }
            var image =  product?.images
            // images of the product given by productIdForImages take precedence over the product's own
            if (images != null){
                image = images
            }
            if(image != null && image.isNotEmpty()){
                // Only the first image is loaded, from its url appended to the storage base url,
                // then resized and center-cropped to the computed square.
                Picasso.get().load(ApiService.STORAGE_URL + image.get(0)!!.url).resize(width.toInt(), height.toInt()).centerCrop().into(this.viewHolder.itemImage)
            }
            this.viewHolder.itemName.text = product?.name

            if(createdAt == null){
                this.viewHolder.itemDate.text = Formatter.getDateFormatFromString(product?.date)
            }else{
                this.viewHolder.itemDate.text = Formatter.getDateFormatFromString(createdAt)
            }

            Log.d("PRODUCT", product.toString())

            this.viewHolder.itemUniverse.text = product?.universeName + ", " + product?.productNumber

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warranty)

        val extras = intent.extras
        if (extras != null) {
            productId = extras.getInt("productId")
            productIdForImages = extras.getInt("PRODUCT_ID_FOR_IMAGES")
        }

        viewHolder = ViewHolder()
        // Realm must be opened before initializeUIElements queries it, and onDestroy closes it.
        realm = Realm.getDefaultInstance()

        initializeToolbar()
        initializeUIElements()
    }


    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

}
