/*
 * Builds the app's HTTP layer and exposes one method per server call. A single lazily created
 * NetworkManager sets up a shared OkHttpClient and a lenient Gson, then two Retrofit instances:
 * one for the app's API and one for WeChat's sign-in endpoints, each turned into an ApiService
 * proxy. Each request method forwards its arguments to the matching ApiService method, adds the
 * device language from getLanguage, and returns the RxJava Observable unchanged. Nothing is sent
 * until a caller subscribes, and error handling is left to subscribers.
 */
package com.dalbetec.android.sevenfriday.db.rest

import android.content.res.Resources

import com.google.gson.GsonBuilder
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
import com.dalbetec.android.sevenfriday.db.model.ReportModel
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
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The private constructor and Holder mean the only instance is Holder.INSTANCE, reached through
 * instance or, from Java, sharedInstance(). All four fields are vals set once in init.
 */
class NetworkManager private constructor() {

    /**
     * Marked internal so other code in this module can reach this Retrofit's configuration, which
     * the public wrappers do not expose.
     */
    internal val retrofit: Retrofit
    /**
     * Client for the sns endpoints. Only weChatAccessToken uses it, through netApiWeChat.
     */
    private val retrofitWeChat: Retrofit
    /**
     * Both proxies come from the same ApiService interface, so either can call any of its methods.
     * The base URL a call reaches depends only on which proxy is used; weChatLogin, for example,
     * goes through netApi despite its name.
     */
    private val netApi: ApiService
    private val netApiWeChat: ApiService

    init {
        // At Level.NONE the interceptor logs nothing. Raising the level here turns on logging for
        // both Retrofit instances, since they share one client.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        // Connecting gets 20 seconds, and read, write and the whole call get 70 each. callTimeout
        // therefore caps a request end to end at 70 seconds, even when each single read stays
        // under its own limit.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .callTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build()

        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, instead of failing the Observable.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // With no api.base.url property, the fallback host is used. A set value must end in "/",
        // because Retrofit rejects a base URL whose path does not, and would throw here on first
        // access to instance. The io scheduler makes each call subscribe on Schedulers.io(), so
        // callers need not add subscribeOn.
        retrofit = Retrofit.Builder().baseUrl(API_BASE_URL ?: "https://api.watchbrand.example/").client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson)).build()

        // When the property is set, WeChat calls go to that same server under "sns/": a value
        // ending in "/api/" gives a base ending in "/api/sns/". Otherwise WeChat's own host is
        // used. This factory has no scheduler, so its calls run synchronously on whatever thread
        // subscribes.
        retrofitWeChat = Retrofit.Builder().baseUrl(API_BASE_URL?.plus("sns/") ?: "https://api.weixin.qq.com/sns/").client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson)).build()

        // create returns a runtime proxy. By default Retrofit checks each method's annotations
        // only when that method is first called, so a bad declaration fails at that call rather
        // than here.
        netApi = retrofit.create(ApiService::class.java)

        netApiWeChat = retrofitWeChat.create(ApiService::class.java)
    }

    /**
     * INSTANCE is built when the JVM first loads Holder, which it does once and under its own
     * lock.
     */
    private object Holder {
        val INSTANCE = NetworkManager()
    }

    companion object {
        /**
         * The lazy delegate defers touching Holder until instance is first read. Its default
         * synchronized mode adds a second guard on top of class loading.
         */
        val instance: NetworkManager by lazy { Holder.INSTANCE }

        /**
         * The instance property's getter already compiles to getInstance(), so this function needs
         * a different JVM name to avoid a signature clash. Java callers see it as
         * sharedInstance().
         */
        @JvmName("sharedInstance")
        fun getInstance() = instance

        /** Setting "api.base.url": one server for the API, WeChat's sign-in and the retailers. */
        val API_BASE_URL: String? = System.getProperty("api.base.url")

        /**
         * Both values are in seconds. TIMEOUT covers the read, write and whole-call limits in
         * init; CONNECT_TIMEOUT is the shorter limit for opening a connection.
         */
        const val TIMEOUT = 70L
        const val CONNECT_TIMEOUT = 20L
    }

    /**
     * Reads the system-wide configuration, not the app's resources, so a per-app locale override
     * is not reflected. toLanguageTags joins every configured locale in priority order, for
     * example "de-CH,en-US", and that whole string is sent on each request.
     */
    fun getLanguage(): String {
        return Resources.getSystem().configuration.locales.toLanguageTags()
    }

    /**
     * Packs the four fields into one RegistrationRequest body and passes "application/json" as a
     * plain argument. name may be omitted and stays null.
     */
    fun registration(name: String? = null, email: String, password: String, newsletter: Boolean?): Observable<LoginObject> {
        val registrationRequest = RegistrationRequest(name, email, password, newsletter)
        return netApi.registration("application/json", getLanguage(), registrationRequest)
    }

    fun login(email: String, password: String): Observable<LoginObject> {
        return netApi.login(getLanguage(), email, password)
    }

    fun resetPassword(authHeaderAccept: String, email: String, token: String, password: String): Observable<ResetPasswordResponse> {
        return netApi.resetPassword(getLanguage(), authHeaderAccept, email, token, password)
    }

    fun resetPasswordRequest(authHeaderAccept: String, email: String): Observable<ResetPasswordRequestResponse> {
        return netApi.resetPasswordRequest(getLanguage(), authHeaderAccept, email)
    }

    fun resetVerification(authHeaderAccept: String, email: String): Observable<ResetVerificationResponse> {
        return netApi.resetVerification(getLanguage(), authHeaderAccept, email)
    }

    /**
     * googleLogin and facebookLogin differ only in the ApiService method called. Both pass the
     * provider's access token and the optional newsletter flag, and return the same LoginObject as
     * email login.
     */
    fun googleLogin(authHeaderAccept: String, accessToken: String, newsletter: Boolean?): Observable<LoginObject> {
        return netApi.googleLogin(getLanguage(), authHeaderAccept, accessToken, newsletter)
    }

    fun facebookLogin(authHeaderAccept: String, accessToken: String, newsletter: Boolean?): Observable<LoginObject> {
        return netApi.facebookLogin(getLanguage(), authHeaderAccept, accessToken, newsletter)
    }

    /**
     * Sends only the accept header with the product hash, without a user auth header.
     */
    fun checkRFID(authHeaderAccept: String, productHash: String): Observable<ProductData> {
        return netApi.checkRFID(getLanguage(), authHeaderAccept, productHash)
    }

    fun addGuestDevice(authHeaderAccept: String, deviceId: String, platform: String): Observable<AddDeviceResponse> {
        return netApi.addGuestDevice(getLanguage(), authHeaderAccept, deviceId, platform)
    }

    fun addDevice(authHeader: String, authHeaderAccept: String, deviceId: String, platform: String): Observable<AddDeviceResponse> {
        return netApi.addDevice(getLanguage(), authHeader, authHeaderAccept, deviceId, platform)
    }

    /**
     * For Response<Void> calls such as this one, a non-2xx status arrives as a normal emission,
     * not an error, so callers must check isSuccessful. Only transport and timeout failures reach
     * onError.
     */
    fun addLike(authHeader: String, entity: String, id: Int): Observable<Response<Void>> {
        return netApi.addLike(getLanguage(), authHeader, entity, id)
    }

    fun deleteLike(authHeader: String, entity: String, id: Int): Observable<Response<Void>> {
        return netApi.deleteLike(getLanguage(), authHeader, entity, id)
    }

    fun getComments(authHeader: String, entity: String, id: String): Observable<CommentResponse> {
        return netApi.getComments(getLanguage(), authHeader, entity, id)
    }

    fun addComment(authHeader: String, entity: String, id: String, comment: String): Observable<AddCommentResponse> {
        return netApi.addComment(getLanguage(), authHeader, entity, id, comment)
    }

    fun deleteComment(authHeader: String, id: String): Observable<Response<Void>> {
        return netApi.deleteComment(getLanguage(), authHeader, id)
    }

    /**
     * Named createReceipt here but forwards to ApiService.postReceipt, passing the image part and
     * the date as given.
     */
    fun createReceipt(authHeader: String, productUnitId: Int, image: MultipartBody.Part, date: Long): Observable<ResponseBody> {
        return netApi.postReceipt(getLanguage(), authHeader, productUnitId, image, date)
    }

    fun getCategories(authHeader: String): Observable<CategoryData> {
        return netApi.getCategories(getLanguage(), authHeader)
    }

    fun logout(authHeader: String, email: String): Observable<LogoutObject> {
        return netApi.logout(getLanguage(), authHeader, email)
    }

    fun deleteAccount(authHeader: String): Observable<LogoutObject> {
        return netApi.deleteAccount(getLanguage(), authHeader)
    }

    fun deleteImage(authHeader: String, authHeaderAccept: String, accountImageId: Int): Observable<UserData> {
        return netApi.deleteImage(getLanguage(), authHeader, authHeaderAccept, accountImageId)
    }

    fun getLatestVersion(): Observable<AppVersion> {
        return netApi.getLatestVersion(getLanguage())
    }

    /**
     * Both coupon wrappers share addCoupon and differ only in the literal type string. A gift
     * requires a product unit id, while addCouponBought accepts null.
     */
    fun addCouponGift(authHeader: String, authHeaderAccept: String, shopId: Int, productUnitId: Int): Observable<AddCouponResponse> {
        return netApi.addCoupon(getLanguage(), authHeader, authHeaderAccept, "gift", shopId, productUnitId)
    }

    fun addCouponBought(authHeader: String, authHeaderAccept: String, shopId: Int, productUnitId: Int?): Observable<AddCouponResponse> {
        return netApi.addCoupon(getLanguage(), authHeader, authHeaderAccept, "bought", shopId, productUnitId)
    }

    fun emailVerification(authHeaderAccept: String, token: String, email: String): Observable<UserData> {
        return netApi.emailVerification(getLanguage(), authHeaderAccept, token, email)
    }

    fun getProducts(authHeader: String): Observable<ProductsData> {
        return netApi.getProducts(getLanguage(), authHeader)
    }

    fun getProduct(authHeader: String, id: Int): Observable<ProductData> {
        return netApi.getProduct(getLanguage(), authHeader, id)
    }

    fun getRoadmap(authHeader: String): Observable<RoadMapResponse> {
        return netApi.getRoadmap(getLanguage(), authHeader)
    }

    fun refreshToken(authHeader: String, email: String): Observable<LoginObject> {
        return netApi.refreshToken(getLanguage(), authHeader, email)
    }

    /**
     * Every optional field is passed straight through, null included, and how a null is encoded
     * depends on ApiService's annotations. newsletter has no default, so callers must always
     * supply it, even as null.
     */
    fun updateUser(authHeader: String, userId: Int?, name: String? = null, email: String? = null, password: String? = null, birthday: String? = null, phone: String? = null, zipCode: Int? = null, country: String? = null, pushStatus: Int? = null, _method: String? = null, state: String? = null, city: String? = null, newsletter: Int?, nickName: String? = null): Observable<UserData> {
        return netApi.updateUser(getLanguage(), authHeader, userId, name, email, password, birthday, phone, zipCode, country, pushStatus, _method, state, city, newsletter, nickName)
    }

    fun updateUserPassword(authToken: String, userId: Int, newPassword: String): Observable<UserData> {

        return netApi.updateUserPassword(getLanguage(), authToken, userId, newPassword)
    }

    /**
     * products is forwarded as a list of ids. imageDate and location default to null.
     */
    fun userImagePost(authHeader: String, authHeaderAccept: String, image: MultipartBody.Part, userId: RequestBody, products: ArrayList<Int>, imageDate: String? = null, location: String? = null): Observable<UserImagePostResponseDataModel> {
        return netApi.userImagePost(getLanguage(), authHeader, authHeaderAccept, image, userId, products, imageDate, location)
    }


    fun userImageProfile(authHeader: String, authHeaderAccept: String, profilePicture: MultipartBody.Part, userId: RequestBody): Observable<UserData> {
        return netApi.userImageProfile(getLanguage(), authHeader, authHeaderAccept, profilePicture, userId)
    }

    fun setSpecialProfilePicture(authHeader: String, userId: Int, imageId: String): Observable<Response<Void>> {
        return netApi.setSpecialProfilePicture(getLanguage(), authHeader, userId, imageId)
    }


    fun newsRead(authHeader: String, authHeaderAccept: String, newsId: Int): Observable<NewsReadResponse> {
        return netApi.newsRead(getLanguage(), authHeader, authHeaderAccept, newsId)
    }

    fun sendNewsNotification(authHeader: String, authHeaderAccept: String, accessToken: String, deviceToken: String, platform: String, newsId: Int): Observable<SendNewsNotificationResponse> {
        return netApi.sendNewsNotification(getLanguage(), authHeader, authHeaderAccept, accessToken, deviceToken, platform, newsId)
    }

    fun addTimezone(authHeader: String, timezone: String): Observable<Response<Void>> {
        return netApi.addTimezone(getLanguage(), authHeader, timezone)
    }

    fun pushMessages(authHeader: String, pushId: String): Observable<Response<Void>> {
        return netApi.addPushMessage(getLanguage(), authHeader, pushId)
    }

    fun getAppVersion(): Observable<AppVersionResponse> {
        return netApi.getAppVersion(getLanguage())
    }

    fun getCountries(authHeader: String): Observable<CountryResponse> {
        return netApi.getCountries(getLanguage(), authHeader)
    }

    fun getNewsList(): Observable<NewsfeedList> {
        return netApi.getNewsList(getLanguage())
    }

    fun getPopups(authHeader: String): Observable<PopupsResponse> {
        return netApi.getPopups(getLanguage(), authHeader)
    }

    fun getNewsListWithToken(authHeader: String): Observable<NewsfeedList> {
        return netApi.getNewsListWithToken(getLanguage(), authHeader)
    }

    /**
     * accountId is passed by name and defaults to null. page is forwarded unchanged.
     */
    fun getTravelBookEntries(authHeader: String, page: Int, accountId: Int? = null): Observable<TravelBookResponse> {
        return netApi.getTravelBookEntries(getLanguage(), authHeader, page, accountId = accountId)
    }

    fun getSelfUser(authHeader: String): Observable<UserData> {
        return netApi.getSelfUser(getLanguage(), authHeader)
    }

    fun getShopList(authHeaderAccept: String): Observable<ShopsData> {
        return netApi.getShopList(getLanguage(), authHeaderAccept)
    }

    fun deleteTravelBookEntry(authHeader: String, id: Int): Observable<Response<Void>> {
        return netApi.deleteTravelBookEntry(getLanguage(), authHeader, id)
    }

    /**
     * Unlike the other wrappers, the language goes third here, after both auth headers. All three
     * are Strings, so this order must match ApiService.addProduct's parameters; the compiler
     * cannot catch a swap.
     */
    fun addProduct(authHeader: String, authHeaderAccept: String, productHash: String): Observable<ProductResponse> {
        return netApi.addProduct(authHeader, authHeaderAccept, getLanguage(), productHash)
    }

    fun addTravelBookEntry(authHeader: String, userId: RequestBody, productId: RequestBody?, countryName: RequestBody?, text: RequestBody?, dateOfTravel: RequestBody, image: MultipartBody.Part): Observable<AddTravelBookEntryResponse> {
        return netApi.addTravelBookEntry(getLanguage(), authHeader, userId, productId, countryName, text, dateOfTravel, image)
    }

    /**
     * Unpacks accountId, action and reason from the model into blockAccount, so one call serves
     * whatever action the ReportModel carries.
     */
    fun postReport(authHeader: String, report: ReportModel): Observable<Response<Void>> {
        return netApi.blockAccount(getLanguage(), authHeader, report.accountId, report.action, report.reason)
    }

    fun getUnlinkReasons(authHeader: String): Observable<UnlinkReasonData> {
        return netApi.getUnlinkReasons(getLanguage(), authHeader)
    }

    fun removeProduct(authHeader: String, authHeaderAccept: String, myProductId: Int, reasonId: Int): Observable<ProductResponse> {
        return netApi.removeProduct(getLanguage(), authHeader, authHeaderAccept, myProductId, reasonId)
    }

    /**
     * Takes the same arguments as updateUser, minus password, and forwards them to a separate
     * ApiService method.
     */
    fun updateUserWoPassword(authHeader: String, userId: Int?, name: String? = null, email: String? = null, birthday: String? = null, phone: String? = null, zipCode: Int? = null, country: String? = null, pushStatus: Int? = null, _method: String? = null, state: String? = null, city: String? = null, newsletter: Int?, nickName: String? = null): Observable<UserData> {
        return netApi.updateUserWoPassword(getLanguage(), authHeader, userId, name, email, birthday, phone, zipCode, country, pushStatus, _method, state, city, newsletter, nickName)
    }

    /**
     * Goes through netApiWeChat, so it reaches the sns base URL. grant_type is fixed to
     * "authorization_code", the OAuth 2.0 exchange of a sign-in code for an access token. This
     * client has no default scheduler, so subscribe on a background one.
     */
    fun weChatAccessToken(appId: String, secret: String, code: String): Observable<WeChatAccessTokenResponse> {
        return netApiWeChat.weChatAccessToken(getLanguage(), appId, secret, code, "authorization_code")
    }

    /**
     * getVipData and weChatLogin fix accept to "application/json" instead of taking it from the
     * caller, as the other wrappers do.
     */
    fun getVipData(authHeader: String): Observable<VipData> {
        val accept = "application/json"
        return netApi.getVipData(getLanguage(), authHeader, accept)
    }

    /**
     * Sent through netApi, not the WeChat client, so it reaches the app's own server and yields
     * the same LoginObject as the other logins.
     */
    fun weChatLogin(accessToken: String, openId: String, newsletter: Boolean?): Observable<LoginObject> {
        val accept = "application/json"
        return netApi.weChatLogin(getLanguage(), accept, accessToken, openId, newsletter)
    }

    fun buyNFT2(authHeader: String, ntfBuyRequest: NtfBuyRequest): Observable<NftResponse> {
        return netApi.buyNFT2(getLanguage(), authHeader, ntfBuyRequest)
    }

    /**
     * The ApiService method is named getNftPromo, and a null productAccountId is passed through as
     * is.
     */
    fun getNftCertificatePromoInfo(authHeader: String, productAccountId: Int?): Observable<NftCertificatePromoInfo> {
        return netApi.getNftPromo(getLanguage(), authHeader, productAccountId)
    }

    /**
     * Only the product hash goes into the request body. force travels as its own argument, and a
     * null force is forwarded unchanged.
     */
    fun luckyDraw(authHeader: String, authHeaderAccept: String, productHash: String, force: Int?): Observable<LuckyDrawResponse> {
        val luckyDrawRequest = LuckyDrawRequest(productHash)
        return netApi.luckyDraw(getLanguage(), authHeader, authHeaderAccept, force, luckyDrawRequest)
    }
}
