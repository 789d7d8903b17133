/*
 * Takes an RFID hash from the launching intent, looks the product up over the network, and shows
 * the product's first image with a share action and a cancel action. onCreate reads the extras,
 * sets up the toolbar and calls checkRFID. Its Rx subscription delivers ProductData on the main
 * thread to handleCheckRFIDResponse, which wires the cancel button and starts the Picasso image
 * load. So the cancel button does nothing until a response arrives, and the share button does
 * nothing until the bitmap has loaded. Pending requests are held in mCompositeDisposable and
 * cleared in onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar

import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductData
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.fragments.UnlinkFragment
import com.dalbetec.android.sevenfriday.util.ShareUtil
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.tencent.mm.opensdk.utils.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

class RileyTokenResultActivity : BaseActivity() {

    /**
     * ViewHolder runs findViewById as it is built, so it must be created after setContentView.
     */
    private lateinit var viewHolder: ViewHolder
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Stays null when the intent has no extras or no "RFID" entry, and then no lookup is made.
     */
    private var rfid: String? = null
    // Picasso holds a Target only weakly: the screen keeps it until the image has come.
    private var imageTarget: Target? = null

    private fun checkRFID(hash: String) {

        Log.d("RFID", hash)
        // The request runs on the io scheduler and its result comes back on the main thread, so
        // both handlers can touch views. Adding it to the composite lets onDestroy drop a result
        // that arrives after the screen has closed.
        mCompositeDisposable.add(
            NetworkManager.getInstance().checkRFID("application/json", hash)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> handleCheckRFIDResponse(response) }, { throwable -> handleCheckRFIDError(throwable);})
        )

    }

    /**
     * On failure only a toast is shown, so the cancel button never gets a listener.
     */
    private fun handleCheckRFIDError(throwable: Throwable) {

        Log.d("ERROR RFID CHECK", throwable.message)
        Toast.makeText(this, "No product founded", Toast.LENGTH_SHORT).show()
        throwable.printStackTrace()
    }

    private fun handleCheckRFIDResponse(response : ProductData) {

        // The cancel listener is wired before the image load starts, so it works even if the image
        // never loads.
        setupUnlinkButton(response.products)
        setupProductImage(response)

    }

    /************************************************************/
    /**          Functions : initialise UI items               **/
    /************************************************************/

    private fun initializeToolbar() {

        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewHolder.appToolbar.setNavigationOnClickListener { finish() }
    }

    private fun setExtras() {
        val extras = intent.extras
        if (extras != null) {
            this.rfid = extras.getString("RFID")
        }
    }

    private fun setupProductImage(response: ProductData) {

        // The safe call makes the whole chain null when products is null, and isNullOrEmpty treats
        // that as empty. In that case, as with an empty image list, nothing loads and the progress
        // bar stays visible.
        if (!response.products?.images.isNullOrEmpty()) {

            // 240 dp is converted with the system display metrics, so on a density of 3.0 this
            // gives 720 pixels. Width and height are equal, which makes the requested image
            // square.
            val heightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, Resources.getSystem().displayMetrics)
            val widthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f, Resources.getSystem().displayMetrics)

            val target = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    viewHolder.imageRiley.setImageBitmap(bitmap)
                    viewHolder.progressBarRileyToken.visibility = View.GONE
                    // The share listener is set only here, so taps on share before the bitmap
                    // arrives do nothing.
                    viewHolder.imageViewRileyTokenShare.setOnClickListener {
                        bitmap?.let { loaded -> ShareUtil.shareImage(this@RileyTokenResultActivity, loaded, 0) }
                    }
                }
                // When loading fails, the progress bar stays visible and share keeps no listener.
                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            }

            imageTarget = target
            Picasso.get()
                .load(ApiService.STORAGE_URL + response.products?.images!![0].url)
                .resize(widthPixels.toInt(), heightPixels.toInt())
                .centerCrop()
                .into(target)

        }

    }



    private fun setupUnlinkButton(product: Product?) {
        // Offer to unlink the product when it is linked to the account, otherwise just close
        viewHolder.buttonCancel.setOnClickListener {
            var linkedToProduct: MyProduct? = null
            if (product != null) {
                // Queries Realm on the main thread for the first MyProduct whose productId equals
                // the scanned product's id. The instance is closed on both the found and the
                // not-found path.
                val realm = Realm.getDefaultInstance()
                linkedToProduct =  realm.where(MyProduct::class.java).equalTo("productId", product.id).findFirst()
                if (linkedToProduct != null) {
                    // Shows the unlink dialog and keeps this screen open, instead of finishing.
                    unlinkFromAccount(product, linkedToProduct)
                    realm.close()
                    return@setOnClickListener
                }
                realm.close()
            }

            // Reached when the response had no product or the product is not linked to any
            // MyProduct.
            finish()
        }
    }

    private fun unlinkFromAccount(product: Product, myProduct: MyProduct) : Unit {

        var dialog = UnlinkFragment.newInstance()
        var bundle = Bundle()
        // The dialog receives the product name under "serial_number" and the linked MyProduct id
        // under "myProductId".
        bundle.putString("serial_number", product.name)
        bundle.putInt("myProductId", myProduct.id)

        dialog?.show(supportFragmentManager, "fragment_unlink")
        dialog.arguments = bundle

    }

    /*****************************************************************************************************/
    /**                                                 ON CREATE                                       **/
    /*****************************************************************************************************/


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_riley_token_result)

        mCompositeDisposable = CompositeDisposable()
        viewHolder = ViewHolder()

        setExtras()
        initializeToolbar()

        rfid?.let { checkRFID(it) }
        viewHolder.buttonWebPage.setOnClickListener {
            var uri = Uri.parse("https://drop.shop.example/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // clear disposes of a pending request, so its handlers cannot run against destroyed views.
        mCompositeDisposable.clear()
        super.onDestroy()
    }


    /****************************************************************************************************/
    /**                                           VIEW HOLDER                                          **/
    /****************************************************************************************************/

    inner class ViewHolder {

        internal val appToolbar: Toolbar = findViewById(R.id.toolbarRileyDetail)
        internal val progressBarRileyToken: ProgressBar = findViewById(R.id.progressBarRileyToken)

        internal val buttonWebPage: RelativeLayout = findViewById(R.id.relativelayoutRileyWebPage)
        internal val imageViewRileyTokenShare: AppCompatImageView = findViewById(R.id.imageViewRileyTokenShare)
        internal val buttonCancel: RelativeLayout = findViewById(R.id.relativelayoutRileyCancel)

        internal val imageRiley: ImageView = findViewById(R.id.imageViewRileyTokenImage)

    }
}
