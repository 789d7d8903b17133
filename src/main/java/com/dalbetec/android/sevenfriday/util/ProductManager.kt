/*
 * Builds watch cards for the first stored User in the default Realm: warranty cards from purchased
 * products, or cards wrapping the NFTs allocated to that User. It also resolves which product's
 * image list to show and reports whether any purchases exist. getCards calls geNFTs, which hands
 * its list over synchronously, so the NFT cards are in the list before getCards calls its own
 * completion. Every lookup uses findFirst on User, so only the first User is ever read.
 */
package com.dalbetec.android.sevenfriday.util

import android.text.format.DateFormat
import android.util.Log

import com.dalbetec.android.sevenfriday.db.model.CardItemModel
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductImages
import com.dalbetec.android.sevenfriday.db.realm.User

import io.realm.Realm

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ProductManager {

    /**
     * Pattern for the warranty end shown on a card: abbreviated month, a literal period, then the
     * four-digit year.
     */
    private const val DATE_FORMAT = "MMM. yyyy"

    /**
     * Passes the NFTs allocated to this user to the completion,
     * limited to the given type's collection when a type is given.
     */
    fun geNFTs(type: NFTType?,completion: (cards: ArrayList<AvailableNft>) -> Unit) {
        var realm: Realm = Realm.getDefaultInstance()
        // With no stored User this falls back to an empty list, so the completion still runs, with
        // no cards.
        var allNFTs= realm.where(User::class.java).findFirst()?.allNFTs ?: emptyList()
        for (item in allNFTs) {
            Log.d("NFT","Intro ${item.nft?.additionalInfo?.description?.intro}"+
            " , list ${item.nft?.additionalInfo?.description?.list}")
        }
        val cards = ArrayList<AvailableNft>()
        if (type != null) {
            // The match ignores case, and a null type keeps every NFT.
            allNFTs = allNFTs.filter { it.collection.equals(type.value,true) }
        }
        cards.addAll(allNFTs)
        // The completion runs on the calling thread before geNFTs returns.
        completion(cards)
    }

    /**
     * There are two types of cards
     * 1. From the purchased products
     * 2. From the NFTs allocated to this user
     * Will receive a list of models that contain data about these cards
     */
    fun getCards(type: NFTType, completion: (cards: ArrayList<CardItemModel>) -> Unit) {
        // This Realm is closed only after the completion has run, so the callback can still read
        // the managed objects passed to it.
        var realm: Realm = Realm.getDefaultInstance()
        val name = realm.where(User::class.java).findFirst()?.name
        val nickName = realm.where(User::class.java).findFirst()?.nickName

        val cards = ArrayList<CardItemModel>()
        // Only WATCH_COLLECTIBLE builds cards from purchases and only WATCH builds them from NFTs,
        // so any other type passes an empty list.
        if (type == NFTType.WATCH_COLLECTIBLE) {
            (realm.where(User::class.java).findFirst()?.myProducts ?: emptyList<MyProduct>())
                .run {
                    this.forEach { product ->
                        val serialNumber: String = product.productUnit?.serialNumber ?: ""
                        // Current time, taken once for each product and compared against the
                        // warranty end below.
                        var d: Date = Date()
                        // Without a purchase date, isValid stays false and warranty stays "-", so
                        // the card is dropped at the validity check.
                        var isValid: Boolean = false
                        var warranty: String = "-"
                        product.productUnit?.receipt?.purchasedAt?.let {
                            // The card stays valid until three years after the purchase
                            val endCal: Calendar =
                                Calendar.getInstance(Locale.ENGLISH)
                            endCal.timeInMillis = it
                            // For example, a purchase made in March 2020 gives an end date in
                            // March 2023, and the card is valid while the current time is before
                            // that instant.
                            endCal.add(Calendar.YEAR, 3)

                            warranty =
                                DateFormat.format(DATE_FORMAT, endCal.getTime()).toString()
                            isValid = d.time < endCal.getTimeInMillis()
                        }

                        // Optional second product whose images are shown in place of the purchased
                        // product's own images.
                        val productForImages: Product? =
                            product.productIdForImages?.let { id ->
                                realm.where(Product::class.java).equalTo("id", id)
                                    .findFirst()
                            }
                        val productForDedic =
                            realm.where(Product::class.java).equalTo("id", product.productId)
                                .findFirst()


                        // When no Product matches productId, no card is created for this purchase.
                        productForDedic?.let {
                            // The card takes its image from the first entry of the chosen image
                            // list, or has none when that list is empty.
                            val images: List<ProductImages> =
                                (productForImages?.images ?: it.images) as List<ProductImages>

                            val item = CardItemModel(
                                product.id,
                                name ?: "Name",
                                nickName,
                                warranty,
                                images.firstOrNull()?.thumbnailUrl,
                                images.firstOrNull()?.productId,
                                serialNumber,
                                null,
                                null,
                                isValid
                            );
                            // Only purchases still inside the three-year window become cards.
                            if (item.valid)
                                cards.add(item)
                        }
                    }
                }
        }
        if (type == NFTType.WATCH) {
            // The callback runs before geNFTs returns, so these NFT cards land in the list before
            // the completion below.
            geNFTs(NFTType.WATCH) { loadedCards ->

                loadedCards.forEach { item ->
                    val card = CardItemModel(
                        item.productAccountId,
                        name ?: "Name",
                        nickName,
                        "-",
                        null,
                        null,
                        null,
                        null,
                        item,
                        true
                    )
                    cards.add(card)
                }

            }
        }
        completion(cards)
        realm.close()
    }

    /**
     * Returns the image list of the Product with this id, or null when no such Product exists.
     */
    fun getImagesForSelectedProductId(productId: Int): List<ProductImages>? {
        var realm: Realm = Realm.getDefaultInstance()
        return realm.where(Product::class.java).equalTo("id", productId).findFirst()?.images
    }

    fun getImagesForSelectedProductId(myProduct: MyProduct): List<ProductImages>? {
        // productIdForImages takes precedence over productId, and null is returned when both are
        // null.
        var id = myProduct.productIdForImages ?: myProduct.productId
        id?.let {
            return getImagesForSelectedProductId(it)
        }
        return null
    }

    fun getImagesForSelectedProductId(product: Product): List<ProductImages>? {
        var realm: Realm = Realm.getDefaultInstance()
        realm.close()
        // Images from the override id are used when that lookup finds a Product; otherwise the
        // product's own images are copied into a plain list.
        product.productIdForImages?.let {
            getImagesForSelectedProductId(it)?.let { images ->
                return images
            }
        }
        return product.images?.toList()
    }

    /**
     * Reports through the callback, synchronously, whether the first stored User has any purchased
     * products; it reports false when there is no User or the list is null.
     */
    fun hasProducts(completion: (hasProducts: Boolean) -> Unit) {
        var realm: Realm = Realm.getDefaultInstance()
        var products: List<MyProduct> =
            if (realm.where(User::class.java).findFirst()?.myProducts
                    != null
            ) realm.where(User::class.java)
                .findFirst()!!.myProducts!! else emptyList()

        completion(!products.isEmpty())
        realm.close()
    }


}
