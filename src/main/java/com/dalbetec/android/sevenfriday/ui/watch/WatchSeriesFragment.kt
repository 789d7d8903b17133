/*
 * Shows one owned product's details. The product, user and owned-product records are read from
 * Realm to fill the header text, the warranty card and a horizontal image strip. The same data
 * wires buttons that open the warranty, receipt and unlink screens. onCreate reads the ids and
 * speciality from the fragment arguments, onViewCreated opens Realm and sets up the list, and
 * onResume runs initializeUIElements and then updateRecyclerView, but only when a connection is
 * reported. The first image is shown with Picasso and also downloaded with Glide into the external
 * cache, so the share button has a file to send.
 */
package com.dalbetec.android.sevenfriday.ui.watch

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.WatchSeriesAdapterItemModel
import com.dalbetec.android.sevenfriday.db.model.nft.NftObject
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.model.ProductSpeciality
import com.dalbetec.android.sevenfriday.receipt.ReceiptActivity
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.WarrantyActivity
import com.dalbetec.android.sevenfriday.ui.adapters.WatchSeriesRecyclerViewAdapter
import com.dalbetec.android.sevenfriday.ui.fragments.UnlinkFragment
import com.dalbetec.android.sevenfriday.util.FileUtils
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ProductManager
import com.dalbetec.android.sevenfriday.util.ShareUtil
import com.squareup.picasso.Picasso

import io.realm.Realm

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WatchSeriesFragment : Fragment() {

    /**
     * A negative value makes both initializeUIElements and updateRecyclerView do nothing.
     */
    private var productId = -1
    /**
     * Only values above zero select this id as the image source; 0 or -1 fall back to the
     * product's own images.
     */
    private var productIdForImages = -1
    /**
     * The value 0 makes initializeUIElements look up the owned product by product id and overwrite
     * this field; the result is later passed to the receipt and unlink actions.
     */
    private var myProductId = -1
    private var productSpeciality: ProductSpeciality? = null

    private lateinit var realm: Realm
    private lateinit var viewHolder: ViewHolder

    /**
     * Backs the image strip adapter; updateRecyclerView refills it in place instead of replacing
     * it.
     */
    private val dataset = ArrayList<WatchSeriesAdapterItemModel>()

    /**
     * These three fields are filled asynchronously by the loadFile callback, so they stay unset
     * until the download finishes.
     */
    private var imageFile: File? = null
    private var videoFile: File? = null
    private var isAnimatedContent = false
    private var nft: NftObject? = null

    private fun initializeRecyclerView() {
        // The strip scrolls horizontally, and the adapter also receives mainImage alongside the
        // list.
        viewHolder.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        viewHolder.recyclerView.adapter = WatchSeriesRecyclerViewAdapter(dataset, requireActivity(), viewHolder.mainImage)
    }


    @SuppressLint("SetTextI18n")
    private fun initializeUIElements() {
        if (productId >= 0) {
            val product = realm.where(Product::class.java).equalTo("id", productId).findFirst()
            val user = realm.where(User::class.java).findFirst()
            val username = user?.name

            // Example: productIdForImages 12 loads the images of product 12, while 0 uses the
            // images stored on the product record found by productId.
            val productImages = if (productIdForImages > 0) {
                ProductManager.getImagesForSelectedProductId(productIdForImages)
            } else {
                product?.images
            }

            // 244 dp converted with the system display density, so a density of 2.0 gives 488 px
            // for both sides of the centre-cropped main image.
            val imageWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 244f, Resources.getSystem().displayMetrics)
            val imageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 244f, Resources.getSystem().displayMetrics)

            if (!productImages.isNullOrEmpty()) {
                // The first image's URL is loaded twice: as a file for sharing through loadFile,
                // and into mainImage through Picasso.
                loadFile(ApiService.STORAGE_URL + productImages[0].url, 0)
                Picasso.get()
                        .load(ApiService.STORAGE_URL + productImages[0].url)
                        .placeholder(R.drawable.progress_animation).resize(imageWidth.toInt(), imageHeight.toInt())
                        .centerCrop()
                        .into(viewHolder.mainImage)
            }
            val serialName = product?.serialName
            // A missing product or field is written into the line as the text "null", because
            // string templates don't skip nulls.
            val seriesLine = "${serialName} | ${product?.universeName}"
            viewHolder.seriesText.text = seriesLine
            viewHolder.nameText.text = product?.name
            // Resolves the owned record only when the caller passed 0. It searches by the
            // product's id, or by the PRODUCT_ID argument when the product wasn't found, and
            // leaves myProductId at 0 when no match exists.
            if (myProductId == 0) {
                val currentProductId = product?.id ?: arguments?.getInt("PRODUCT_ID")
                var myProduct = realm.where(MyProduct::class.java).equalTo("productId", currentProductId).findFirst()
                if (myProduct != null) {
                    myProductId = myProduct.id
                }
            }
            // Looked up again by id so the result reflects any id resolved just above.
            var myProduct = realm.where(MyProduct::class.java).equalTo("id", myProductId).findFirst()
            val receipt = myProduct?.productUnit?.receipt
            // An attached receipt switches the button label to the unlocked-extension text in
            // green; without one, the layout's default label stays.
            if (receipt != null) {
                viewHolder.receiptButtonText.setText(R.string.one_year_extended_warranty_unlocked)
                viewHolder.receiptButtonText.setTextColor(resources.getColor(R.color.success_green))
            }

           Log.d("DDD",""+ product?.speciality)

            // For the RILEY speciality, both the warranty link and the receipt button are hidden.
            if(productSpeciality == ProductSpeciality.RILEY){
                viewHolder.warrantyText.visibility = View.GONE
                viewHolder.receiptButton.visibility = View.GONE
            }

            //WARRANTY INFO BUTTON
            viewHolder.warrantyText.setOnClickListener {
                val intent = Intent(requireActivity(), WarrantyActivity::class.java)
                intent.putExtra("productId", productId)
                intent.putExtra("PRODUCT_ID_FOR_IMAGES", productIdForImages)
                startActivity(intent)
            }

            //RECEIPT BUTTON
            viewHolder.receiptButton.setOnClickListener {
                val intent = Intent(requireActivity(), ReceiptActivity::class.java)
                intent.putExtra("PRODUCT_ID", productId)
                intent.putExtra("MY_PRODUCT_ID", myProductId)
                startActivity(intent)
            }

            //UNLINK BUTTON
            viewHolder.unlinkText.setOnClickListener {
                val fragmentManager = requireActivity().supportFragmentManager
                val newFragment = UnlinkFragment.newInstance()

                val args = Bundle()
                args.putString("serial_number",product?.name)
                args.putInt("myProductId",myProductId)

                newFragment.show(fragmentManager, "fragment_unlink")
                newFragment.arguments = args
            }

            val datepaid = Date()
            // The expiry shown on the card is the receipt's purchase time plus three years,
            // formatted as abbreviated month and year. For example, a purchase in March shows
            // "Mar." with the year three later. Without a receipt or purchase time, the card shows
            // "-".
            val expiresDate = myProduct?.productUnit?.receipt?.purchasedAt?.let {
                val calendar = Calendar.getInstance(Locale.ENGLISH)
                calendar.timeInMillis = it
                calendar.add(Calendar.YEAR, 3)
                val expires = calendar.time
                datepaid.time
                expires.time
                DateFormat.format("MMM. yyyy", expires).toString()
            } ?: "-"
            //CARD INFO
            if (serialName == "Accessories") {
                viewHolder.card.visibility = View.GONE
                viewHolder.riley.visibility = View.VISIBLE
                viewHolder.riley.setOnClickListener {
                   val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://drop.brand.example/"))
                   startActivity(intent)
                }
                viewHolder.recyclerView.visibility = View.GONE
                viewHolder.buttonShare.visibility = View.VISIBLE
                viewHolder.buttonShare.setOnClickListener {
                    showImageContentShare()
                }
            }

            // Card fields are set even when the card is hidden, and they may be null when no owned
            // record was found.
            viewHolder.cardProductId.text = myProduct?.productUnit?.serialNumber
            viewHolder.cardName.text = username
            viewHolder.cardDate.text = expiresDate

        }
    }

    // contentType 0 keeps the downloaded file as the image, any other value as the video
    private fun loadFile(url: String, contentType: Int) {
        // The file name is the text after the last slash; for example, "x/y/watch.gif" gives
        // "watch.gif". With no slash, lastIndexOf returns -1, so the whole URL is used.
        val nameStart = url.lastIndexOf("/") + 1
        val fileName = url.substring(nameStart)
        Glide.with(this)
                .asFile()
                .load(url)
                .placeholder(R.drawable.progress_animation)
                .into(
                        object : CustomTarget<File>() {
                            override fun onResourceReady(
                                    resource: File,
                                    transition: Transition<in File>?
                            ) {
                                // A name ending in ".gif" marks the content as animated.
                                isAnimatedContent = fileName.endsWith(".gif")
                                when (contentType) {
                                    // This callback runs after the download completes, so
                                    // requireContext throws if the fragment has been detached by
                                    // then.
                                    0 -> imageFile = FileUtils.saveToExternalCache(requireContext(), resource, fileName)
                                    else -> videoFile = FileUtils.saveToExternalCache(requireContext(), resource, fileName)
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                        }
                )
    }

    private fun showImageContentShare() {
        (imageFile ?: videoFile)?.let {
            ShareUtil.shareImageFile(requireContext(), it)
        }
    }

    private fun updateRecyclerView() {
        if (productId >= 0) {

            // Both branches ask ProductManager, so the strip uses its images even when
            // initializeUIElements used the product record's images.
            val imageModels = if (productIdForImages > 0) {
                ProductManager.getImagesForSelectedProductId(productIdForImages)
            } else {
                ProductManager.getImagesForSelectedProductId(productId)
            }
            if (imageModels != null) {
                val productImages = ArrayList<WatchSeriesAdapterItemModel>()
                for (productImageModel in imageModels) {
                    // Entries missing either a thumbnail or a full URL are skipped rather than
                    // added with nulls.
                    if (productImageModel.thumbnailUrl != null && productImageModel.url != null) {
                        productImages.add(
                                WatchSeriesAdapterItemModel(
                                        productImageModel.thumbnailUrl!!,
                                        productImageModel.url!!
                                )
                        )
                    }
                }
                // The list is cleared and refilled in place, and the adapter is told the data
                // changed, so each resume replaces the strip instead of appending to it.
                if (dataset.isNotEmpty()) dataset.clear()
                dataset.addAll(productImages)
                viewHolder.recyclerView.adapter?.notifyDataSetChanged()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These ids are read once here and keep their values when the view is recreated.
        productId = arguments?.getInt("productId")!!
        productIdForImages = arguments?.getInt("PRODUCT_ID_FOR_IMAGES")!!
        myProductId = arguments?.getInt("myProductId")!!
        (activity as DrawerActivity).hideLogoOnActionBar()
        (activity as DrawerActivity).hideNavigationBar()
        // An unknown speciality string makes ProductSpeciality.get throw; the exception is caught
        // and productSpeciality stays null, so no speciality rules apply.
        arguments?.getString("speciality")?.let {
            try {
                productSpeciality = ProductSpeciality.get(it)
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_watch_series, container, false)
        // The holder is rebuilt with each new view, so its references always point into the
        // current layout.
        viewHolder = ViewHolder(view)
        return view
    }

    override fun onDestroy() {
        // Closes the Realm instance opened in onViewCreated.
        realm.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Everything is reloaded on each resume, including listeners and the image strip. Without
        // a connection, only an alert is shown, and views keep whatever they held before.
        if (HelperUtilities.getNetworkStatus(requireActivity()) != "NETWORK_NO_CONNECTION") {
            initializeUIElements()
            updateRecyclerView()
        } else {
            HelperUtilities.noInternetAlert(requireActivity())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is recreated while the fragment lives on, the previous Realm instance is
        // closed before a new one is opened.
        if (::realm.isInitialized && !realm.isClosed) realm.close()
        realm = Realm.getDefaultInstance()
        // Runs after the Realm instance is opened and before onResume, so the adapter exists by
        // the time updateRecyclerView notifies it.
        initializeRecyclerView()
    }

    /**
     * Holds the view lookups of one inflated layout so the rest of the fragment doesn't repeat
     * findViewById.
     */
    inner class ViewHolder(view: View) {
        internal val warrantyText = view.findViewById<TextView>(R.id.watch_series_warranty_text)
        internal val unlinkText = view.findViewById<TextView>(R.id.watch_series_unlink_text)
        internal val mainImage = view.findViewById<ImageView>(R.id.watch_series_main_image)
        internal val seriesText = view.findViewById<TextView>(R.id.watch_series_text_series)
        internal val nameText = view.findViewById<TextView>(R.id.watch_series_text_name)
        internal val recyclerView = view.findViewById<RecyclerView>(R.id.watch_series_recycler_view)
        internal val receiptButton = view.findViewById<View>(R.id.receipt_button)
        internal val receiptButtonText = view.findViewById<TextView>(R.id.receipt_button_text)
        internal val card: LinearLayout = view.findViewById(R.id.included_card)
        internal val cardName: TextView = view.findViewById(R.id.textView_id_card_watch_serial_real_name)
        internal val cardDate: TextView = view.findViewById(R.id.textView_id_card_watch_serial_expires_date)
        internal val cardProductId: TextView = view.findViewById(R.id.textView_id_card_watch_serial_watch_serial_number)
        internal val riley = view.findViewById<TextView>(R.id.riley_info_text)
        internal val buttonShare = view.findViewById<TextView>(R.id.nft_collectible_share_button)
    }
}
