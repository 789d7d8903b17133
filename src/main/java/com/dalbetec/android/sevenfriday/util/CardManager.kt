/*
 * Builds display cards for the products of the first stored user and passes them to a callback.
 * For each owned product it computes an expiry three years after the receipt's purchase time and
 * formats it as month/year. Only cards not yet expired are kept. The Realm is opened and closed
 * inside the call, so the callback runs synchronously before closing.
 */
package com.dalbetec.android.sevenfriday.util

import android.text.format.DateFormat

import com.dalbetec.android.sevenfriday.db.model.CardItemModel
import com.dalbetec.android.sevenfriday.db.realm.MyProduct
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductImages
import com.dalbetec.android.sevenfriday.db.realm.User

import io.realm.Realm

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CardManager {
    const val DATE_FORMAT = "MMM/yyyy"

    fun getCards(completion: (ArrayList<CardItemModel>) -> Unit) {
        val realm = io.realm.Realm.getDefaultInstance()
        try {
        val name = (realm.where(User::class.java).findFirst())?.name
        val myProducts = if ((realm.where(User::class.java).findFirst())?.myProducts != null) {
            (realm.where(User::class.java).findFirst())?.myProducts as List<MyProduct>
        } else listOf()

        val cards = ArrayList<CardItemModel>()
        myProducts.forEach { myProduct ->
            val currentDate = Date()
            //3 years long
            var purchasedDate = "-"
            var valid = false
            // If there is no purchase time, the date stays "-" and valid stays false, so the card
            // is dropped.
            myProduct.productUnit?.receipt?.purchasedAt?.let {
                val calender = Calendar.getInstance(Locale.ENGLISH)
                // The purchase time is read as epoch milliseconds.
                calender.timeInMillis = it.toLong()
                calender.add(Calendar.YEAR, 3)
                val threeYearsLater = calender.time
                purchasedDate = DateFormat.format(DATE_FORMAT, threeYearsLater).toString()
                // Valid only while now is strictly before the three-year mark.
                valid = currentDate.time < threeYearsLater.time
            }

            val product = realm.where(Product::class.java).equalTo("id", myProduct.productId).findFirst() as Product
            val images = product.images as List<ProductImages>
            // Thumbnail and product id come from the first image only.
            val card = CardItemModel(myProduct.id, name ?: "Name", purchasedDate, images.get(0).thumbnailUrl, images.get(0).productId, product.name, null, valid)
            if (card.valid) {
                cards.add(card)
            }
        }
        completion(cards)
        } finally {
            // Runs even if completion throws.
            realm.close()
        }
    }
}
