/*
 * A user record that Realm stores and Gson fills from snake_case JSON. Realm persists each field,
 * and the nested RealmList fields hold the user's related Realm objects. Because id is the
 * @PrimaryKey, the store holds at most one User per id. The class is open because Realm builds
 * subclasses of its model classes. Every constructor parameter has a default, so Kotlin also emits
 * a no-argument constructor, which Realm requires.
 */
package com.dalbetec.android.sevenfriday.db.realm

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dalbetec.android.sevenfriday.db.model.AccountType
import com.dalbetec.android.sevenfriday.db.model.BlockedAccountModel
import com.dalbetec.android.sevenfriday.db.model.NewsModel
import com.dalbetec.android.sevenfriday.db.model.TravelBookEntry
import com.dalbetec.android.sevenfriday.db.model.nft.AvailableNft
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class User(
    @PrimaryKey
    @SerializedName("id")
    @Expose
    var id: Int? = 0,
    @SerializedName("email")
    @Expose
    var email: String? = null,
    @SerializedName("password_reset")
    @Expose
    var passwordReset: String? = null,
    @SerializedName("name")
    @Expose
    var name: String? = null,
    @SerializedName("nickname")
    @Expose
    var nickName: String? = null,
    @SerializedName("phone")
    @Expose
    var phone: String? = null,
    @SerializedName("facebook_account_id")
    @Expose
    var facebookAccoutnId: String? = null,
    @SerializedName("google_account_id")
    @Expose
    var googleAccountId: String? = null,
    @SerializedName("wechat_account_id")
    @Expose
    var weChatAccountId: String? = null,
    @SerializedName("profile_picture")
    @Expose
    var profilePicture: String? = null,
    @SerializedName("birthday")
    @Expose
    var birthday: String? = null,
    @SerializedName("state")
    @Expose
    var state: String? = null,
    @SerializedName("zip_code")
    @Expose
    var zipCode: Int? = null,
    @SerializedName("city")
    @Expose
    var city: String? = null,
    @SerializedName("country")
    @Expose
    var country: String? = null,
    @SerializedName("push_status")
    @Expose
    var push_status: Int? = null,
    @SerializedName("remember_token")
    @Expose
    var remember_token: String? = null,
    @SerializedName("my_products")
    @Expose
    var myProducts: RealmList<MyProduct>? = null,
    @SerializedName("my_images")
    @Expose
    var myImages: RealmList<MyImages>? = null,
    @SerializedName("news")
    @Expose
    var news: RealmList<NewsModel>? = null,
    @SerializedName("verification_token")
    @Expose
    var verificationToken: String? = null,
    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null,
    @SerializedName("updated_at")
    @Expose
    var updatedAt: String? = null,
    @SerializedName("newsletter")
    @Expose
    var newsletter: Boolean? = null,
    @Expose
    var type: String? = AccountType.USER.name.lowercase(),

    //+++ Admin values +++

    @SerializedName("admin_push_status")
    @Expose
    var adminPushStatus: Boolean? = null,

    //+++ User values +++

    @SerializedName("is_whitelisted")
    @Expose
    var isWhitelisted: Boolean? = null,
    @SerializedName("travel_book_entries")
    @Expose
    var travelBookEntries: RealmList<TravelBookEntry>? = null,
    @SerializedName("travel_book_stats")
    @Expose
    var travelBookStats: TravelBookStat? = null,
    @Expose
    var level: Int = 0,
    @SerializedName("all_nfts")
    @Expose
    var allNFTs: RealmList<AvailableNft>? = null,
    @SerializedName("my_special_images")
    @Expose
    var mySpecialImages: RealmList<MySpecialImage>? = null,
    @SerializedName("emojis")
    @Expose
    var emojis: RealmList<Emoji>? = null,
    @SerializedName("special_buttons")
    @Expose
    var specialButtons: RealmList<SpecialButton>? = null,
    @SerializedName("blocked_accounts")
    @Expose
    var blockedAccounts: RealmList<BlockedAccountModel>? = null
) : RealmObject() {

}
