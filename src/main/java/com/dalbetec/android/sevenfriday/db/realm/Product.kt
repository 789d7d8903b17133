/*
 * Defines the product record that Gson fills from JSON and Realm persists. Each property is mapped
 * to a snake_case JSON key through @SerializedName. The images field links to ProductImages rows,
 * so one product holds a list of image records stored in the same Realm.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs the class to be open and every constructor parameter to have a default, so it can
 * create instances with no arguments. id is the primary key, so two products with the same id
 * collide, and if the JSON has no id the value stays 0.
 */
open class Product (
        @SerializedName("id")
    @PrimaryKey
    @Expose
    var id:Int = 0,

    @SerializedName("product_unit_id")
    @Expose
    var productUnitId: Int?=null,

    @SerializedName("product_id_for_images")
    @Expose
    var productIdForImages: Int?=null,

    @SerializedName("serial_id")
    @Expose
    var serialId: Int? = null,

    @SerializedName("serial_name")
    @Expose
    var serialName:String?=null,

    @SerializedName("universe_id")
    @Expose
    var universeId:Int?=null,

    @SerializedName("universe_name")
    @Expose
    var universeName:String?=null,

    @SerializedName("product_number")
    @Expose
    var productNumber:String?=null,

    @SerializedName("serial_number")
    @Expose
    var serialNumber:String?=null,

    @SerializedName("name")
    @Expose
    var name:String?=null,

    @SerializedName("category_id")
    @Expose
    var categoryId:Int?=null,

    @SerializedName("category_name")
    @Expose
    var categoryName: String?=null,

    @SerializedName("sevenfriday_product_id")
    @Expose
    var sevenFridayProductId:String?=null,

    @SerializedName("sevenfriday_category_id")
    @Expose
    var sevenFridayCategoryId:String?=null,

    @SerializedName("coupon")
    @Expose
    var coupon:Boolean?=null,

    @SerializedName("images")
    @Expose
    var images: RealmList<ProductImages>?=null,

    @SerializedName("date")
    @Expose
    var date:String?=null,

    @SerializedName("speciality")
    @Expose
    var speciality:String?=null

): RealmObject()
