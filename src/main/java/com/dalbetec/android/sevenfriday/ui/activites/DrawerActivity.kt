/*
 * Runs the app's main screen: a NavController fragment host with a bottom navigation bar, a
 * floating posts button and a custom action bar whose parts other screens toggle through public
 * helpers. Each incoming intent is routed first to deep-link handling, then to its extras bundle,
 * then to a serialized page, and each route ends in a navigation call. Product scans arrive either
 * as NFC tag intents after foreground dispatch is enabled or as Bluetooth reader callbacks, and
 * both reach checkRFID. checkRFID picks a lucky-draw request or a server RFID check, and the
 * result of that check leads to a coupon, the token flow or the result screen. Every network call
 * subscribes on the IO scheduler, delivers on the main thread and is added to one
 * CompositeDisposable, which onDestroy clears.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.transition.TransitionManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.AnalyticsMetaType
import com.dalbetec.android.sevenfriday.analytics.Event
import com.dalbetec.android.sevenfriday.analytics.ScanningType
import com.dalbetec.android.sevenfriday.blemodule.BLEManager
import com.dalbetec.android.sevenfriday.db.model.AddCouponResponse
import com.dalbetec.android.sevenfriday.db.model.AppVersion
import com.dalbetec.android.sevenfriday.db.model.DisplayType
import com.dalbetec.android.sevenfriday.db.model.LoginObject
import com.dalbetec.android.sevenfriday.db.model.LuckyDrawResponse
import com.dalbetec.android.sevenfriday.db.model.UserLevel
import com.dalbetec.android.sevenfriday.db.realm.ProductData
import com.dalbetec.android.sevenfriday.db.realm.ProductImages
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.factory.AppDialog
import com.dalbetec.android.sevenfriday.factory.DialogFactory
import com.dalbetec.android.sevenfriday.handler.riley_token.RileyTokenHandlerComponent
import com.dalbetec.android.sevenfriday.handler.riley_token.RileyTokenHandlerListener
import com.dalbetec.android.sevenfriday.manager.deeplink.ContentType
import com.dalbetec.android.sevenfriday.manager.deeplink.DeeplinkManager
import com.dalbetec.android.sevenfriday.manager.deeplink.Page
import com.dalbetec.android.sevenfriday.manager.popup.PopupManager
import com.dalbetec.android.sevenfriday.model.ProductSpeciality
import com.dalbetec.android.sevenfriday.model.RfId
import com.dalbetec.android.sevenfriday.ui.account.PasswordChangeDialog
import com.dalbetec.android.sevenfriday.ui.fragments.LimitedWatchFragment
import com.dalbetec.android.sevenfriday.ui.newsfeed.NewsfeedFragment
import com.dalbetec.android.sevenfriday.ui.verification.BluetoothScanCallback
import com.dalbetec.android.sevenfriday.ui.verification.NfcCallback
import com.dalbetec.android.sevenfriday.ui.verification.ScanResult
import com.dalbetec.android.sevenfriday.ui.verification.VerificationType
import com.dalbetec.android.sevenfriday.ui.verification.VerificationViewModel
import com.dalbetec.android.sevenfriday.ui.verification.VerifyProductWithBluetoothFragment
import com.dalbetec.android.sevenfriday.ui.verification.VerifyProductWithNfcFragment
import com.dalbetec.android.sevenfriday.ui.verification.popup.VerificationPopup
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.util.ImageUtil
import com.dalbetec.android.sevenfriday.util.NfcHelper
import com.dalbetec.android.sevenfriday.util.PlayServicesUtil
import com.dalbetec.android.sevenfriday.util.RxCallsHelper
import com.dalbetec.android.sevenfriday.webview.WebViewActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import retrofit2.HttpException

/**
 * The scanning callbacks come from the three implemented interfaces and are overridden further
 * down: reader connect, error and success, BLE start and stop, and the start of NFC or Bluetooth
 * scanning.
 */
class DrawerActivity : BaseActivity(), BLEManager.RFIDReadCallback, BluetoothScanCallback, NfcCallback {

    /**
     * Log tag holding the fully qualified class name.
     */
    val TAG = DrawerActivity::class.java.canonicalName

    private lateinit var actionBarTitle: TextView
    private lateinit var imageViewNFT: AppCompatImageView
    private lateinit var imageViewUniverse: AppCompatImageView
    private lateinit var imageViewToolbarIcon: AppCompatImageView
    private lateinit var imageViewToolbarProfilePicture: AppCompatImageView
    private lateinit var constraintLayoutToolbarProfile: ConstraintLayout
    private var storedFragmentString: String? = null
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var fabPosts: FloatingActionButton
    private lateinit var navigationController: NavController
    /**
     * At most one verification popup is referenced at a time. Every method that creates one first
     * dismisses the previous one, and onStop and onBackPressed dismiss whichever is showing.
     */
    private var popup: VerificationPopup? = null
    private var passwordChangeDialog: PasswordChangeDialog? = null
    /**
     * Nullable; the coupon-gift branch of handlecheckRFIDResponse runs only when it holds a value.
     */
    private var shopId: Int? = null
    /**
     * Id of the last scanned tag. dumpTagData sets it for NFC, with whitespace stripped, and
     * readSuccess sets it for the Bluetooth reader. It is later passed to the result screen, to
     * RileyTokenHandlerComponent and to the token detail activity.
     */
    private var nfcHex: String? = null
    private lateinit var realm: Realm
    private lateinit var mGoogleApiClient: GoogleApiClient
    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * activity-result registration requires. On RESULT_OK it opens the detail screen with whatever
     * nfcHex holds at that moment; a cancelled result does nothing.
     */
    val resultContractRileySuccessActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                nfcHex?.let { startRileyTokenDetailActivity(it) }
            }
        }
    /**
     * Set to true by startBluetoothScanning and to false by startNfcScanning. It picks the
     * analytics scanning type, STATION or DEVICE, and which help page the failure popup opens.
     */
    private var isBluetoothScanning: Boolean = false
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var myProductsSerialArray: ArrayList<String>
    /**
     * Third condition of the coupon-gift branch in handlecheckRFIDResponse, next to shopId and
     * productUnitId.
     */
    private var isScannedSpecWatch: Boolean = false
    /**
     * Public flag set to true whenever the server rejects a scanned RFID.
     */
    var isScanned = false
    private var onCreateCalled = true
    /**
     * Created on first access with no synchronization, which holds because every access runs on
     * the main thread. It is scoped to this activity, so any fragment that requests it from the
     * activity gets the same verificationLiveData.
     */
    private val verificationViewModel: VerificationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(VerificationViewModel::class.java)
    }
    /**
     * Passed as the tech-list argument of enableForegroundDispatch in startNfcScanning, next to
     * the filter for the three NFC discovery actions.
     */
    private val techList = arrayOf(arrayOf(
            NfcA::class.java.name,
            NfcB::class.java.name,
            NfcF::class.java.name,
            NfcV::class.java.name,
            IsoDep::class.java.name,
            MifareClassic::class.java.name,
            MifareUltralight::class.java.name,
            Ndef::class.java.name
    ))
    var postsUpdate = false


    /**
     * Setup runs in a fixed order. The NavController comes first, then the custom action bar
     * views, then the bottom navigation, and only after those is the launch intent routed, because
     * routing navigates and touches these views.
     */
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Realm instance kept for the activity's lifetime and read by checkUserComplete.
        realm = Realm.getDefaultInstance()

        setContentView(R.layout.activity_drawer)
        // initializeBottomNavigation, processIntent and every click listener below navigate
        // through this controller, so it must be assigned first.
        navigationController = findNavController(R.id.nav_host_fragment)

        supportActionBar?.customView?.findViewById<LinearLayout>(R.id.lr_icons)?.visibility = View.GONE

        // Swaps the default title for the custom action_bar layout. The lookups below depend on
        // that layout holding each id, and each !! throws if one is missing.
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.action_bar)

        actionBarTitle = supportActionBar?.customView?.findViewById(R.id.title)!!

        imageViewToolbarIcon = supportActionBar?.customView?.findViewById(R.id.imageViewToolbarIcon)!!
        imageViewNFT = supportActionBar?.customView?.findViewById(R.id.imageViewNFT)!!
        imageViewNFT.setOnClickListener{
            openWebPage("https://nftportal.example/nft")
        }
        imageViewUniverse = supportActionBar?.customView?.findViewById(R.id.imageViewUniverse)!!
        imageViewUniverse.setOnClickListener{
            openWebPage("https://nftportal.example")
        }
        imageViewToolbarProfilePicture = supportActionBar?.customView?.findViewById(R.id.imageViewToolbarProfilePicture)!!
        // Tapping the avatar opens the user profile destination.
        imageViewToolbarProfilePicture.setOnClickListener { navigationController.navigate(R.id.action_nav_user_profile) }
        constraintLayoutToolbarProfile = supportActionBar?.customView?.findViewById(R.id.constraintLayoutToolbarProfile)!!
        fabPosts = findViewById(R.id.fabPosts)
        mCompositeDisposable = CompositeDisposable()
        // Built here, not in onStart: a change-password link's logout reads it from processIntent below.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        mGoogleApiClient = GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build()
        onCreateCalled = true

        // Must run before setPostButtonVisibility, which swaps this bar's menu, and before
        // processExtras, which may set its selected item.
        initializeBottomNavigation()
        // Sends a pending coupon-bought report if a shop id was stored earlier.
        ifSpecWatchScanned()
        // From here on, each new scan request in the view model starts either NFC or Bluetooth
        // scanning.
        observeRFIDScanRequest()

        // The up arrow is not shown on these seven top-level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_newsfeed, R.id.nav_vip_shop, R.id.nav_shop, R.id.nav_verify, R.id.nav_user, R.id.nav_posts, R.id.nav_content_locked
            )
        ).build()
        NavigationUI.setupActionBarWithNavController(this, navigationController, appBarConfiguration)

        // Handles only the launch intent; later intents come through onNewIntent.
        processIntent(intent)

        // Opens the store listing for this package. If no installed app handles the market scheme,
        // the button hides itself instead of crashing.
        findViewById<Button>(R.id.updateButton).setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
            } catch (e: ActivityNotFoundException) {
                findViewById<Button>(R.id.updateButton).visibility = View.GONE
                e.printStackTrace()
            }
        }

        setPostButtonVisibility()

        // The shop list loads for everyone. Products and categories load only for a logged-in
        // user, and a logged-out user sees only the logo in the action bar.
        RxCallsHelper.getInstance().getShopList(this, mCompositeDisposable)
        if (!HelperUtilities.checkIfLoggedIn()) {
            showOnly7FLogoOnActionBar()
        } else {
            RxCallsHelper.getInstance().getProducts(this, mCompositeDisposable)
            RxCallsHelper.getInstance().getCategories(this, mCompositeDisposable)
        }
        // updateUser reads the stored Realm user itself, so passing null still refreshes the
        // avatar and the posts-button handler.
        updateUser(null)

        PopupManager.showPopupWithDisplayType(this, DisplayType.BEFORE_LOGIN)
        // Every destination change makes the posts button clickable again, undoing the lock that
        // setupFloatingNavigationButton applies when the profile is incomplete.
        navigationController.addOnDestinationChangedListener { controller, destination, arguments ->
            fabPosts.isClickable = true
        }
    }


    /**
     * The NFC pending intent targets this activity with SINGLE_TOP, so discovered tags arrive
     * here. Each new intent is routed like a launch intent and is also checked for NFC actions.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processIntent(intent)
        handleNfcIntent(intent)
    }

    /**
     * Routing precedence is deep link first, then the extras bundle, then a serialized page, and
     * the first route that applies returns. A null intent is ignored.
     */
    private fun processIntent(intent: Intent?) {
        if (intent == null) return

        if (checkDeeplink(intent)) {
            return
        }

        val extras = intent.extras
        if (extras != null) {
            processExtras(intent)
            return
        }

        val page = intent.getSerializableExtra("page") as? Page
        page?.let {
            navigateToPage(page)
        }
    }

    /**
     * On success it opens the success screen through resultContractRileySuccessActivity, so an OK
     * result from that screen chains into startRileyTokenDetailActivity. Errors are ignored.
     */
    private fun getRileyHandlerListener(): RileyTokenHandlerListener {
        return object : RileyTokenHandlerListener {
            override fun onSuccess() {
                resultContractRileySuccessActivity.launch(Intent(this@DrawerActivity, RileyTokenSuccessActivity::class.java))
            }

            override fun onError() {}
        }
    }

    /**
     * Returns DeeplinkManager's verdict, where true means the intent was consumed. The callback's
     * action may be null, and in that case nothing is done.
     */
    private fun checkDeeplink(intent: Intent): Boolean {
        return DeeplinkManager.processDeepLink(intent) { deeplinkAction ->
            deeplinkAction?.let {
                handleDeeplinkAction(it)
            }
        }
    }

    /**
     * ChangePassword is the only action handled. It logs out the stored user and signs in with the
     * credentials carried by the link, and handleLoginResponse then opens the password-change
     * dialog.
     */
    private fun handleDeeplinkAction(deeplinkAction: DeeplinkManager.DeeplinkAction) {
        when (deeplinkAction) {
            is DeeplinkManager.DeeplinkAction.ChangePassword -> {
                logout()
                login(deeplinkAction.email, deeplinkAction.password)
            }
        }
    }

    /**
     * On success handleLoginResponse stores the token; on failure handleLoginError shows a toast.
     */
    private fun login(email: String, password: String) {
        showLoading(true)
        mCompositeDisposable.add(
            NetworkManager.getInstance().login(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ handleLoginResponse(it) }, { handleLoginError(it) })
        )
    }

    private fun showLoading(showLoading: Boolean) {
    }

    /**
     * The neutral button only dismisses the dialog. The positive button starts the update only
     * when the dialog reports a non-null newPassword; otherwise the click does nothing.
     */
    private fun showPasswordChangeDialog(email: String, password: String) {
        passwordChangeDialog = PasswordChangeDialog()
        passwordChangeDialog?.setDialogClickListener(DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                dialog.dismiss()
            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                passwordChangeDialog?.newPassword?.let {
                    getSelfForPasswordUpdate(it)
                }
            }
        })
        passwordChangeDialog?.show(supportFragmentManager, "PASSWORD_CHANGE_DIALOG")
    }

    /**
     * Fetches the current user with the stored token, saves it, and then chains into the password
     * update using that user's id. If the user or id is null, the !! throws inside flatMap, and
     * RxJava passes that to handlePasswordUpdateError.
     */
    private fun getSelfForPasswordUpdate(password: String) {
        mCompositeDisposable.add(
            NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(this))
                .flatMap { selfUserResponse ->
                    DatabaseUtilities.getInstance().setupUser(selfUserResponse.user)
                    updatePassword(password, selfUserResponse.user!!.id!!)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ handlePasswordUpdateResponse(it) }, { handlePasswordUpdateError(it) })
        )
    }

    /**
     * Stores the updated user returned by the server before confirming with a toast and closing
     * the dialog.
     */
    private fun handlePasswordUpdateResponse(userResponse: UserData) {
        DatabaseUtilities.getInstance().setupUser(userResponse.user)
        Toast.makeText(this, R.string.password_changed_successfuly, Toast.LENGTH_SHORT).show()

        passwordChangeDialog?.dismiss()
    }

    /**
     * Any failure closes the dialog and shows a generic error alert, whatever the cause was.
     */
    private fun handlePasswordUpdateError(t: Throwable) {
        passwordChangeDialog?.dismiss()

        AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(R.string.unknown_error_occurred_try_again_later)
            .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .show()
    }

    private fun updatePassword(password: String, id: Int): Observable<UserData> {
        return NetworkManager.getInstance().updateUserPassword(HelperUtilities.getAuthToken(this), id, password)
    }

    private fun processData(extras: Bundle): Page? {
        return DeeplinkManager.processData(extras)
    }

    /**
     * Order: store the token, send the LOGIN analytics event, ask for a new password, then refresh
     * the toolbar avatar from the stored user.
     */
    private fun handleLoginResponse(loginObject: LoginObject) {
        HelperUtilities.storeAuthToken(this, loginObject.token)
        AnalyticsHelper.sendAnalytics(this, Event.LOGIN, null)
        showPasswordChangeDialog("", "")
        showLoading(false)
        updateUser(null)
    }

    /**
     * Called after a coupon is bought or received, so the refreshed user reaches the toolbar.
     */
    private fun getSelfUser() {
        mCompositeDisposable.add(
            NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ handleGetSelfUserResponse(it) }, { handleGetSelfUserError(it) })
        )
    }

    /**
     * Adds a headless LimitedWatchFragment by tag on every success. commitAllowingStateLoss lets
     * the commit go through even after the state has been saved, instead of throwing.
     */
    private fun handleGetSelfUserResponse(selfUserResponse: UserData) {
        val limitedWatchFragment = LimitedWatchFragment()
        supportFragmentManager.beginTransaction().add(limitedWatchFragment, "limited_watch_fragment").commitAllowingStateLoss()
        updateUser(selfUserResponse)
    }

    private fun handleGetSelfUserError(error: Throwable) {
        error.printStackTrace()
        updateUser(null)
    }

    /**
     * A failed login falls back to the anonymous avatar through updateUser.
     */
    private fun handleLoginError(throwable: Throwable) {
        showLoading(false)
        Toast.makeText(this, "The password or email is invalid", Toast.LENGTH_SHORT).show()
        throwable.printStackTrace()
        updateUser(null)
    }

    /**
     * Only tag, tech and NDEF discovery intents are processed. The verification request starts
     * inside dumpTagData; the rest of this method only logs what the tag carries.
     */
    private fun handleNfcIntent(intent: Intent?) {
        val action = intent?.action
        Log.d("onNewIntent", "action:  $action")

        if (intent != null && (action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            action == NfcAdapter.ACTION_NDEF_DISCOVERED)) {
            Log.d("onNewIntent", "2")

            // EXTRA_TAG is absent for non-NFC intents, and in that case only the log below runs.
            val tag = intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG)

            if (tag != null) {
                Log.d(TAG, "Parcelable OK")
                val recordType = ByteArray(0)
                val id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID)

                // Called for its side effects as well as its text: it sets nfcHex and starts
                // checkRFID.
                val dataToWriteToTag = dumpTagData(tag)

                val record = NdefRecord(NdefRecord.TNF_UNKNOWN, recordType, id, dataToWriteToTag.toByteArray())
                val msg = NdefMessage(arrayOf(record))

            } else {
                Log.d(TAG, "Parcelable NULL")
            }

            // Logs how many NDEF messages the system already parsed from the tag, if there were
            // any.
            val rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            if (rawMsgs != null) {
                Log.d(TAG, "Found " + rawMsgs.size + " NDEF messages")
            } else {
                Log.d(TAG, "Not EXTRA_NDEF_MESSAGES")
            }
            // Ndef.get returns null when the tag does not support NDEF, which selects the else
            // log.
            if (Ndef.get(intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)) != null) {
                Log.d("onNewIntent:", "NfcAdapter.EXTRA_TAG")

                val ndefMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                if (ndefMessages != null) {
                    Log.d(TAG, "Found " + ndefMessages.size + " NDEF messages")
                }
            } else {
                Log.d(TAG, "Write to an unformatted tag not implemented")
            }
        }
    }

    /**
     * Builds a readable summary of the tag (id in three forms, technologies, Mifare details). As a
     * side effect it records the hex id in nfcHex and starts verification with it.
     */
    private fun dumpTagData(p: Parcelable): String {
        val sb = StringBuilder()
        val tag = p as Tag
        val id = tag.id
        val nfcHelper = NfcHelper()
        sb.append("Tag ID (hex): ").append(nfcHelper.getHex(id)).append("\n")

        // Kept before the whitespace is stripped at the end of the method.
        nfcHex = nfcHelper.getHex(id)

        sb.append("Tag ID (dec): ").append(nfcHelper.getDec(id)).append("\n")
        sb.append("ID (reversed): ").append(nfcHelper.getReversed(id)).append("\n")

        sb.append("Technologies: ")
        for (tech in tag.techList) {
            // Cuts the package prefix, so "android.nfc.tech.NfcA" becomes "NfcA".
            sb.append(tech.substring("android.nfc.tech.".length)).append(", ")
        }

        // Removes the ", " after the last technology. If techList were empty, the two removed
        // characters would be the ": " of the label instead.
        sb.delete(sb.length - 2, sb.length)

        for (tech in tag.techList) {
            if (tech.equals(MifareClassic::class.java.name)) {
                sb.append('\n')
                var type = "Unknown"

                val mifareTag = MifareClassic.get(tag)

                // Any type constant other than the three matched leaves "Unknown".
                when (mifareTag.type) {
                    MifareClassic.TYPE_CLASSIC -> type = "Classic"
                    MifareClassic.TYPE_PLUS -> type = "Plus"
                    MifareClassic.TYPE_PRO -> type = "Pro"
                }
                sb.append("Mifare Classic type: ")
                sb.append(type)
                sb.append('\n')

                sb.append("Mifare size: ")
                sb.append(mifareTag.size.toString() + " bytes")
                sb.append('\n')

                sb.append("Mifare sectors: ")
                sb.append(mifareTag.sectorCount)
                sb.append('\n')

                sb.append("Mifare blocks: ")
                sb.append(mifareTag.blockCount)
            }

            if (tech.equals(MifareUltralight::class.java.name)) {
                sb.append('\n')
                val mifareUlTag = MifareUltralight.get(tag)
                var type = "Unknown"
                // Type constants other than the two matched leave "Unknown".
                when (mifareUlTag.type) {
                    MifareUltralight.TYPE_ULTRALIGHT -> type = "Ultralight"
                    MifareUltralight.TYPE_ULTRALIGHT_C -> type = "Ultralight C"
                }
                sb.append("Mifare Ultralight type: ")
                sb.append(type)
            }
        }

        Log.d("Datos: ", sb.toString())
        // Removes all whitespace from the hex text, so the id sent to checkRFID and kept in nfcHex
        // is one unbroken string.
        nfcHex = nfcHex?.replace(Regex("\\s"),"")

        nfcHex?.let {
            checkRFID(it)
        }

        return sb.toString()
    }


    /**
     * The OPEN_AFTER_VIP popup is scheduled on its own. Then exactly one of two routes runs: page
     * or type keys go to processPage, otherwise a FRAGMENT value picks a destination. The try
     * covers only the scheduling; exceptions thrown inside the delayed runnables are not caught
     * here.
     */
    private fun processExtras(intent: Intent) {
        try {
            val extras = intent.extras!!
            if (extras.containsKey(DisplayType.OPEN_AFTER_VIP.key)) {
                Log.d(TAG, "OPEN_AFTER_VIP")
                // Posted to the main looper with a delay of 1000 ms instead of running at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    PopupManager.showPopupWithDisplayType(this, DisplayType.OPEN_AFTER_VIP)
                }, 1000)


            }
            when {
                // Takes precedence over FRAGMENT when both keys are present.
                extras.containsKey("page") || extras.containsKey(DeeplinkManager.KEY_TYPE) -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        processPage(extras)
                    }, 1000)
                }
                extras.containsKey(FRAGMENT) -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        val fragmentString = extras.getString(FRAGMENT)
                        navigationController.let {
                            // Strings that match none of the companion constants do nothing.
                            when (fragmentString) {
                                VIP_SHOP -> {
                                    it.navigate(R.id.nav_vip_shop)
                                }
                                VERIFY -> {
                                    it.navigate(R.id.nav_verify)
                                }
                                NEWS_FEED -> {
                                    it.navigate(R.id.nav_newsfeed)
                                }
                                SHOP -> {
                                    it.navigate(R.id.nav_shop)
                                }
                                POSTS -> {
                                    it.navigate(R.id.nav_posts)
                                }
                                // Setting selectedItemId fires the bottom bar's item selection,
                                // which NavigationUI turns into a second navigation, to the
                                // registration item.
                                REGISTER -> {
                                    it.navigate(R.id.nav_user)
                                    bottomNavigationView.selectedItemId = R.id.nav_registration
                                }
                            }
                        }
                    }, 1000)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs two lookups. The first decodes a page from the extras through DeeplinkManager. The
     * second reads a serialized "page" from the activity's intent, which stays the launch intent
     * because onNewIntent does not call setIntent. When both yield a page, the second navigation
     * follows the first.
     */
    private fun processPage(extras: Bundle) {
        val page = processData(extras)
        page?.let {
            navigateToPage(it)
        }
        val intentPage = intent.getSerializableExtra("page") as? Page
        intentPage?.let {
            navigateToPage(intentPage)
        }
    }

    /**
     * Maps each content type to a destination. Several types share nav_user, REGISTER navigates
     * only for a logged-out user, and types not listed are ignored.
     */
    private fun navigateToPage(page: Page) {
        val navController = findNavController(R.id.nav_host_fragment)

        when (page.type) {
            ContentType.PROFILE -> {
                navController.navigate(R.id.nav_user)
            }

            ContentType.REGISTER -> {

                if (!HelperUtilities.checkIfLoggedIn()) {
                    navController.navigate(R.id.nav_registration)
                }

            }

            ContentType.SCAN -> {
                navController.navigate(R.id.nav_verify_nfc)
            }

            ContentType.PREORDER -> {
                navController.navigate(R.id.nav_vip_shop)
            }

            ContentType.NFT_CERTIFICATE_SECTION -> {
                navController.navigate(R.id.nav_user)
            }

            ContentType.NFT_COLLECTIBLE_SECTION -> {
                navController.navigate(R.id.nav_user)
            }


            ContentType.NEWS -> {
                page.content?.let {
                    val contentId = it
                    // The first child fragment of the nav host is the visible destination. When it
                    // is a NewsfeedFragment the item opens in place; otherwise the feed is opened
                    // with the id under "key_news_id". The hard cast throws if the container is
                    // not a NavHostFragment.
                    val fragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.firstOrNull() as? NewsfeedFragment
                    fragment?.showNewsFeedItem(contentId) ?: run {
                        val bundle = Bundle().apply {
                            putString("key_news_id", contentId)
                        }
                        navController.navigate(R.id.nav_newsfeed, bundle)
                    }
                }
            }

            // Passes the whole page to the VIP shop destination under the "page" argument.
            ContentType.EXTERNAL -> {
                val bundle = Bundle().apply {
                    putSerializable("page", page)
                }
                navController.navigate(R.id.nav_vip_shop, bundle)
            }

            else -> {
            }
        }
    }

    /**
     * The Google client starts connecting here. logout checks isConnected, so a logout that runs
     * before the connection completes skips the Google sign-out.
     */
    override fun onStart() {
        mGoogleApiClient.connect()

        super.onStart()
    }

    private fun getLatestVersion() {
        mCompositeDisposable.add(
            NetworkManager.getInstance().getLatestVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onGetLatestVersionSuccess(it) }, { onGetLatestVersionError(it) })
        )
    }

    /**
     * Moves the update banner. When the server version is above the hard-coded 159, the banner's
     * top is pinned to the parent top so it is on screen, and the update button shows only if a
     * Play Store is present. Otherwise the banner's bottom is pinned to the parent top, placing it
     * above the visible area. clone copies the current constraints so only the banner's change,
     * and beginDelayedTransition animates what applyTo sets.
     */
    private fun onGetLatestVersionSuccess(appVersion: AppVersion) {
        TransitionManager.beginDelayedTransition(findViewById(R.id.drawerParent))
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.drawerParent))

        if (159L < appVersion.version) {
            findViewById<Button>(R.id.updateButton).visibility = if (PlayServicesUtil(this).hasPlayStore()) View.VISIBLE else View.GONE
            constraintSet.clear(findViewById<ConstraintLayout>(R.id.forceUpdateNotificationView).id, ConstraintSet.BOTTOM)
            constraintSet.connect(findViewById<ConstraintLayout>(R.id.forceUpdateNotificationView).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        } else {
            constraintSet.clear(findViewById<ConstraintLayout>(R.id.forceUpdateNotificationView).id, ConstraintSet.TOP)
            constraintSet.connect(findViewById<ConstraintLayout>(R.id.forceUpdateNotificationView).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }

        constraintSet.applyTo(findViewById(R.id.drawerParent))
    }

    private fun onGetLatestVersionError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Records the start of scanning and replaces any popup with a cancelable "connected" popup.
     */
    override fun connectedToReader() {
        AnalyticsHelper.sendAnalytics(this, Event.SCANNING_STARTED, null)
        popup?.dismiss()
        popup = VerificationPopup(this, R.drawable.ic_connected, R.string.connection_successful_message)
        popup?.setCancelable(true)
        popup?.show()
    }

    /**
     * A reader failure shows the connection-failed popup, whose Try again button restarts
     * Bluetooth scanning.
     */
    override fun readError() {
        showLoading(false)
        setTimeoutUI()
    }

    /**
     * A null id throws at !!. The id is kept in nfcHex so the result screen and the token flow use
     * the reader's id.
     */
    override fun readSuccess(id: String?) {
        nfcHex = id!!
        showLoading(false)
        checkRFID(id)
    }

    /**
     * Picks one of three paths. If the view model's scan result is LuckyDraw, every id goes to the
     * lucky draw. Otherwise an id that matches an RfId value ignoring case goes to the lucky draw
     * under the enum's spelling, so "abc" matching "ABC" sends "ABC". Any other id goes to the
     * server RFID check.
     */
    private fun checkRFID(rfid: String) {
        Log.d(TAG, rfid)

        Log.d("SCAN", "SUCCESS")

        if (isLuckyDrawScan()) {
            tryLuckyDraw(rfid)
        } else {
            val luckyDrawRfId = getLuckyDrawRfId(rfid)
            if (!luckyDrawRfId.isNullOrEmpty()) {
                tryLuckyDraw(luckyDrawRfId)
            } else {
                mCompositeDisposable.add(
                    NetworkManager.getInstance().checkRFID("application/json", rfid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ handlecheckRFIDResponse(it) }, { handlecheckRFIDError(it) })
                )
            }
        }
    }

    /**
     * Returns false when the view model holds no value yet.
     */
    private fun isLuckyDrawScan(): Boolean {
        return verificationViewModel.verificationLiveData.value?.scanResult == ScanResult.LuckyDraw
    }

    /**
     * Returns the enum's own rfid string rather than the input, or null when no value matches.
     */
    private fun getLuckyDrawRfId(productRfid: String): String? {
        return RfId.values().map {
            it.rfid // Returns a list of all lucky draw enum rfid
        }.firstOrNull {
            it.equals(productRfid, ignoreCase = true)
        }
    }

    /**
     * A logged-in user's id is sent to the lucky-draw endpoint. A logged-out user gets the
     * complete-registration dialog, whose action opens the profile. The progress bar is hidden
     * right away in both cases, before any response, and handleLuckyDrawError shows it again.
     */
    private fun tryLuckyDraw(enumRfId: String) {
        if (HelperUtilities.checkIfLoggedIn()) {
            mCompositeDisposable.add(
                NetworkManager.getInstance().luckyDraw(HelperUtilities.getAuthToken(this), "application/json", enumRfId, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ handleLuckyDrawResponse(it) }, { handleLuckyDrawError(it) })
            )
        } else {
            DialogFactory.show(this@DrawerActivity, AppDialog.COMPLETE_REGISTRATION) {
                navigationController.navigate(R.id.nav_user)
            }
        }
        val statusText: ProgressBar? = findViewById(R.id.ScanLuckyDrawProgressBar)
        statusText?.visibility = View.GONE
    }

    /**
     * Marks the status text as successful and shows the server's message.
     */
    private fun handleLuckyDrawResponse(response: LuckyDrawResponse) {
        Log.d(TAG, response.message.toString())
        val statusText: TextView? = findViewById(R.id.status)
        statusText?.text = resources.getString(R.string.successful)
        Toast.makeText(applicationContext, response.message, Toast.LENGTH_LONG).show()
    }

    /**
     * For HTTP errors the body is parsed as a LuckyDrawResponse, and runCatching turns malformed
     * JSON into null, so no toast is shown. The body can be read only once, so it is parsed here a
     * single time. Other errors show the throwable's message.
     */
    private fun handleLuckyDrawError(throwable: Throwable) {
        throwable.printStackTrace()

        if (throwable is HttpException) {
            val jsonError = throwable.response()?.errorBody()?.string()
            val errorMessageFromBody = runCatching { Gson().fromJson(jsonError, LuckyDrawResponse::class.java) }.getOrNull()

            errorMessageFromBody?.message?.let {
                Toast.makeText(applicationContext, it, Toast.LENGTH_LONG).show()
                val statusText: TextView? = findViewById(R.id.status)
                statusText?.text = resources.getString(R.string.try_again)
            }
        } else {
            Toast.makeText(applicationContext, throwable.message, Toast.LENGTH_SHORT).show()
        }
        val statusText: ProgressBar? = findViewById(R.id.ScanLuckyDrawProgressBar)
        statusText?.visibility = View.VISIBLE
    }

    override fun onStartBLEScan() {
        showLoading(true)
    }

    override fun onStopBLEScan() {
        showLoading(false)
    }

    /**
     * Acts on the first match in priority order. A coupon gift needs shopId, productUnitId,
     * isScannedSpecWatch, a coupon flag and the serial in myProductsSerialArray. The Riley
     * speciality starts the token flow. Otherwise a product with at least one image opens the
     * result screen. The success analytics event is sent first in every case.
     */
    private fun handlecheckRFIDResponse(productData: ProductData) {
        val scanningType = (if (isBluetoothScanning) ScanningType.STATION else ScanningType.DEVICE).type
        AnalyticsHelper.sendAnalytics(this, Event.SCANNING_SUCCESS, AnalyticsMetaType(scanningType))
        val watchProduct = productData.products
        Log.d("TAG", watchProduct?.id.toString())
        Log.d("TAG", watchProduct?.serialId.toString())
        Log.d("TAG", watchProduct?.serialName.toString())
        Log.d("TAG", watchProduct?.serialNumber.toString())
        Log.d("TAG", watchProduct?.productIdForImages.toString())

        val productUnitId = watchProduct?.productUnitId
        if (shopId != null && productUnitId != null && isScannedSpecWatch) {
            if (watchProduct?.coupon == true) {
                if (myProductsSerialArray.contains(watchProduct?.serialNumber)) {
                    mCompositeDisposable.add(NetworkManager.getInstance().addCouponGift(HelperUtilities.getAuthToken(this), "application/json", shopId!!, productUnitId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ handleAddCouponGiftResponse(it) }, { handleAddCouponGiftError(it) }))
                    return
                }
            }
        }

        val productSpeciality = watchProduct?.speciality
        if (!productSpeciality.isNullOrEmpty()) {
            if (productSpeciality == ProductSpeciality.RILEY.value) {
                nfcHex?.let {
                    // The component receives the scanned id and the shared disposable container,
                    // so its calls are cleared in onDestroy like the rest.
                    with(RileyTokenHandlerComponent(this, it, mCompositeDisposable)) {
                        rileyTokenHandlerListener = getRileyHandlerListener()
                        addProduct()
                    }
                }
                return
            }
        }

        if ((watchProduct?.images as List<ProductImages>).isNotEmpty()) {
            popup?.dismiss()
            // The result screen gets the scanned id under the "RFID" argument.
            findNavController(R.id.nav_host_fragment).navigate(
                R.id.nav_result, bundleOf("RFID" to nfcHex)
            )
            Toast.makeText(baseContext, "Scan successful", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the token detail screen with the scanned id under the "RFID" extra.
     */
    private fun startRileyTokenDetailActivity(rfid: String) {
        val intent = Intent(this, RileyTokenResultActivity::class.java)
            .apply {
                putExtra("RFID", rfid)
            }
        startActivity(intent)
    }

    private fun handleAddCouponGiftError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Marks the coupon as received and then refreshes the user, which also adds
     * LimitedWatchFragment.
     */
    private fun handleAddCouponGiftResponse(response: AddCouponResponse) {
        HelperUtilities.setGotCoupon(this)
        getSelfUser()
    }

    /**
     * Logs the server's "message" field when the body is JSON with that field; a parse failure is
     * only printed. Then it shows the not-recognized popup. Cancel and Try again both return to
     * the verify destination, and Help opens the help page that matches the scan type.
     */
    private fun handlecheckRFIDError(throwable: Throwable) {
        getString(R.string.invalid_rfid_message)

        isScanned = true
        if (throwable is HttpException) {
            val httpException = throwable
            val jsonError = httpException.response()?.errorBody()?.string()
            val jsonParser = JsonParser()
            try {
                val checkRfidObject = jsonParser.parse(jsonError).asJsonObject
                val error: String = checkRfidObject.get("message").asString
                Log.d(TAG, error)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        throwable.printStackTrace()

        popup?.dismiss()

        val cancelText = R.string.cancel
        val tryAgainText = R.string.try_again
        val helpText = R.string.help

        val cancelAction = View.OnClickListener {
            navigationController.navigate(R.id.nav_verify)
            popup?.dismiss()
        }
        val tryAgainAction = View.OnClickListener {
            popup?.dismiss()
            navigationController.navigate(R.id.nav_verify)
        }
        val helpAction = View.OnClickListener {
            popup?.dismiss()
            val intent = Intent(this, WebViewActivity::class.java)
            val intentURL = if (isBluetoothScanning) {
                "https://helpcenter.example/pages/not-recognized-bluetooth"
            } else {
                "https://helpcenter.example/pages/not-recognized"
            }
            intent.putExtra("URL", intentURL)
            intent.putExtra("BUTTON_VISIBLE", true)
            intent.putExtra("TITLE", getString(R.string.couldnt_recognize_any_device))
            startActivity(intent)
        }
        popup = VerificationPopup(this, R.drawable.ic_cant_recognize, R.string.cant_recognice_product, positiveButtonTitle = cancelText, negativeButtonTitle = tryAgainText, neutralButtonTitle = helpText, positiveOnClickListener = cancelAction, negativeOnClickListener = tryAgainAction, neutralOnClickListener = helpAction)
        popup?.setCancelable(true)
        popup?.show()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navigationController.navigateUp()
    }

    /**
     * The click shows the profile area and the logo. On the posts screen, a level above
     * UserLevel.WHITE opens the new-post screen. Anywhere else it selects nav_dummy and opens
     * posts.
     */
    private fun setupFloatingNavigationButton(level: Int) {
        fabPosts.setOnClickListener {
            supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)!!.visibility = View.VISIBLE
            supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.VISIBLE

            val currentNavigationFragmentId = navigationController.currentDestination?.id

            if (currentNavigationFragmentId != null && currentNavigationFragmentId == R.id.nav_posts && UserLevel.WHITE.value < level) {
                showAddNewPostActivity()

            } else {
                bottomNavigationView.selectedItemId = R.id.nav_dummy
                navigationController.navigate(R.id.nav_posts)
                // Runs after navigate, which fires the destination listeners first, so this
                // overrides their clickable=true. The button stays clickable only when
                // checkUserComplete returns 80, meaning all eight profile fields are set.
                fabPosts.isClickable = checkUserComplete() == 80

            }
        }
    }

    private fun showAddNewPostActivity(){
        val intent = Intent(this, NewPostShareActivity::class.java)
        startActivity(intent)
    }

    /**
     * Connects the bar to the nav controller and registers a listener that, on every destination,
     * sets the status-bar style, the posts-button visibility and icon, the bar's visibility, and
     * the title or logo.
     */
    private fun initializeBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_view)
        bottomNavigationView.visibility = View.VISIBLE
        bottomNavigationView.let { NavigationUI.setupWithNavController(it, findNavController(R.id.nav_host_fragment)) }
        bottomNavigationView.selectedItemId = R.id.nav_dummy

        val currentNavigationFragment = findNavController(R.id.nav_host_fragment)

        currentNavigationFragment.addOnDestinationChangedListener { controller, destination, arguments ->
            when (destination.id) {
                // Destinations not listed in any branch keep the current status-bar style.
                R.id.nav_registration -> registrationBar()

                R.id.nav_verify_nfc, R.id.nav_verify_bluetooth -> {
                    setLightStatus()
                }

                R.id.nav_my_account, R.id.nav_my_collection, R.id.nav_newsfeed, R.id.nav_photo_gallery, R.id.nav_result, R.id.nav_retailer, R.id.nav_settings, R.id.nav_shop, R.id.nav_user, R.id.nav_verify, R.id.nav_vip_shop -> {
                    setDarkStatusBar()
                }
            }
            setFabButtonVisibility(destination.id)
            // The profile and cards screens hide the bar; every other destination shows it again.
            if (destination.id == R.id.nav_user || destination.id == R.id.nav_my_cards) {
                bottomNavigationView.visibility = View.GONE

            } else {

                if (bottomNavigationView.visibility == View.GONE) bottomNavigationView.visibility = View.VISIBLE
            }
            // On the posts screen the button shows an add icon; elsewhere it shows the other icon.
            val fabImageResourceId =
                if (R.id.nav_posts == destination.id) {
                    R.drawable.ic_add_white
                } else {
                    R.drawable.ic_upo7f
                }

            fabPosts.setImageResource(fabImageResourceId)


            // A destination with a label shows that label as the title; one without a label shows
            // the logo instead.
            if (destination.label != null) {
                imageViewToolbarIcon.visibility = View.GONE
                actionBarTitle.visibility = View.VISIBLE
                actionBarTitle.text = destination.label
            } else {
                actionBarTitle.visibility = View.GONE
                imageViewToolbarIcon.visibility = View.VISIBLE
                actionBarTitle.setText(R.string.app_name)
            }
        }
    }

    /**
     * The button is hidden when the user is logged out, on the profile or cards screens, or on
     * posts when the user has no products.
     */
    private fun setFabButtonVisibility(destinationFragmentId: Int) {
        fabPosts.visibility = if (!HelperUtilities.checkIfLoggedIn() ||
            R.id.nav_user == destinationFragmentId ||
            destinationFragmentId == R.id.nav_my_cards ||
            (R.id.nav_posts == destinationFragmentId && !isAddPostButtonVisible())
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * True only when a stored user has at least one product; having no stored user counts as
     * having none.
     */
    private fun isAddPostButtonVisible(): Boolean {
        val myProducts = Realm.getDefaultInstance().where(User::class.java).findFirst()?.myProducts
        return !myProducts.isNullOrEmpty()
    }

    /**
     * Does anything only while the action bar is hidden, which is the state setLightStatus leaves.
     * It shows the bar again and, on API 23 and up, flips the light-status flag with xor and sets
     * a black status bar.
     */
    private fun setDarkStatusBar() {
        val actionBar = supportActionBar!!
        if (!actionBar.isShowing) {
            setLockScreen()
            if (Build.VERSION.SDK_INT >= 23) {
                val decor: View = window.decorView
                decor.systemUiVisibility = decor.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.decorView.systemUiVisibility = decor.systemUiVisibility
                window.statusBarColor = ContextCompat.getColor(this, R.color.full_black)
            }
        }
    }

    /**
     * Does anything only while the action bar is showing. It hides the bar and, on API 23 and up,
     * sets the light-status flag and a white status bar. The two isShowing guards make each style
     * switch run once per change.
     */
    private fun setLightStatus() {
        val actionBar = supportActionBar!!
        if (actionBar.isShowing) {
            supportActionBar?.hide()
            if (Build.VERSION.SDK_INT >= 23) {
                val decor: View = window.decorView
                decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.WHITE
            }
        }
    }

    /**
     * Shows the bottom bar and puts a fixed text title in the action bar.
     */
    private fun registrationBar() {
        showNavigationBar()
        setActionBarTitle("REGEST")
    }


    /**
     * Shows the text title and hides the profile area and the logo. All-caps is turned off so the
     * text appears exactly as passed.
     */
    fun setActionBarTitle(title: String) {
        supportActionBar?.customView?.findViewById<TextView>(R.id.title)?.visibility = View.VISIBLE
        supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<TextView>(R.id.title)?.let {
            it.text = title
            it.isAllCaps = false
        }
    }

    /**
     * Back first closes a showing popup. From the NFC or Bluetooth verification screens it goes to
     * the scan screen. Only after those checks does the default back behaviour run.
     */
    override fun onBackPressed() {
        with(popup) {
            if (this != null && this.isShowing) {
                this.dismiss()
                return
            }

            val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()
            if (currentFragment is VerifyProductWithBluetoothFragment || currentFragment is VerifyProductWithNfcFragment) {
                HelperUtilities.navigateToScan(this@DrawerActivity)
                return
            }

            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing cancels all pending network calls, so no handler runs against the destroyed
        // activity. Unlike dispose, clear leaves the container reusable.
        mCompositeDisposable.clear()
        PopupManager.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // The popup is dismissed whenever the activity leaves the foreground.
        onCreateCalled = false
        popup?.dismiss()
    }


    /**
     * Shows the action bar with the profile area and the logo, and hides the right-hand icon row.
     */
    fun removeRightIconsFromActionBar() {
        supportActionBar?.show()

        supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)?.visibility = View.VISIBLE
        supportActionBar?.customView?.findViewById<LinearLayout>(R.id.lr_icons)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.VISIBLE
    }

    /**
     * A logged-in user gets the profile activity; otherwise the profile destination opens.
     */
    fun showProfileActivity() {
        if (HelperUtilities.checkIfLoggedIn()) {
            startActivity(Intent(this, ProfileActivity::class.java))
        } else {
            navigationController.navigate(R.id.nav_user)
        }
    }

    /**
     * Re-shows a hidden action bar; the profile area is visible only for a logged-in user.
     */
    fun hideProfileIconOnActionBar() {
        if (supportActionBar?.isShowing == false) {
            supportActionBar?.show()
        }
        supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)?.visibility =
            if (HelperUtilities.checkIfLoggedIn()) View.VISIBLE else View.GONE
    }


    fun hideBackButtonOnActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    fun hideLogoOnActionBar() {
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.GONE
    }

    /**
     * Hides all four parts of the custom action bar while leaving the bar itself shown.
     */
    fun hideEverythingOnActionBar() {
        supportActionBar?.customView?.findViewById<TextView>(R.id.title)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<LinearLayout>(R.id.lr_icons)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.GONE
    }

    /**
     * Used for logged-out users: only the logo stays visible.
     */
    fun showOnly7FLogoOnActionBar() {
        supportActionBar?.show()
        supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<LinearLayout>(R.id.lr_icons)?.visibility = View.GONE
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.VISIBLE
    }

    /**
     * The !! throws if the custom view has no profile area.
     */
    fun showActionBarImageAndLogo() {
        supportActionBar?.show()
        supportActionBar?.customView?.findViewById<ConstraintLayout>(R.id.constraintLayoutToolbarProfile)!!.visibility = View.VISIBLE
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imageViewToolbarIcon)?.visibility = View.VISIBLE
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    /**
     * Runs only when a stored user with a non-null email exists, so with no stored user nothing
     * happens. It signs out of Google when connected, cleans up popups, logs out of LoginManager,
     * asks the server to log out by email and hides the posts button.
     */
    fun logout() {
        Realm.getDefaultInstance().where(User::class.java).findFirst()?.let { user ->
            if (user.email != null) {
                if (mGoogleApiClient.isConnected) {
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                }

                PopupManager.onDestroy()
                LoginManager.getInstance().logOut()
                RxCallsHelper.getInstance().logout(this@DrawerActivity, mCompositeDisposable, user.email!!)
                fabPosts.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the stored Realm user whatever argument is passed. With a user it sets the avatar and
     * binds the posts button to that user's level; without one it shows the anonymous avatar.
     */
    fun updateUser(userData: UserData?) {
        val user = Realm.getDefaultInstance().where(User::class.java).findFirst()
        user?.let {
            updateToolbarProfile(it)
            setupFloatingNavigationButton(it.level)
        } ?: run {
            imageViewToolbarProfilePicture.setImageResource(R.drawable.ic_profile_anonymus)
            imageViewToolbarProfilePicture.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }


    fun updateToolbarProfile(user: User) {
        ImageUtil.setProfilePicture(this, imageViewToolbarProfilePicture, user)
    }

    fun hideNavigationBar() {
        bottomNavigationView.visibility = View.GONE
        fabPosts.visibility = View.GONE
    }

    fun showNavigationBar() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    /**
     * Starts the reader only when both location permissions are granted. Otherwise BLEManager is
     * only initialized, and onRequestPermissionsResult calls this method again once the BLE
     * permission request is granted. A connecting popup replaces any current one and cannot be
     * cancelled.
     */
    override fun startBluetoothScanning() {
        isBluetoothScanning = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            BLEManager.getInstance().initialize(this)
            BLEManager.getInstance().start(this)
            popup?.dismiss()
            popup = VerificationPopup(this, R.drawable.ic_connecting, R.string.connecting_to_sevenfriday_check_in_station)
            popup?.setCancelable(false)
            popup?.show()
        } else {
            BLEManager.getInstance().initialize(this)
        }
    }

    /**
     * Routes discovered tags back to this activity through onNewIntent. On API 31 and up the
     * pending intent must declare mutability, and FLAG_MUTABLE lets the system add the tag extras.
     * Without an NFC adapter nothing is enabled, and foreground dispatch only takes effect while
     * the activity is resumed.
     */
    override fun startNfcScanning() {
        this.isBluetoothScanning = false

        val targetedIntentFlags = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }

        val pending = PendingIntent.getActivity(this, 0,
            Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            targetedIntentFlags)

        // create an intent filter to filter on certain intents
        val actionTag = IntentFilter().apply {
            addAction(NfcAdapter.ACTION_TAG_DISCOVERED)
            addAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
            addAction(NfcAdapter.ACTION_TECH_DISCOVERED)
        }

        val mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        mNfcAdapter?.enableForegroundDispatch(this, pending, arrayOf(actionTag), techList)
    }

    /**
     * For the BLE request code, only the first result is checked: granted retries scanning, and
     * anything else returns to the scan screen. Every other request code is forwarded to each
     * child fragment of the nav host and then to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == BLEManager.PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBluetoothScanning()
            } else {
                HelperUtilities.navigateToScan(this@DrawerActivity)
                return
            }
        } else {
            val navigationFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            for (fragment in navigationFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }
    }

    /**
     * Shows the connection-failed popup. Try again restarts Bluetooth scanning, and Help opens the
     * could-not-connect help page in the web view.
     */
    fun setTimeoutUI() {
        popup?.dismiss()
        val helpText = R.string.help
        val helpAction = View.OnClickListener {
            popup?.dismiss()
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra(
                "URL", "https://helpcenter.example/pages/could-not-connect"
            )
            intent.putExtra("BUTTON_VISIBLE", true)
            intent.putExtra(
                "TITLE", getString(R.string.could_not_connect_to_check_in_station)
            )
            startActivity(intent)
        }
        val cancelText = R.string.try_again
        val cancelAction = View.OnClickListener {
            popup?.dismiss()
            startBluetoothScanning()
        }
        popup = VerificationPopup(
            this, R.drawable.ic_connection_failed, R.string.connection_failed, negativeButtonTitle = cancelText, neutralButtonTitle = helpText, negativeOnClickListener = cancelAction, neutralOnClickListener = helpAction
        )
        popup?.setCancelable(true)
        popup?.show()
    }

    /**
     * Observed with this activity's lifecycle, so LiveData delivers its latest value to the new
     * observer. After a recreation, the last request starts scanning again. Verification types
     * other than Nfc and Bluetooth are ignored.
     */
    private fun observeRFIDScanRequest() {
        verificationViewModel.verificationLiveData.observe(this, Observer {
            when (it.verificationType) {
                is VerificationType.Nfc -> {
                    startNfcScanning()
                }
                is VerificationType.Bluetooth -> {
                    startBluetoothScanning()
                }
            }
        })
    }

    /**
     * Reports a purchase for a stored shop id and product unit. Both stored values are cleared on
     * success and on error, so each report is attempted once.
     */
    private fun ifSpecWatchScanned() {
        if (HelperUtilities.isShopId(this)) {
            val shopId = HelperUtilities.getShopId(this)
            val productUnitId = HelperUtilities.getProductUnitId(this)
            mCompositeDisposable.add(
                NetworkManager.getInstance().addCouponBought(HelperUtilities.getAuthToken(this), "application/json", shopId, productUnitId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ handleAddCouponBoughtResponse(it) }, { handleAddCouponBoughtError(it) })
            )
        }
    }

    private fun handleAddCouponBoughtError(throwable: Throwable) {
        HelperUtilities.clearShopId(this)
        HelperUtilities.clearProductUnitId(this)
        throwable.printStackTrace()
    }

    private fun handleAddCouponBoughtResponse(response: AddCouponResponse) {
        HelperUtilities.clearShopId(this)
        HelperUtilities.clearProductUnitId(this)
        getSelfUser()
    }

    /**
     * A logged-in user gets the posts button, the full menu and nav_dummy selected. A logged-out
     * user gets the reduced menu with registration selected, which through NavigationUI navigates
     * there.
     */
    private fun setPostButtonVisibility() {
        if (HelperUtilities.checkIfLoggedIn()) {
            fabPosts.visibility = View.VISIBLE
            bottomNavigationView.menu.findItem(R.id.nav_dummy).isVisible = true
            bottomNavigationView.menu.clear()
            bottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu)
            bottomNavigationView.selectedItemId = R.id.nav_dummy
        } else {
            fabPosts.visibility = View.GONE
            bottomNavigationView.menu.findItem(R.id.nav_dummy).isVisible = false
            bottomNavigationView.menu.clear()
            bottomNavigationView.inflateMenu(R.menu.bottom_navigation_menu_without_login)
            bottomNavigationView.selectedItemId = R.id.nav_registration
        }
    }

    /**
     * Scores the stored user's profile at 10 points for each of eight non-null fields, for a
     * maximum of 80. A user with only email and name set scores 20, and no stored user scores 0.
     */
    private fun checkUserComplete(): Int {
        var fillUp = 0
        val user = realm.where(User::class.java).findFirst()
        if (user?.city != null) {
            fillUp += 10
        }
        if (user?.country != null) {
            fillUp += 10
        }
        if (user?.profilePicture != null) {
            fillUp += 10
        }
        if (user?.phone != null) {
            fillUp += 10
        }
        if (user?.state != null) {
            fillUp += 10
        }
        if (user?.email != null) {
            fillUp += 10
        }
        if (user?.name != null) {
            fillUp += 10
        }
        if (user?.nickName != null) {
            fillUp += 10
        }
        return fillUp
    }

    private fun openWebPage(url: String) {
        HelperUtilities.openWebPage(this, url)
    }

    /**
     * Only re-shows the action bar.
     */
    fun setLockScreen() {
        supportActionBar?.show()
    }

    fun setActionBarPostDetails() {}

    /**
     * When the popup activity returns OK, its "type" string is mapped to a ContentType and wrapped
     * in a Page. An unknown or missing type passes null to the news feed. Every result, including
     * this one, is then forwarded to the first child fragment of the nav host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PopupManager.REQUEST_CODE_POPUP && RESULT_OK == resultCode) {
            val bundle = data?.getBundleExtra("popup_page")
            val contentLink = bundle?.getString("type")?.let { contentTypeString ->
                ContentType.fromString(contentTypeString)?.let { contentType ->
                    Page(contentType, null, null, "")
                }
            }
            HelperUtilities.navigateToNewsFeed(this, contentLink, null)
        }

        val fragmentManager = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
        fragmentManager?.fragments?.get(0)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * FRAGMENT is the extras key read by processExtras, and the other constants are the values it
     * matches to destinations.
     */
    companion object {
        const val NEWS_FEED = "NEWS_FEED"
        const val POSTS = "POSTS"
        const val VIP_SHOP = "VIP_SHOP"
        const val SHOP = "SHOP"
        const val VERIFY = "VERIFY"
        const val FRAGMENT = "FRAGMENT"
        const val REGISTER = "REGISTER"
    }
}
