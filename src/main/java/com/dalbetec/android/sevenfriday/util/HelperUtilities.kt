/*
 * Holds app-wide helpers that store small values in one private SharedPreferences file, check the
 * single Realm User record, block and unblock an activity's touches around a progress bar, and
 * open screens in a fresh task. The preference helpers come in store/get/clear groups that share
 * key constants. Getters return "", false or 0 for a key that was never written, and the is*
 * checks read 0 as absent. Onboarding decisions combine the User lookup with either a stored flag
 * or VipData dates and a flag kept in SFPreferenceManager. Asset loaders turn bundled JSON files
 * into City, State and Country objects.
 */
package com.dalbetec.android.sevenfriday.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.annotation.MainThread
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.db.model.vip.VipData
import com.dalbetec.android.sevenfriday.db.model.vip.VipState
import com.dalbetec.android.sevenfriday.db.realm.CityObject
import com.dalbetec.android.sevenfriday.db.realm.CountryObject
import com.dalbetec.android.sevenfriday.db.realm.StateObject
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.manager.deeplink.Page
import com.dalbetec.android.sevenfriday.onboarding.OnboardingActivity
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.webview.WebViewActivity
import io.realm.Realm
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object HelperUtilities {

    /**
     * Name of the SharedPreferences file that every preference helper in this object opens in
     * MODE_PRIVATE; renaming it leaves values already written under the old name unreachable.
     */
    private const val SHARED_PREF_UUID = "5139acef-2796-4074-99f3-a542aad92235"
    private const val KEY_RFID = "0000"
    private const val KEY_THERE_RFID = "0001"
    private const val KEY_GOT_COUPON = "0003"
    private const val KEY_SPEC_RFID = "0004"
    /**
     * Despite its name, this key holds the spec-scanned boolean written by setSpecScanned and
     * cleared by clearSpecScanned.
     */
    private const val KEY_CARD_KEY = "0002"
    private const val KEY_SHOP_ID = "0005"
    private const val KEY_PRODUCT_UNIT_ID = "0006"
    /**
     * Key for the token written by storeAuthToken, which both getAuthToken and getJWT read back.
     */
    private const val KEY_AUTH_TOKEN = "79ff0294-72f2-41ec-965c-b38466ebec01"
    private const val KEY_FIREBASE_TOKEN = ""
    /**
     * Flag written by onBoardingShown and read by shouldShowOnBoarding.
     */
    private const val KEY_ONBOARDING_DISPLAYED = "onboarding.shown"

    /**
     * If there is a current profile and the profile is complete.
     * @return true if the profile is complete.
     */
    fun isProfileComplete(): Boolean {
        // use closes the Realm even on the early return inside the block, because the lambda is
        // inline and the return passes through its finally; only the first User row is checked.
        Realm.getDefaultInstance().use { realm ->
            val user = realm
                    .where(User::class.java)
                    .findFirst()

            if (user != null) {
                // The six text fields must each be non-null and non-empty, while zipCode only has
                // to be non-null; for example, a user with every field but phone filled still gets
                // false.
                if (!user.name.isNullOrEmpty() &&
                        !user.nickName.isNullOrEmpty() &&
                        !user.email.isNullOrEmpty() &&
                        !user.country.isNullOrEmpty() &&
                        !user.phone.isNullOrEmpty() &&
                        !user.state.isNullOrEmpty() &&
                        user.zipCode != null) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Login criteria.
     * @return true if the profile exists.
     */
    fun checkIfLoggedIn(): Boolean {
        // Being logged in means a User row exists at all; none of its fields are checked, so an
        // incomplete profile still counts as logged in.
        Realm.getDefaultInstance().use { realm ->
            val user = realm
                    .where(User::class.java)
                    .findFirst()

            if (user != null) {
                return true
            }
        }

        return false
    }

    // Init view
    fun disableWindow(activity: Activity, progressBar: ProgressBar) {
        // FLAG_NOT_TOUCHABLE makes the window ignore all touches while the spinner shows; one of
        // the two restore methods must follow, or the screen stays unresponsive.
        activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        progressBar.visibility = View.VISIBLE
    }

    fun restoreWindow(activity: Activity, progressBar: ProgressBar) {
        // Reverses disableWindow; GONE also drops the progress bar from layout, so neighbouring
        // views may move.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        progressBar.visibility = View.GONE
    }

    fun restoreWindowWithInvisibility(activity: Activity, progressBar: ProgressBar) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Unlike restoreWindow, INVISIBLE keeps the progress bar's space in the layout, so nothing
        // moves.
        progressBar.visibility = View.INVISIBLE
    }

    // Prefs RFID
    fun storeRFID(context: Context, rfid: String?) {
        // A null rfid leaves the previously stored value in place instead of clearing it.
        rfid ?: return

        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // commit() writes synchronously and blocks the caller until the disk write finishes,
        // unlike the apply() used by onBoardingShown.
        sp.edit().putString(KEY_RFID, rfid).commit()
    }

    fun getRFID(context: Context): String? {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getString(KEY_RFID, "")
    }

    // Shared RFID
    fun setThereRFID(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putBoolean(KEY_THERE_RFID, true).commit()
    }

    fun isThereRFID(context: Context): Boolean {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getBoolean(KEY_THERE_RFID, false)
    }

    fun clearThereRFID(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // Clearing writes false rather than removing the key, so a cleared flag and a never-set
        // flag read the same.
        sp.edit().putBoolean(KEY_THERE_RFID, false).commit()
    }

    // Got coupon
    fun setGotCoupon(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putBoolean(KEY_GOT_COUPON, true).commit()
    }

    fun getGotCoupon(context: Context): Boolean {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getBoolean(KEY_GOT_COUPON, false)
    }

    fun clearGotCoupon(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // Same write-false pattern as clearThereRFID; getGotCoupon returns false in both cases.
        sp.edit().putBoolean(KEY_GOT_COUPON, false).commit()
    }

    // Specification RFID
    fun storeSpecRFID(context: Context, specRFID: String?) {
        specRFID ?: return

        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putString(KEY_SPEC_RFID, specRFID).commit()
    }

    fun getSpecRFID(context: Context): String? {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getString(KEY_SPEC_RFID, "")
    }

    fun clearSpecRFID(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // Writing "" makes getSpecRFID return the same thing it returns when nothing was ever
        // stored.
        sp.edit().putString(KEY_SPEC_RFID, "").commit()
    }

    fun setSpecScanned(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putBoolean(KEY_CARD_KEY, true).commit()
    }

    fun isSpecScanned(context: Context): Boolean {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getBoolean(KEY_CARD_KEY, false)
    }

    fun clearSpecScanned(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putBoolean(KEY_CARD_KEY, false).commit()
    }

    fun storeShopId(context: Context, shopID: Int?) {
        // A null id is ignored and leaves any stored shop id untouched.
        shopID ?: return

        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putInt(KEY_SHOP_ID, shopID).commit()
    }

    fun getShopId(context: Context): Int {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getInt(KEY_SHOP_ID, 0)
    }

    fun isShopId(context: Context): Boolean {
        // 0 serves as the "no shop" marker, and clearShopId writes 0 for that reason, so a stored
        // id of 0 reads as absent.
        return getShopId(context) != 0
    }

    fun clearShopId(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putInt(KEY_SHOP_ID, 0).commit()
    }

    // FireBase Token
    fun storeFireBaseToken(context: Context, token: String?) {
        // A null token is ignored and the stored value stays unchanged.
        token ?: return

        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putString(KEY_FIREBASE_TOKEN, token).commit()
    }

    fun getFireBaseToken(context: Context): String? {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getString(KEY_FIREBASE_TOKEN, "")
    }


    // Auth Token
    fun storeAuthToken(context: Context, token: String?) {
        token ?: return

        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putString(KEY_AUTH_TOKEN, token).commit()
    }

    fun getAuthToken(context: Context): String {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // Joins the literal prefix and the stored token exactly as stored; when nothing is stored
        // the result is just the prefix.
        return "Bearer" + sp.getString(KEY_AUTH_TOKEN, "")
    }

    // JWT
    fun getJWT(context: Context): String? {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // Reads the same stored value as getAuthToken, without the prefix and trimmed of
        // surrounding whitespace; returns "" when nothing is stored.
        return sp.getString(KEY_AUTH_TOKEN, "")?.trim()
    }

    // Network State
    fun getNetworkStatus(context: Context): String {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // A null activeNetworkInfo means no network and yields NETWORK_NO_CONNECTION; a connection
        // still being set up counts as connected, and every non-Wi-Fi type is reported as
        // NETWORK_MOBILE.
        val networkInfo = connectivityManager.activeNetworkInfo
        return if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            if (networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI)
                "NETWORK_WIFI"
            else
                "NETWORK_MOBILE"
        } else "NETWORK_NO_CONNECTION"
    }


    // Navigation
    fun navigateToLogin(context: Context) {
        // Each navigate* method sends DrawerActivity the same "FRAGMENT" extra key with a
        // different value.
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "REGISTER")
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task before starting
        // this one, so Back cannot return to them; NEW_TASK also lets a non-Activity Context start
        // it.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun navigateToNewsFeed(context: Context, page: Page? = null, displayType: DisplayType? = null) {
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "NEWS_FEED")
        // The "page" extra is added only when a Page is given.
        page?.let {
            intent.putExtra("page", it)
        }

        displayType?.let {
            // The display type's key serves as both the extra's name and its value, so a receiver
            // only has to test whether that key is present.
            intent.putExtra(displayType.key, displayType.key)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun navigateToUPO7F(context: Context, page: Page? = null, displayType: DisplayType? = null) {
        val intent = Intent(context, DrawerActivity::class.java)
        // Builds the same intent as navigateToNewsFeed, except that it uses the "POSTS" value.
        intent.putExtra("FRAGMENT", "POSTS")
        page?.let {
            intent.putExtra("page", it)
        }
        displayType?.let {
            intent.putExtra(displayType.key, displayType.key)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Matches navigateToNewsFeed called without a display type.
     */
    fun navigateToNewsFeed2(context: Context, page: Page? = null) {
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "NEWS_FEED")
        page?.let {
            intent.putExtra("page", it)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun navigateToVipShop(context: Context, displayType: DisplayType? = null) {
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "VIP_SHOP")
        displayType?.let {
            intent.putExtra(displayType.key, displayType.key)
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun navigateToDrawerActivity(context: Context) {
        val intent = Intent(context, DrawerActivity::class.java)
        // Builds the same intent as navigateToNewsFeed with no page and no display type.
        intent.putExtra("FRAGMENT", "NEWS_FEED")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun navigateToScan(context: Context) {
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "VERIFY")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun navigateToShop(context: Context) {
        val intent = Intent(context, DrawerActivity::class.java)
        intent.putExtra("FRAGMENT", "SHOP")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

    }

    fun navigateToOnboarding(context: Context, vipData: VipData?) {
        val intent = Intent(context, OnboardingActivity::class.java)
        // vipData may be null; the extra is then stored under "vip_data" with a null value.
        intent.putExtra("vip_data", vipData)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    // Product Unit ID
    fun storeProductUnitId(context: Context, productUnitId: Int?) {
        // Follows the same rules as the shop id: null input is ignored and 0 means none.
        productUnitId ?: return

        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putInt(KEY_PRODUCT_UNIT_ID, productUnitId).commit()
    }

    fun getProductUnitId(context: Context): Int {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        return sp.getInt(KEY_PRODUCT_UNIT_ID, 0)
    }

    fun isProductUnitId(context: Context): Boolean {
        // As with isShopId, a stored id of 0 cannot be told apart from no id.
        return getProductUnitId(context) != 0
    }

    fun clearProductUnitId(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        sp.edit().putInt(KEY_PRODUCT_UNIT_ID, 0).commit()
    }

    fun getTimezone(): String {
        // Returns the ID of the device's default zone, for example "Europe/Paris"; going through
        // Calendar gives the same zone as TimeZone.getDefault().
        val cal = Calendar.getInstance(TimeZone.getDefault())
        val tz = cal.timeZone
        return tz.id
    }

    fun openWebPage(activity: Activity, url: String) {
        // No task flags are set, so the web view stacks on the calling activity and Back returns
        // to it.
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("URL", url)
        activity.startActivity(intent)
    }

    @MainThread
    fun noInternetAlert(context: Context) {
        // Showing an AlertDialog needs an Activity context that owns a window; an application
        // context cannot host it.
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(context.resources.getString(R.string.warning))
        alertDialogBuilder.setMessage(context.resources.getString(R.string.no_internet_alert))
        // The empty listener means the button only dismisses the dialog.
        alertDialogBuilder.setPositiveButton(context.resources.getString(R.string.ok)) { dialog, id ->
        }

        alertDialogBuilder.create().show()
    }

    fun provideAuthenticatedUrl(context: Context, urlInput: String): String {
        val authToken = getJWT(context)

        // Always adds "?" before the token, so urlInput must not already carry a query string; for
        // example, "/page" with token "abc" becomes "/page?token=abc". With no stored token, the
        // URL is returned unchanged.
        return if (!authToken.isNullOrEmpty()) {
            "$urlInput?token=$authToken"
        } else {
            urlInput
        }
    }

    /**
     * Reads the whole asset into one buffer and decodes it as UTF-8, Kotlin's default for
     * String(ByteArray); if opening or reading throws IOException, it prints the stack trace and
     * returns null.
     */
    private fun loadJSONFromAsset(filename: String, context: Context): String? {
        val json: String?

        try {
            val inputStream: InputStream = context.assets.open(filename)
            val size = inputStream.available()
            val buffer = ByteArray(size)

            inputStream.read(buffer)
            inputStream.close()

            json = String(buffer)

        } catch (ex: IOException) {
            ex.printStackTrace()

            return null
        }

        return json
    }

    fun loadCitiesFromJSON(context: Context): List<CityObject> {
        val json = loadJSONFromAsset("cities.json", context)
        // Expects {"cities":[{"id","name","state_id"}]}. Ids are read as strings and converted
        // with toInt, so a non-numeric id throws NumberFormatException and a missing key throws
        // JSONException.
        val rootJson = JSONObject(json)

        val pointsArray = rootJson.getJSONArray("cities")
        val itemList = mutableListOf<CityObject>()

        for (index in 0 until pointsArray.length()) {
            val currentObject = pointsArray.getJSONObject(index)

            val id = currentObject.getString("id").toInt()
            val name = currentObject.getString("name")
            val state_id = currentObject.getString("state_id").toInt()

            itemList.add(CityObject(id = id, name = name, stateId = state_id))
        }
        return itemList
    }

    fun loadStatesFromJSON(context: Context): List<StateObject> {
        val json = loadJSONFromAsset("states.json", context)
        // Same layout as the cities file, with a "states" array whose entries carry country_id as
        // the parent reference.
        val rootJson = JSONObject(json)

        val pointsArray = rootJson.getJSONArray("states")
        val itemList = mutableListOf<StateObject>()

        for (index in 0 until pointsArray.length()) {
            val currentObject = pointsArray.getJSONObject(index)

            val id = currentObject.getString("id").toInt()
            val name = currentObject.getString("name")
            val country_id = currentObject.getString("country_id").toInt()

            itemList.add(StateObject(id = id, name = name, countryId = country_id))
        }
        return itemList
    }

    fun loadCountriesFromJSON(context: Context): List<CountryObject> {
        val json = loadJSONFromAsset("countries.json", context)
        // Entries in the "countries" array carry only id and name, with no parent id.
        val rootJson = JSONObject(json)

        val pointsArray = rootJson.getJSONArray("countries")
        val itemList = mutableListOf<CountryObject>()

        for (index in 0 until pointsArray.length()) {
            val currentObject = pointsArray.getJSONObject(index)

            val id = currentObject.getString("id").toInt()
            val name = currentObject.getString("name")

            itemList.add(CountryObject(id = id, name = name))
        }
        return itemList
    }

    fun onBoardingShown(context: Context) {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        // apply() writes in the background and returns at once, unlike the commit() calls
        // elsewhere in this object.
        sp.edit().putBoolean(KEY_ONBOARDING_DISPLAYED, true).apply()
    }

    fun shouldShowOnBoarding(context: Context): Boolean {
        val sp = context.getSharedPreferences(SHARED_PREF_UUID, Context.MODE_PRIVATE)
        val isLoggedIn = checkIfLoggedIn()

        // Users who are not logged in always see onboarding, whatever the flag says; once logged
        // in, they see it only until onBoardingShown has been called.
        if (!isLoggedIn) {
            return true
        }
        val onBoardingShown: Boolean = sp.getBoolean(KEY_ONBOARDING_DISPLAYED, false)
        return !onBoardingShown
    }

    fun shouldShowVipOnBoarding(vipData: VipData?): Boolean {
        // A background URL already marked in SFPreferenceManager suppresses onboarding before any
        // date or state check.
        if (isUrlAlreadyShownAndDismiss(vipData))
            return false

        val endDate = vipData?.endDate
        // Without an end date, the result is always false.
        if (endDate != null) {
            // An unparsable end date is treated as today
            if (checkIfLoggedIn())
                // Parsing with a ParsePosition returns null instead of throwing when the text does
                // not match yyyy-MM-dd, which is why the Date() fallback is needed.
                if (!DateUtil.isBeforeOrEqual(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(endDate, ParsePosition(0)) ?: Date()))
                    return false
            // vipData is non-null here because endDate came from it. Only the ONBOARDING_ONLY and
            // ON states return true.
            return vipData.active == VipState.ONBOARDING_ONLY || vipData.active == VipState.ON
        }
        return false
    }

    private fun isUrlAlreadyShownAndDismiss(vipData: VipData?): Boolean {
        // Prefers the URL of onBoardingBackgroundAfter and falls back to onBoardingBackground when
        // that is absent.
        val vipUrl = vipData?.onBoardingBackgroundAfter?.fullUrl
                ?: vipData?.onBoardingBackground?.fullUrl

        if (vipUrl != null) {
            // The URL string itself serves as the boolean key, stored in SFPreferenceManager's
            // preferences rather than in this object's file; prefs!! throws if those preferences
            // have not been set up.
            val prefs = SFPreferenceManager.prefs
            return prefs!!.getBoolean(vipUrl, false)
        }
        return false
    }
}
