/*
 * Wraps the app's REST calls from NetworkManager in RxJava subscriptions and sends each result to
 * a private handler that saves data through DatabaseUtilities, logs it, or moves between screens.
 * Each public call first stores the given Context and container in shared fields. It then builds
 * the request, usually with the auth token from HelperUtilities, and adds the subscription to a
 * CompositeDisposable. Most calls return early when the caller gives no container; the timezone,
 * guest device and push calls make a throwaway container instead. The two getSelfUserWithUpdate
 * variants chain a self-user fetch into updateUser through the tempUser field. One shared instance
 * is reached through the companion object.
 */
package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.content.Intent
import android.util.Log

import com.dalbetec.android.sevenfriday.db.model.AddDeviceResponse
import com.dalbetec.android.sevenfriday.db.model.LogoutObject
import com.dalbetec.android.sevenfriday.db.model.SendNewsNotificationResponse
import com.dalbetec.android.sevenfriday.db.model.UserSettingsModel
import com.dalbetec.android.sevenfriday.db.model.UserUpdateModel
import com.dalbetec.android.sevenfriday.db.realm.Category
import com.dalbetec.android.sevenfriday.db.realm.CategoryData
import com.dalbetec.android.sevenfriday.db.realm.Product
import com.dalbetec.android.sevenfriday.db.realm.ProductsData
import com.dalbetec.android.sevenfriday.db.realm.Shop
import com.dalbetec.android.sevenfriday.db.realm.ShopsData
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.UploadActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RxCallsHelper {

    /**
     * Last container passed in by a caller, and each call overwrites it. The subscription goes
     * into the caller's own container, so disposing it there cancels the pending request.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Every public method except addGuestDevice sets this before its request starts, so handlers
     * that read it run after it is set. There is only one shared instance, so a later call
     * replaces it, and a still-pending handler then uses the newer Context.
     */
    private lateinit var context: Context
    /**
     * User from the latest self-user response, read by getSelfUserWithUpdate for the update's id
     * and, in the settings variant, the birthday. It stays null until a response arrives, and
     * becomes null again if a response carries no user.
     */
    private var tempUser: User? = null

    private fun handleUpdateUserError(error: Throwable) {
        error.printStackTrace()
    }

    private fun handleAddGuestDeviceError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Only logs, so the guest path needs no Context. Any data other than "ok" is ignored silently.
     */
    private fun handleAddGuestDeviceResponse(addDeviceResponse: AddDeviceResponse) {
        if (addDeviceResponse.data.equals("ok")) {
            Log.d("fireBaseConnect", "registrationToken for guest refreshed to server")
        }
    }

    /**
     * Saves the returned user first, then decides on navigation. From UploadActivity, or when
     * HelperUtilities reports no login, it stays on the current screen; otherwise it opens
     * DrawerActivity with FRAGMENT set to NEWS_FEED.
     */
    private fun handleUpdateUserResponse(userData: UserData) {
        DatabaseUtilities.instance.setupUser(userData.user)
        if (context is UploadActivity || !HelperUtilities.checkIfLoggedIn()) {
            return
        }
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "NEWS_FEED")
        context.startActivity(intent)
    }

    private fun handleGetShopsError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * A failed logout sends the user to the news feed, although logout has already cleared the
     * local database before the request.
     */
    private fun handleLogoutError(error: Throwable) {
        error.printStackTrace()
        HelperUtilities.navigateToNewsFeed(context)
    }

    /**
     * The response body is not inspected: any successful emission leads to the login screen.
     */
    private fun handleLogoutResponse(logoutObject: LogoutObject) {
        HelperUtilities.navigateToLogin(context)
    }

    /**
     * The shop, category and product handlers all write the received list through
     * DatabaseUtilities insertOrUpdate methods. On failure they only print the stack trace.
     */
    private fun handleGetShopsResponse(shopsData: ShopsData) {
        DatabaseUtilities.instance.insertOrUpdateShopList(shopsData.data as List<Shop>)
    }

    private fun handleGetCategoriesError(error: Throwable) {
        error.printStackTrace()
    }

    private fun handleGetCategoriesResponse(categoryData: CategoryData) {
        DatabaseUtilities.instance.insertOrUpdateCategories(categoryData.category as List<Category>)
    }

    private fun handleGetProductsError(error: Throwable) {
        error.printStackTrace()
    }

    private fun handleGetProductsResponse(productsData: ProductsData) {
        DatabaseUtilities.instance.insertOrUpdateProducts(productsData.products as List<Product>)
    }

    private fun handleGetSelfUserError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * This consumer runs on the emitted item, ahead of the completion signal that triggers the
     * chained update. As a result, tempUser already holds the fetched user when
     * getSelfUserWithUpdate reads it.
     */
    private fun handleGetSelfUserResponse(userData: UserData) {
        tempUser = userData.user
        DatabaseUtilities.instance.setupUser(userData.user)
    }

    private fun handleAddDeviceError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Only on "ok" does it also call storeFireBaseToken with an empty string; any other answer
     * leaves the stored value untouched.
     */
    private fun handleAddDeviceResponse(addDeviceResponse: AddDeviceResponse) {
        if (addDeviceResponse.data.equals("ok")) {
            Log.d("fireBaseConnect", "registrationToken refreshed to server")
            HelperUtilities.storeFireBaseToken(context, "")
        }
    }

    private fun handleSendNewsNotificationError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Compares message with upper-case "OK", while the device handlers check data for "ok". The
     * comparison is case-sensitive, so "ok" here would not log.
     */
    private fun handleSendNewsNotificationResponse(sendNewsNotificationResponse: SendNewsNotificationResponse) {
        if (sendNewsNotificationResponse.message.equals("OK")) {
            Log.d("notificationTest", "Notification sended")
        }
    }

    /**
     * Reads the timezone from HelperUtilities, logs it and posts it with the auth token. It needs
     * no container from the caller.
     */
    fun addTimezone(context: Context) {
        val timezone = HelperUtilities.getTimezone();
        Log.d("timezone", timezone)
        this.context = context
        val compositeDisposable = CompositeDisposable()
        // Fire-and-forget: the response is ignored, errors are only logged, and the local container
        // is not kept. Requests run on the io scheduler and results arrive on the main thread.
        compositeDisposable.add(NetworkManager.instance.addTimezone(HelperUtilities.getAuthToken(context), timezone).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Consumer { }, Consumer { error -> error.printStackTrace() }))
    }

    /**
     * Registers the device with the user's auth token. Without a container it returns before any
     * request, but the context and container fields are still updated.
     */
    fun addDevice(context: Context, mCompositeDisposable: CompositeDisposable?, deviceId: String, platform: String) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        // Returning here means nothing is sent and no handler runs. The same guard appears in
        // every method below that takes the caller's container.
        if (this.mCompositeDisposable == null) {
            return
        }
       var observable = NetworkManager.instance.addDevice(HelperUtilities.getAuthToken(context), "application/json", deviceId, platform).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { response ->  this.handleAddDeviceResponse(response) }, Consumer { error ->  this.handleAddDeviceError(error) }))
    }

    /**
     * Guest registration sends no auth token and uses a private container, so the caller cannot
     * cancel it.
     */
    fun addGuestDevice(deviceId: String, platform: String) {
        val compositeDisposable = CompositeDisposable()
        var observable = NetworkManager.instance.addGuestDevice("application/json", deviceId, platform).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        compositeDisposable.add(observable.subscribe(Consumer { response ->  this.handleAddGuestDeviceResponse(response) }, Consumer { error ->  this.handleAddGuestDeviceError(error) }))
    }

    /**
     * Reports a push id with the auth token; the result is ignored and failures are only printed.
     */
    fun addPushMessage(context: Context, pushId: String) {
        this.context = context
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(NetworkManager.instance.pushMessages(HelperUtilities.getAuthToken(context), pushId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(Consumer { }, Consumer { error -> error.printStackTrace() }))
    }

    fun getSelfUser(context: Context, mCompositeDisposable: CompositeDisposable?) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.getSelfUser(HelperUtilities.getAuthToken(context)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { response ->  this.handleGetSelfUserResponse(response) }, Consumer { error ->  this.handleGetSelfUserError(error) }))
    }

    /**
     * Fetches the current user, then updates it from the settings model. newsletter maps true to 1
     * and both false and null to 0, so newsletter = null gives 0. pushStatus is fixed at 0 and
     * _method at "PUT", and the birthday comes from the fetched user, not from the model.
     */
    fun getSelfUserWithUpdate(context: Context, mCompositeDisposable: CompositeDisposable?, userSettingsModel: UserSettingsModel) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        var newsletter = 0;
        if (userSettingsModel.newsletter != null && userSettingsModel.newsletter!!) {
            newsletter = 1
        }
        if (this.mCompositeDisposable == null) {
            return
        }
        // Once the current user is loaded, send the settings back with its id and birthday
        var observable = NetworkManager.instance.getSelfUser(HelperUtilities.getAuthToken(context)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnComplete(
            {
                Log.d("onComplete", "true")
                // Runs only when the fetch completes. If it fails, handleGetSelfUserError prints
                // the trace and no update is sent. If the response held no user, tempUser?.id
                // passes a null id.
                updateUser(context, mCompositeDisposable,userId = tempUser?.id,name = userSettingsModel.name, email = userSettingsModel.email, password = userSettingsModel.password, birthday = tempUser?.birthday, phone = userSettingsModel.phone, zipCode =userSettingsModel.zipCode, country = userSettingsModel.country, pushStatus = 0, _method = "PUT", state = userSettingsModel.state, city = userSettingsModel.city, newsletter = newsletter, nickName = userSettingsModel.nickName)
            })

        mCompositeDisposable!!.add(observable.subscribe(Consumer { response ->  this.handleGetSelfUserResponse(response) }, Consumer { error ->  this.handleGetSelfUserError(error) }))
    }

    /**
     * Same chain as the settings variant, but every field except userId comes from the update
     * model, including birthday, pushStatus and _method. userId is taken from the fetched user.
     */
    fun getSelfUserWithUpdate(context: Context, mCompositeDisposable: CompositeDisposable?, userUpdateModel: UserUpdateModel) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.getSelfUser(HelperUtilities.getAuthToken(context)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnComplete(
                {
                    Log.d("onComplete", "true")
                    // Computed inside the action, so the model's value at completion time is used;
                    // true gives 1, while false or null give 0.
                    val newsletter = if (userUpdateModel.newsletter != null && userUpdateModel.newsletter!!) 1 else 0
                    updateUser(context, mCompositeDisposable, userId = tempUser?.id,name = userUpdateModel.name, email = userUpdateModel.email, password = userUpdateModel.password, birthday = userUpdateModel.birthday, phone = userUpdateModel.phone, zipCode =userUpdateModel.zipCode, country = userUpdateModel.country, pushStatus = userUpdateModel.pushStatus, _method = userUpdateModel._method, state = userUpdateModel.state, city = userUpdateModel.city, newsletter = newsletter, nickName = userUpdateModel.nickName)
                })

        mCompositeDisposable!!.add(observable.subscribe(Consumer { response ->  this.handleGetSelfUserResponse(response) }, Consumer { error ->  this.handleGetSelfUserError(error) }))
    }

    /**
     * The shop list request sends no auth token, only a JSON content-type header.
     */
    fun getShopList(context: Context, mCompositeDisposable: CompositeDisposable?) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.getShopList("application/json").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { shopsData -> this.handleGetShopsResponse(shopsData) }, Consumer { error -> this.handleGetShopsError(error) }))
    }

    fun getProducts(context: Context, mCompositeDisposable: CompositeDisposable?) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.getProducts(HelperUtilities.getAuthToken(context)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { productsData -> this.handleGetProductsResponse(productsData) }, Consumer { error -> this.handleGetProductsError(error) }))
    }

    fun getCategories(context: Context, mCompositeDisposable: CompositeDisposable?) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.getCategories(HelperUtilities.getAuthToken(context)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { categoryData -> this.handleGetCategoriesResponse(categoryData) }, Consumer { error -> this.handleGetCategoriesError(error) }))
    }

    /**
     * Clears the local database before the null check, so local data is gone even when no request
     * is sent. Success navigates to login and failure to the news feed.
     */
    fun logout(context: Context, mCompositeDisposable: CompositeDisposable?, email: String) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        DatabaseUtilities.instance.clearDB()
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.logout(HelperUtilities.getAuthToken(context), email).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { response -> this.handleLogoutResponse(response) }, Consumer { error -> this.handleLogoutError(error) }))
    }

    /**
     * Sends the device token, the fixed platform "android", the news id and a fixed key string.
     * The handler only logs, and only when the message is "OK".
     */
    fun sendNewsNotification(context: Context, mCompositeDisposable: CompositeDisposable?, deviceToken: String, newsId: Int) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        var observable = NetworkManager.instance.sendNewsNotification(HelperUtilities.getAuthToken(context), "application/json", "NOTIFICATION_API_KEY", deviceToken, "android", newsId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { response -> this.handleSendNewsNotificationResponse(response) }, Consumer { error -> this.handleSendNewsNotificationError(error) }))
    }

    /**
     * Every field defaults to null except newsletter, which callers must pass, though it may still
     * be null. The values go unchanged to NetworkManager.updateUser, and the response goes to
     * handleUpdateUserResponse, which saves the user and may open the news feed.
     */
    fun updateUser(context: Context, mCompositeDisposable: CompositeDisposable?, userId: Int? = null, name: String? = null, email: String? = null, password: String? = null, birthday: String? = null, phone: String? =null, zipCode: Int? = null, country: String? = null, pushStatus: Int? = null, _method: String? = null, state: String? = null, city: String? = null, newsletter: Int?, nickName: String? = null) {
        this.context = context
        this.mCompositeDisposable = mCompositeDisposable
        if (this.mCompositeDisposable == null) {
            return
        }
        val observable = NetworkManager.instance.updateUser(HelperUtilities.getAuthToken(context), userId = userId, name = name, email = email, password = password, birthday = birthday, phone = phone, zipCode = zipCode, country = country, pushStatus = pushStatus, _method = _method, state = state, city = city, newsletter = newsletter, nickName = nickName).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        mCompositeDisposable!!.add(observable.subscribe(Consumer { response ->  this.handleUpdateUserResponse(response) }, Consumer { error ->  this.handleUpdateUserError(error) }))
    }

    /* Singleton */
    companion object {
        /**
         * The lazy delegate is synchronized by default and returns the Holder's single object.
         * Holder itself is also initialized only on first access.
         */
        val instance: RxCallsHelper by lazy {
            Holder.INSTANCE
        }

        /**
         * Renamed for the JVM because the instance property already compiles to a getInstance
         * getter; Java callers use sharedInstance() instead.
         */
        @JvmName("sharedInstance")
        fun getInstance() = instance
    }
    private object Holder {
        val INSTANCE = RxCallsHelper()
    }


}
