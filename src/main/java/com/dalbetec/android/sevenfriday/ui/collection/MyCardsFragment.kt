/*
 * Lists the user's cards and offers two actions on each: share the card image, or add it to Google
 * Wallet as an offer. The card list comes from ProductManager for an NFT type read from the
 * fragment arguments. A card tap writes the card's bitmap to a PNG in app-specific external
 * storage and then opens a share chooser for that file. The two steps communicate through
 * imageFile, so share() depends on saveImage() having run first. A Realm instance is opened in
 * onCreate and closed in onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.collection

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CreateWalletObjectsRequest
import com.google.android.gms.wallet.OfferWalletObject
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.gms.wallet.WalletObjectsClient
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.CardItemModel
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.adapters.CardsAdapter
import com.dalbetec.android.sevenfriday.ui.fragments.SuccessfulFragment
import com.dalbetec.android.sevenfriday.util.NFTType
import com.dalbetec.android.sevenfriday.util.ProductManager
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream

class MyCardsFragment : Fragment(), CardsAdapter.CardItemClickListener,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Both ids are read from string resources in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var OFFER_CLASS_ID: String
    lateinit var OFFER_OBJECT_ID: String
    /**
     * Assigned in onCreateView, which has to run before initMyCardsRecyclerView uses it.
     */
    private lateinit var viewHolder: ViewHolder
    private lateinit var realm: Realm
    private var openedFragment = false
    private var walletObjectsClient: WalletObjectsClient? = null
    /**
     * Stays WATCH_COLLECTIBLE when the fragment has no arguments.
     */
    private var nftType: NFTType = NFTType.WATCH_COLLECTIBLE

    companion object {
        /**
         * Passed to CardsAdapter and also used as the request code for the Wallet resolution flow.
         */
        const val SAVE_TO_ANDROID = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        realm = Realm.getDefaultInstance()
        OFFER_CLASS_ID = resources.getString(R.string.offer_class_id)
        OFFER_OBJECT_ID = resources.getString(R.string.offer_object_id)

        if (arguments != null) {
            // The title is applied only when present, and the host is cast to DrawerActivity in
            // order to set it.
            arguments!!.getString("Title")?.let { title ->
                (activity as DrawerActivity).setActionBarTitle(title)
            }
        }

        if (arguments != null)
            // Any other value, including a missing key (null), selects WATCH_COLLECTIBLE.
            nftType = if (arguments!!.getString("nft_type") == NFTType.WATCH.value) {
                NFTType.WATCH
            } else {
                NFTType.WATCH_COLLECTIBLE
            }

        // openedFragment stays false unless the key is present.
        if (arguments != null && requireArguments().containsKey("openedFragment")) {
            openedFragment = requireArguments().getBoolean("openedFragment")
        }
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }

    override fun onCardItemClicked(item: CardItemModel) {
        // saveImage must run first because share reads the imageFile it sets. If permissions are
        // only being requested, imageFile keeps whatever an earlier save left there, or null.
        saveImage(item)
        share()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.activity_my_cards, container, false)
        viewHolder = ViewHolder(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The success dialog is shown each time the view is created while the flag is set.
        if (openedFragment) {
            SuccessfulFragment.newInstance().show(requireActivity().supportFragmentManager, "fragment_successful")
        }

        initMyCardsRecyclerView()
    }

    private fun generateOfferWalletObject(cardItemModel: CardItemModel): OfferWalletObject? {
        // Ids are built as productId + "." + resource id, for example 42 gives "42.<object id>"; a
        // null productId yields the prefix "null.". The barcode fields fall back to empty strings.
        return OfferWalletObject.newBuilder()
            .setId(cardItemModel.productId?.toString() + "." + OFFER_OBJECT_ID)
            .setClassId(cardItemModel.productId?.toString() + "." + OFFER_CLASS_ID)
            .setBarcodeAlternateText(cardItemModel.productId?.toString() ?: "")
            .setBarcodeLabel(cardItemModel.productName ?: "")
            .setBarcodeType("qrCode")
            .setBarcodeValue(cardItemModel.productId?.toString() ?: "")
            .setState(1)
            .setIssuerName("Example Issuer")
            .setTitle(cardItemModel.name)
            .build()
    }

    inner class ViewHolder(ui: View) {
        internal val recyclerViewCards: RecyclerView = ui.findViewById(R.id.my_cards_recycler)
    }

    private fun initMyCardsRecyclerView() {
        val layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        viewHolder.recyclerViewCards.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(
            viewHolder.recyclerViewCards.context,
            layoutManager.orientation
        )
        val drawableDividerItemDecoration = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.divider_hotizontal_space
        )
        drawableDividerItemDecoration?.let { dividerItemDecoration.setDrawable(it) }
        viewHolder.recyclerViewCards.addItemDecoration(dividerItemDecoration)

        // The adapter is created inside the callback with the cards it receives, and canDownload
        // is set before it is attached.
        ProductManager.getCards(nftType) { cards ->
            val adapter =
                CardsAdapter(
                    cards,
                    requireContext(),
                    SAVE_TO_ANDROID,
                    this@MyCardsFragment
                )
            adapter.canDownload = true
            viewHolder.recyclerViewCards.adapter = adapter
        }
    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }

    private var imageFile: File? = null


    private fun saveImage(cardItemModel: CardItemModel) {
        // A permission request happens only when both write and read are denied; if either one is
        // granted, the save proceeds.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 2
                )
            }
        } else {
            cardItemModel.bitmap?.let { bitmap ->
                val root =
                    requireActivity().getExternalFilesDir("cards").toString() + File.separator + "cards" + "/"
                val myDir = File(root)
                if (!myDir.exists()) {
                    myDir.mkdirs()
                }
                // The file name is fixed, so each save overwrites the previous card image.
                val fname = "card.png"
                imageFile = File(root, fname)
                // A failed write is printed and clears imageFile, so share() offers no file.
                try {
                    val save = FileOutputStream(imageFile!!)
                    // PNG is lossless, so the quality argument of 90 is ignored for this format.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, save)
                    save.flush()
                    save.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    imageFile = null
                }
            }
        }
    }

    private fun saveToAndroid(card: CardItemModel) {
        generateOfferWalletObject(card)?.let {
            val request = CreateWalletObjectsRequest.newBuilder()
                .setOfferWalletObject(it)
                .build()
            val walletOptions =
                Wallet.WalletOptions.Builder().setTheme(WalletConstants.THEME_LIGHT)
                    .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build()
            // Production environment; resolveTask shows any needed Wallet UI and reports back with
            // request code SAVE_TO_ANDROID.
            walletObjectsClient = Wallet.getWalletObjectsClient(requireActivity(), walletOptions)
            walletObjectsClient?.let { client ->
                val task = client.createWalletObjects(request)
                AutoResolveHelper.resolveTask(task, requireActivity(), SAVE_TO_ANDROID)
            }
        }
    }

    override fun onDownloadItemClicked(cardItemModel: CardItemModel) {
        saveToAndroid(cardItemModel)
    }

    private fun share() {
        if (imageFile != null) {
            // The authority must match a FileProvider declared in the manifest; getUriForFile
            // throws IllegalArgumentException if the file lies outside its configured paths.
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                "com.dalbetec.android.sevenfriday", imageFile!!
            )
            if (photoURI != null) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Lets the receiving app read the content URI without holding storage permission.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setDataAndType(
                    photoURI,
                    requireActivity().contentResolver.getType(photoURI)
                )
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                startActivity(Intent.createChooser(shareIntent, "Choose an app"))
            }
        }
    }

    override fun onNftClicked(availableNft: AvailableNft?) {

    }

    override fun onAddItemClicked() {

    }
}
