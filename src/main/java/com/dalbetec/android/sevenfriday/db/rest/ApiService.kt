package com.dalbetec.android.sevenfriday.db.rest

import com.dalbetec.android.sevenfriday.db.model.AddCommentResponse
import com.dalbetec.android.sevenfriday.db.model.AddCouponResponse
import com.dalbetec.android.sevenfriday.db.model.AddDeviceResponse
import com.dalbetec.android.sevenfriday.db.model.AddTravelBookEntryResponse
import com.dalbetec.android.sevenfriday.db.model.AppVersion
import com.dalbetec.android.sevenfriday.db.model.AppVersionResponse
import com.dalbetec.android.sevenfriday.db.model.CommentResponse
import com.dalbetec.android.sevenfriday.db.model.CountryResponse
import com.dalbetec.android.sevenfriday.db.model.LoginObject
import com.dalbetec.android.sevenfriday.db.model.LogoutObject
import com.dalbetec.android.sevenfriday.db.model.LuckyDrawRequest
import com.dalbetec.android.sevenfriday.db.model.LuckyDrawResponse
import com.dalbetec.android.sevenfriday.db.model.NewsReadResponse
import com.dalbetec.android.sevenfriday.db.model.NewsfeedList
import com.dalbetec.android.sevenfriday.db.model.PopupsResponse
import com.dalbetec.android.sevenfriday.db.model.ProductResponse
import com.dalbetec.android.sevenfriday.db.model.RegistrationRequest
import com.dalbetec.android.sevenfriday.db.model.ResetPasswordRequestResponse
import com.dalbetec.android.sevenfriday.db.model.ResetPasswordResponse
import com.dalbetec.android.sevenfriday.db.model.ResetVerificationResponse
import com.dalbetec.android.sevenfriday.db.model.RoadMapResponse
import com.dalbetec.android.sevenfriday.db.model.SendNewsNotificationResponse
import com.dalbetec.android.sevenfriday.db.model.TravelBookResponse
import com.dalbetec.android.sevenfriday.db.model.WeChatAccessTokenResponse
import com.dalbetec.android.sevenfriday.db.model.nft.NftCertificatePromoInfo
import com.dalbetec.android.sevenfriday.db.model.nft.NftResponse
import com.dalbetec.android.sevenfriday.db.model.nft.NtfBuyRequest
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.realm.CategoryData
import com.dalbetec.android.sevenfriday.db.realm.ProductData
import com.dalbetec.android.sevenfriday.db.realm.ProductsData
import com.dalbetec.android.sevenfriday.db.realm.ShopsData
import com.dalbetec.android.sevenfriday.db.realm.UnlinkReasonData
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.realm.UserImagePostResponseDataModel

import io.reactivex.Observable

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {


    @FormUrlEncoded
    @POST("api/comments/{entity}/{id}")
    fun addComment(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Header("Authorization") authHeader: String,
                   @Path("entity") entity: String,
                   @Path("id") id: String,
                   @Field("comment") comment: String
    ): Observable<AddCommentResponse>

    @POST("api/shops/product-add")
    fun addCoupon(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                  @Header("Authorization") authHeader: String,
                  @Header("Accept") authHeaderAccept: String,
                  @Query("type") type: String,
                  @Query("shop_id") shopId: Int,
                  @Query("product_unit_id") productUnitId: Int?=null
    ): Observable<AddCouponResponse>

    @POST("api/devices")
    fun addDevice(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                  @Header("Authorization") authHeader: String,
                  @Header("Accept") authHeaderAccept: String,
                  @Query("device_id") deviceId: String,
                  @Query("platform") platform: String
    ): Observable<AddDeviceResponse>

    @POST("api/add-guest-devices")
    fun addGuestDevice(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                       @Header("Accept") authHeaderAccept: String,
                       @Query("device_id") deviceId: String,
                       @Query("platform") platform: String
    ): Observable<AddDeviceResponse>

    @POST("api/{entity}/{id}/like")
    fun addLike(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                @Header("Authorization") authHeader: String,
                @Path("entity") entity: String,
                @Path("id") id: Int
    ): Observable<Response<Void>>

    @POST("api/add-product")
    fun addProduct(@Header("Authorization") authHeader: String,
                   @Header("Accept") authHeaderAccept: String,
                   @Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Query("product_hash") productHash: String
    ): Observable<ProductResponse>

    @POST("api/push-messages/{id}/count")
    fun addPushMessage(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                       @Header("Authorization") authHeader: String,
                       @Path("id") id: String
    ): Observable<Response<Void>>

    @POST("api/timezone")
    fun addTimezone(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String,
                    @Query("timezone") timeZone: String
    ): Observable<Response<Void>>


    @Multipart
    @POST("api/travel-book-entry")
    fun addTravelBookEntry(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                           @Header("Authorization") authHeader: String,
                           @Part("user_id") userId: RequestBody,
                           @Part("product_id") productId: RequestBody?,
                           @Part("country_name") countryName: RequestBody?,
                           @Part("text") text: RequestBody?,
                           @Part("date_of_travel") dateOfTravel: RequestBody?,
                           @Part image: MultipartBody.Part

    ): Observable<AddTravelBookEntryResponse>

    @Multipart
    @POST("api/travel-book-entry")
    fun addTravelBookEntry2(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                            @Header("Authorization") authHeader: String,
                            @PartMap map: Map<String, Any>,
                            @Part image: MultipartBody.Part
    ): Observable<AddTravelBookEntryResponse>

    @POST("api/block-account")
    fun blockAccount(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                     @Header("Authorization") authHeader: String,
                     @Query("blocked_account_id") id: Int,
                     @Query("action") action: String,
                     @Query("reason") reason: String?
    ): Observable<Response<Void>>

    @FormUrlEncoded
    @POST("api/nft")
    fun buyNFT(@Header("Accept-Language") authHeaderAcceptLanguage: String,
               @Header("Authorization") authHeader: String,
               @Field("collection") collection: String,
               @Field("product_account_id") productAccountId: Int,
               @Field("is_free") isFree: Boolean
    ): Observable<NftResponse>

    @POST("api/nft")
    fun buyNFT2(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                @Header("Authorization") authHeader: String,
                @Body request: NtfBuyRequest
    ): Observable<NftResponse>


    @GET("api/check-rfid/{id}")
    fun checkRFID(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                  @Header("Accept") authHeaderAccept: String,
                  @Path("id") id: String
    ): Observable<ProductData>

    @DELETE("api/comments/{id}")
    fun deleteComment(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                      @Header("Authorization") authHeader: String,
                      @Path("id") id: String
    ): Observable<Response<Void>>

    @DELETE("api/delete-image")
    fun deleteImage(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String,
                    @Header("Accept") authHeaderAccept: String,
                    @Query("accountImageId") accountImageId: Int
    ): Observable<UserData>

    @DELETE("api/{entity}/{id}/like")
    fun deleteLike(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Header("Authorization") authHeader: String,
                   @Path("entity") entity: String,
                   @Path("id") id: Int
    ): Observable<Response<Void>>

    @DELETE("api/travel-book-entry")
    fun deleteTravelBookEntry(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                              @Header("Authorization") authHeader: String,
                              @Query("travel_book_entry_id") travelBookEntryId: Int
    ): Observable<Response<Void>>

    @POST("api/email-verification")
    fun emailVerification(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                          @Header("Accept") authHeaderAccept: String,
                          @Query("token") token: String,
                          @Query("email") email: String
    ): Observable<UserData>

    @POST("api/auth/facebook-login")
    fun facebookLogin(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                      @Header("Accept") authHeaderAccept: String,
                      @Query("accessToken") accessToken: String,
                      @Query("newsletter") newsletter: Boolean?
    ): Observable<LoginObject>

    @GET("api/version")
    fun getAppVersion(@Header("Accept-Language") authHeaderAcceptLanguage: String): Observable<AppVersionResponse>

    @GET("api/categories")
    fun getCategories(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                      @Header("Authorization") authHeader: String
    ): Observable<CategoryData>

    @GET("api/comments/{entity}/{id}")
    fun getComments(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String,
                    @Path("entity") entity: String,
                    @Path("id") id: String
    ): Observable<CommentResponse>

    @GET("api/countries")
    fun getCountries(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                     @Header("Authorization") authHeader: String
    ): Observable<CountryResponse>

    @GET("https://app.watchbrand.example/others/android_version.json")
    fun getLatestVersion(@Header("Accept-Language") authHeaderAcceptLanguage: String
    ): Observable<AppVersion>


    @GET("api/nft")
    fun getNFT(@Header("Accept-Language") authHeaderAcceptLanguage: String,
               @Header("Authorization") authHeader: String
    ): Observable<CountryResponse>

    @GET("api/news")
    fun getNewsList(@Header("Accept-Language") authHeaderAcceptLanguage: String
    ): Observable<NewsfeedList>

    @GET("api/news")
    fun getNewsListWithToken(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                             @Header("Authorization") authHeader: String
    ): Observable<NewsfeedList>

    @GET("api/nft-cert-promo")
    fun getNftPromo(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String,
                    @Query("product_account_id") productAccountId: Int?
    ): Observable<NftCertificatePromoInfo>

    @GET("api/popups")
    fun getPopups(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                  @Header("Authorization") authHeader: String
    ): Observable<PopupsResponse>

    @GET("api/products/{id}")
    fun getProduct(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Header("Authorization") authHeader: String,
                   @Path("id") id: Int = 0
    ): Observable<ProductData>

    @GET("api/products")
    fun getProducts(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String
    ): Observable<ProductsData>

    @GET("api/roadmap")
    fun getRoadmap(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Header("Authorization") authHeader: String
    ): Observable<RoadMapResponse>

    @GET("api/getSelf?v=2")
    fun getSelfUser(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String
    ): Observable<UserData>

    @GET("api/get-shop-list")
    fun getShopList(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Accept") authHeaderAccept: String
    ): Observable<ShopsData>

    @GET("api/travel-book-entry")
    fun getTravelBookEntries(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                             @Header("Authorization") authHeader: String,
                             @Query("page") page: Int = 1,
                             @Query("limit") limit: Int = 10,
                             @Query("account_id") accountId: Int? = null,
                             @Query("max_travel_book_entry_id") maxTravelBookEntryId: String? = null,
                             @Query("max_product_account_id") maxProductAccountId: String? = null
    ): Observable<TravelBookResponse>

    @GET("api/unlink-reasons")
    fun getUnlinkReasons(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                         @Header("Authorization") authHeader: String
    ): Observable<UnlinkReasonData>

    @GET("api/settings/vip")
    fun getVipData(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Header("Authorization") authHeader: String,
                   @Header("Accept") authHeaderAccept: String
    ): Observable<VipData>


    @POST("api/auth/google-login")
    fun googleLogin(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Accept") authHeaderAccept: String,
                    @Query("accessToken") accessToken: String,
                    @Query("newsletter") newsletter: Boolean?
    ): Observable<LoginObject>

    @POST("api/auth/login")
    fun login(@Header("Accept-Language") authHeaderAcceptLanguage: String,
              @Query("email") email: String,
              @Query("password") password: String
    ): Observable<LoginObject>

    @POST("api/auth/logout")
    fun logout(@Header("Accept-Language") authHeaderAcceptLanguage: String,
               @Header("Authorization") authHeader: String,
               @Query("email") email: String
    ): Observable<LogoutObject>

    @POST("api/lucky-draw")
    fun luckyDraw(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                  @Header("Authorization") authHeader: String,
                  @Header("Accept") authHeaderAccept: String,
                  @Query("force") force: Int?,
                  @Body request: LuckyDrawRequest
    ): Observable<LuckyDrawResponse>

    @POST("api/news/read")
    fun newsRead(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                 @Header("Authorization") authHeader: String,
                 @Header("Accept") authHeaderAccept: String,
                 @Query("news_id") newsId: Int
    ): Observable<NewsReadResponse>

    @Multipart
    @POST("api/product-units/{productUnit}/receipt")
    fun postReceipt(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Authorization") authHeader: String,
                    @Path("productUnit") id: Int = 0,
                    @Part image: MultipartBody.Part,
                    @Query("purchased_at") purchasedAt: Long
    ): Observable<ResponseBody>

    @POST("api/auth/refreshToken")
    fun refreshToken(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                     @Header("Authorization") authHeader: String,
                     @Query("email") email: String
    ): Observable<LoginObject>


    @POST("api/auth/registration")
    fun registration(@Header("Accept") authHeaderAccept: String,
                     @Header("Accept-Language") authHeaderAcceptLanguage: String,
                     @Body registrationRequest: RegistrationRequest
    ): Observable<LoginObject>

    @POST("api/my-product-remove")
    fun removeProduct(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                      @Header("Authorization") authHeader: String,
                      @Header("Accept") authHeaderAccept: String,
                      @Query("my_product_id") myProductId: Int,
                      @Query("reason_id") reasonId: Int
    ): Observable<ProductResponse>

    @POST("api/validate-new-password")
    fun resetPassword(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                      @Header("Accept") authHeaderAccept: String,
                      @Query("email") email: String,
                      @Query("token") token: String,
                      @Query("password") password: String
    ): Observable<ResetPasswordResponse>


    @POST("api/reset-password")
    fun resetPasswordRequest(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                             @Header("Accept") authHeaderAccept: String,
                             @Query("email") email: String
    ): Observable<ResetPasswordRequestResponse>


    @POST("api/reset-verification")
    fun resetVerification(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                          @Header("Accept") authHeaderAccept: String,
                          @Query("email") email: String
    ): Observable<ResetVerificationResponse>

    @POST("api/send-news-notification")
    fun sendNewsNotification(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                             @Header("Authorization") authHeader: String,
                             @Header("Accept") authHeaderAccept: String,
                             @Query("access_token") accessToken: String,
                             @Query("device_token") deviceToken: String,
                             @Query("platform") platform: String,
                             @Query("news_id") newsId: Int
    ): Observable<SendNewsNotificationResponse>


    @FormUrlEncoded
    @PATCH("api/setSpecialProfilePicture")
    fun setSpecialProfilePicture(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                                 @Header("Authorization") authHeader: String,
                                 @Field("user_id") userId: Int,
                                 @Field("image_id") imageId: String
    ): Observable<Response<Void>>


    @POST("api/account/{id}")
    fun updateUser(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                   @Header("Authorization") authHeader: String,
                   @Path("id") id: Int? = 0,
                   @Query("name") name: String? = null,
                   @Query("email") email: String? = null,
                   @Query("password") password: String? = null,
                   @Query("birthday") birthday: String? = null,
                   @Query("phone") phone: String? = null,
                   @Query("zip_code") zipCode: Int? = null,
                   @Query("country") country: String? = null,
                   @Query("push_status") pushStatus: Int? = null,
                   @Query("_method") _method: String? = null,

                   @Query("state") state: String? = null,
                   @Query("city") city: String? = null,
                   @Query("newsletter") newsletter: Int? = null,
                   @Query("nickname") nickName: String? = null


    ): Observable<UserData>

    @POST("api/account/{id}")
    fun updateUserPassword(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                           @Header("Authorization") authHeader: String,
                           @Path("id") id: Int,
                           @Query("password") password: String,
                           @Query("_method") _method: String? = "PATCH"
    ): Observable<UserData>


    @POST("api/account/{id}")
    fun updateUserWoPassword(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                             @Header("Authorization") authHeader: String,
                             @Path("id") id: Int? = 0,
                             @Query("name") name: String? = null,
                             @Query("email") email: String? = null,
                             @Query("birthday") birthday: String? = null,
                             @Query("phone") phone: String? = null,
                             @Query("zip_code") zipCode: Int? = null,
                             @Query("country") country: String? = null,
                             @Query("push_status") pushStatus: Int? = null,
                             @Query("_method") _method: String? = null,

                             @Query("state") state: String? = null,
                             @Query("city") city: String? = null,
                             @Query("newsletter") newsletter: Int? = null,
                             @Query("nickname") nickName: String? = null

    ): Observable<UserData>


    @Multipart
    @POST("api/postImage")
    fun userImagePost(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                      @Header("Authorization") authHeader: String,
                      @Header("Accept") authHeaderAccept: String,
                      @Part image: MultipartBody.Part,
                      @Part("user_id") userId: RequestBody,
                      @Query("products[]") products: ArrayList<Int>,
                      @Query("image_date") imageDate: String? = null,
                      @Query("location") location: String? = null
    ): Observable<UserImagePostResponseDataModel>


    @Multipart
    @POST("api/postProfilePicture")
    fun userImageProfile(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                         @Header("Authorization") authHeader: String,
                         @Header("Accept") authHeaderAccept: String,
                         @Part image: MultipartBody.Part,
                         @Part("user_id") userId: RequestBody
    ): Observable<UserData>


    @GET("oauth2/access_token")
    fun weChatAccessToken(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                          @Query("appId") appId: String,
                          @Query("secret") appSecret: String,
                          @Query("code") code: String,
                          @Query("grant_type") grantType: String
    ): Observable<WeChatAccessTokenResponse>


    @POST("api/auth/wechat-login")
    fun weChatLogin(@Header("Accept-Language") authHeaderAcceptLanguage: String,
                    @Header("Accept") authHeaderAccept: String,
                    @Query("access_token") accessToken: String,
                    @Query("open_id") openId: String,
                    @Query("newsletter") newsletter: Boolean?
    ): Observable<LoginObject>


    companion object {
        const val API_ENDPOINT = "https://app.watchbrand.example/"
        const val API_ENDPOINT_WE_CHAT = "https://api.weixin.qq.com/sns/"

        /** The server of the "api.base.url" setting (NetworkManager's), else API_ENDPOINT: its files are under "storage/". */
        val SERVER_URL = NetworkManager.API_BASE_URL ?: API_ENDPOINT
        val STORAGE_URL = SERVER_URL + "storage/"
    }
}
