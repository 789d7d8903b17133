/*
 * Describes one product image as Realm stores it and Gson reads it, with fields keyed by
 * snake_case JSON names. Product keeps these records in its images RealmList.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Unlike Product, no field here is a primary key, so Realm does not enforce unique ids. productId
 * repeats the id as a plain number rather than a Realm link, and the created, updated and deleted
 * timestamps stay raw strings.
 */
open class ProductImages (@SerializedName("id")
                                       @Expose
                                       var id:Int? = null,

                                       @SerializedName("filename")
                                       @Expose
                                       var filename: String? = null,

                                       @SerializedName("product_id")
                                       @Expose
                                       var productId:Int? = null,

                                       @SerializedName("created_at")
                                       @Expose
                                       var createdAt: String? = null,

                                       @SerializedName("updated_at")
                                       @Expose
                                       var updatedAt: String? = null,

                                       @SerializedName("deleted_at")
                                       @Expose
                                       var deletedAt:String? = null,

                                       @SerializedName("url")
                                       @Expose
                                       var url:String? = null,

                                       @SerializedName("thumbnail_url")
                                       @Expose
                                       var thumbnailUrl:String? = null


                           ): RealmObject()
