/*
 * Shows the signed-in user's account screen from the first User stored in the default Realm: the
 * name, a profile-completeness percentage, a reward entry shown only when a product carries a
 * coupon, and a Picasso-loaded profile picture, plus click handlers that navigate or open
 * activities. onCreateView builds the ViewHolder, and then onViewCreated opens Realm before
 * initializeUIElements runs, because every query there needs both. onStart connects a new
 * GoogleApiClient and onStop disconnects it. onResume sends the user to the newsfeed whenever
 * HelperUtilities reports no login, and onDestroy clears the disposables and closes Realm.
 */
package com.dalbetec.android.sevenfriday.ui.account

import android.content.Intent
import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.rest.ApiService
import com.dalbetec.android.sevenfriday.ui.activites.AboutUpo7fActivity
import com.dalbetec.android.sevenfriday.ui.activites.HelpActivity
import com.dalbetec.android.sevenfriday.ui.activites.LegalActivity
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import io.reactivex.disposables.CompositeDisposable
import io.realm.Realm

class MyAccountFragment : Fragment() {

    /**
     * Replaced on every onCreateView, so click listeners always act on the widgets of the current
     * view.
     */
    private lateinit var viewHolder: ViewHolder

    /**
     * Read only on the main thread by the helper methods, which all query the first User, and
     * closed in onDestroy.
     */
    internal lateinit var realm: Realm
    internal lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Rebuilt in each onStart, so the disconnect in onStop always acts on the client from the
     * matching start.
     */
    private lateinit var mGoogleApiClient: GoogleApiClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_my_account, container, false)
        viewHolder = ViewHolder(rootView)
        return rootView
    }

    override fun onDestroy() {
        // onDestroy can run without onViewCreated ever having run, and reading an unset lateinit
        // would throw UninitializedPropertyAccessException.
        if (::mCompositeDisposable.isInitialized) {
            mCompositeDisposable.clear()
        }
        if (::realm.isInitialized) {
            realm.close()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only on first display, so returning to this screen while
        // logged out also redirects.
        if (!HelperUtilities.checkIfLoggedIn()) findNavController().navigate(R.id.nav_newsfeed)
    }

    override fun onStart() {
        // Requests the default sign-in scope plus the email address.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        mGoogleApiClient = GoogleApiClient.Builder(requireActivity())
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
        mGoogleApiClient.connect()
        super.onStart()
    }

    override fun onStop() {
        mGoogleApiClient.disconnect()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opened for each created view; the previous one is closed here and the last in onDestroy.
        if (::realm.isInitialized) realm.close()
        // Must be assigned before initializeUIElements, whose helpers all query this instance.
        realm = Realm.getDefaultInstance()
        mCompositeDisposable = CompositeDisposable()

        initializeUIElements()
    }

    /**
     * In order to show the Reward TextView, we search in the Realm of user if one of the products is a coupon
     */
    private fun checkIfCoupon(): Boolean {
        // findFirst returns null when no User is stored, and the method then returns false.
        val user = realm.where(User::class.java).findFirst()
        // Stays false for a null user, a null product list or no coupon product. The loop does not
        // stop at the first match.
        var flag = false
        //loops through all items in products
        user?.myProducts?.forEach {
            //if product has coupon, set the flag as true
            if (it.productUnit?.coupon == true) {
                flag = true
            }
        }
        return flag
    }

    /**
     * In order to estimate profile completeness, we calculate each field that must be filled
     */
    private fun checkUserComplete(): String {
        // Each field adds its share: all three set gives 33 + 34 + 33 = 100, country and phone
        // only give 66, and a picture alone gives 34. A missing user yields "0". Only null is
        // tested, so an empty string still counts as filled.
        val user = realm.where(User::class.java).findFirst()
        var profileCompleteness = 0
        var profileComplete = ""

        if (user?.country != null) {
            //user set its country
            profileCompleteness += 33

        }
        if (user?.profilePicture != null) {
            //user set its profile picture
            profileCompleteness += 34

        }
        if (user?.phone != null) {
            //user set its phone
            profileCompleteness += 33

        }
        // The number has no percent sign. The label and suffix are added from resources by the
        // caller.
        profileComplete = profileCompleteness.toString()

        return profileComplete
    }


    private fun initializeUIElements() {

        //Reward is only shown if one of the user's products has a coupon
        val rewardFlag = checkIfCoupon()
        if (rewardFlag) {
            viewHolder.rewardText.visibility = View.VISIBLE
        } else {
            viewHolder.rewardText.visibility = View.GONE
        }

        val profileComplete = checkUserComplete()
        var profileCompletenessString =
            resources.getString(R.string.profile) + " " + profileComplete + resources.getString(R.string.complete)
        viewHolder.myAccountProfileComplete.text = profileCompletenessString

        val user = realm.where(User::class.java).findFirst()
        val userNameString = user?.name
        // A null or empty name falls back to the literal "Name".
        if (userNameString != null && userNameString.isNotEmpty()) viewHolder.userName.text = userNameString
        else viewHolder.userName.text = "Name"


        //My collection, navigates to my collection
        viewHolder.myCollectionTextView.setOnClickListener {
            findNavController().navigate(R.id.nav_my_collection)
        }

        //Reward, shows the limited watch dialog
        viewHolder.rewardText.setOnClickListener {
            // The dialog goes through the activity's fragment manager under a fixed tag.
            val fragmentManager = requireActivity().supportFragmentManager
            val newFragment = LimitedWatchFragment.newInstance()
            newFragment.show(fragmentManager, "fragment_limited_watch")
        }

        //Legal
        viewHolder.legalTextView.setOnClickListener {
            val intent = Intent(requireActivity(), LegalActivity::class.java)
            startActivity(intent)
        }

        //Help
        viewHolder.helpTextView.setOnClickListener {
            val intent = Intent(requireActivity(), HelpActivity::class.java)
            startActivity(intent)
        }

        //About UPO7F
        viewHolder.aboutUpo7f.setOnClickListener {
            val intent = Intent(requireActivity(), AboutUpo7fActivity::class.java)
            startActivity(intent)
        }
        //User Edit
        viewHolder.editButton.setOnClickListener {
            findNavController().navigate(R.id.nav_settings)
        }

        // Runs last, after the text widgets and listeners are set.
        setUserProfilePicture()
    }

    /**
     * Sets user profile picture to device size ratios
     */
    private fun setUserProfilePicture() {
        // getSize gives the display size in pixels, so height is a pixel count.
        val display: Display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y

        // Converts 136 dp to pixels with the system display metrics. At density 3, this gives 408.
        val widthDP = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 136f,
            Resources.getSystem().displayMetrics
        )
        // Treats the pixel height as a dp value, so it is multiplied by density again. For
        // example, 1920 px at density 3 gives 5760.
        val heightDP = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, height.toFloat(),
            Resources.getSystem().displayMetrics
        )

        val user = realm.where(User::class.java).findFirst()
        // If profilePicture is null, string interpolation puts the text "null" at the end of the
        // URL.
        val userUrl = user?.profilePicture

        // Picasso resizes to fit within widthDP by heightDP with the aspect ratio kept, because
        // centerInside follows resize.
        val request: RequestCreator =
            Picasso.get()
                .load("${ApiService.STORAGE_URL}account-images/$userUrl")
                .resize(widthDP.toInt(), heightDP.toInt())
                .centerInside()
        request.into(viewHolder.userPicture)
    }


    /**
     * Stores all the UI widgets that are being used
     */
    inner class ViewHolder(view: View) {
        /**
         * Every widget is looked up once per inflation, and construction fails if an id is missing
         * from fragment_my_account.
         */
        internal val appToolbar: Toolbar = view.findViewById(R.id.app_toolbar)
        internal val appToolbarTitle: TextView = view.findViewById(R.id.app_toolbar_title)
        internal val legalTextView: TextView = view.findViewById(R.id.item_my_account_legal)
        internal val helpTextView: TextView = view.findViewById(R.id.item_my_account_help)
        internal val myCollectionTextView: TextView = view.findViewById(R.id.item_my_account_my_collection)
        internal val aboutUpo7f: TextView = view.findViewById(R.id.item_my_account_about_upo7f)
        internal val editButton: Button = view.findViewById(R.id.my_account_edit_button)
        internal val userName: TextView = view.findViewById(R.id.my_account_user_name)
        internal val userPicture: ImageView = view.findViewById(R.id.my_account_user_picture)
        internal val myAccountProfileComplete: TextView = view.findViewById(R.id.my_account_profile_complete)
        internal val rewardText: TextView = view.findViewById(R.id.item_my_account_dfs_reward)

    }

}
