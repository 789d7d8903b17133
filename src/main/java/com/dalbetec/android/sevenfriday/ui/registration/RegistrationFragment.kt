/*
 * Funnels every sign-in path into one pipeline: each form or button builds an
 * Observable<LoginObject> for its provider and hands it to signIn(), which stores the returned
 * token and fetches the user with it on an IO thread. handleGetSelfUserResponse stores the user
 * and either shows a non-cancelable verification dialog, whose onEmailVerified callback resumes
 * the flow, or goes straight on to addStoredProduct, reloadUser and openNextScreen. email,
 * password and user are fields because that chain ends far from where it began. WeChat answers
 * through WXEntryActivity's static token, read in onResume; Facebook answers through a
 * CallbackManager. All requests share one CompositeDisposable cleared in onDestroy.
 */
package com.dalbetec.android.sevenfriday.ui.registration

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.analytics.AnalyticsHelper
import com.dalbetec.android.sevenfriday.analytics.UserJourney
import com.dalbetec.android.sevenfriday.db.model.LoginObject
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.db.realm.UserData
import com.dalbetec.android.sevenfriday.db.rest.NetworkManager
import com.dalbetec.android.sevenfriday.db.rest.ServerErrorResponse
import com.dalbetec.android.sevenfriday.ui.activites.DrawerActivity
import com.dalbetec.android.sevenfriday.ui.activites.PersonalInformationActivity
import com.dalbetec.android.sevenfriday.ui.fragments.EmailVerificationCallback
import com.dalbetec.android.sevenfriday.ui.fragments.EmailVerificationFragment
import com.dalbetec.android.sevenfriday.ui.fragments.ResetPasswordFragment
import com.dalbetec.android.sevenfriday.util.DatabaseUtilities
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import com.dalbetec.android.sevenfriday.wxapi.WXEntryActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Sign-up and log-in: e-mail and password (one form, switched between the two), Google, Facebook
 * and WeChat. After the server hands out a token: the user is fetched and stored, the e-mail is
 * verified if the server asks for it, a watch scanned while logged out is added, then the app opens
 * where the user journey leads (DrawerActivity claims the coupon of a shop picked while logged
 * out), with the personal information form on top when the profile lacks it.
 */
class RegistrationFragment : Fragment(), EmailVerificationCallback {

    /**
     * The host activity, set in onViewCreated; used for dialogs, preferences and intents.
     */
    private lateinit var mContext: Context
    private lateinit var viewHolder: ViewHolder
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Starts in sign-up mode; setLoginMode keeps the form in step with it.
     */
    private var isLoginMode = false
    /**
     * Created on the first Facebook tap and reused; unregistered in onDestroy.
     */
    private var callbackManager: CallbackManager? = null

    /** Set by an e-mail sign-in only: PersonalInformationActivity needs both. */
    private var email: String? = null
    /**
     * Every social sign-in resets both to null through signIn's defaults, so a password from an
     * earlier e-mail attempt cannot open the personal information form.
     */
    private var password: String? = null
    /**
     * The latest stored user; reloadUser replaces it after a product is added.
     */
    private var user: User? = null

    /**
     * Registered as a field initializer, since a result launcher must be registered before the
     * fragment is started.
     */
    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleGoogleSignInResult(it.data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContext = requireActivity()
        viewHolder = ViewHolder(view)

        viewHolder.submitButton.setOnClickListener { submit() }
        viewHolder.switchModeText.setOnClickListener { setLoginMode(!isLoginMode) }
        viewHolder.forgotPasswordText.setOnClickListener {
            ResetPasswordFragment.newInstance().show(childFragmentManager, "fragment_reset_password")
        }
        viewHolder.googleButton.setOnClickListener { signInWithGoogle() }
        viewHolder.facebookButton.setOnClickListener { signInWithFacebook() }
        viewHolder.weChatButton.setOnClickListener { signInWithWeChat() }
        // Applies the current mode to the freshly inflated views, which otherwise show the
        // layout's defaults.
        setLoginMode(isLoginMode)
    }

    override fun onResume() {
        super.onResume()
        // WXEntryActivity keeps the code of a successful WeChat sign-in; it is good for one exchange
        val code = WXEntryActivity.token ?: return
        // Cleared before the exchange so a later resume does not send the same code again.
        WXEntryActivity.token = null
        // The code is exchanged for an access token and openid, which the app's server takes in
        // return for its own LoginObject; newsletter() reads the checkbox as it is now.
        signIn(NetworkManager.getInstance()
                .weChatAccessToken(getString(R.string.wechat_app_id), getString(R.string.wechat_app_secret), code)
                .flatMap { NetworkManager.getInstance().weChatLogin(it.accessToken, it.openid, newsletter()) })
    }

    override fun onDestroy() {
        mCompositeDisposable.clear()
        // Only a manager created by a Facebook tap is unregistered.
        callbackManager?.let { LoginManager.getInstance().unregisterCallback(it) }
        super.onDestroy()
    }

    private fun setLoginMode(loginMode: Boolean) {
        isLoginMode = loginMode
        // Name, newsletter, age and terms exist only for sign-up and hide in login mode; the
        // forgot-password link does the reverse.
        val registerOnly = if (loginMode) View.GONE else View.VISIBLE
        listOf(viewHolder.nameEditText, viewHolder.newsletterCheckBox, viewHolder.ageCheckBox, viewHolder.termsCheckBox)
                .forEach { it.visibility = registerOnly }
        viewHolder.forgotPasswordText.visibility = if (loginMode) View.VISIBLE else View.GONE
        viewHolder.titleText.setText(if (loginMode) R.string.registration_title_login else R.string.registration_title_register)
        viewHolder.submitButton.setText(if (loginMode) R.string.registration_login_button else R.string.registration_register_button)
        viewHolder.switchModeText.setText(if (loginMode) R.string.registration_switch_to_register else R.string.registration_switch_to_login)
        // Switching clears any error left from the other mode.
        showError(null)
    }

    private fun newsletter() = viewHolder.newsletterCheckBox.isChecked

    private fun submit() {
        val email = viewHolder.emailEditText.text.toString().trim()
        val password = viewHolder.passwordEditText.text.toString()
        if (!checkInput(email, password)) return
        // An empty name is sent as null.
        val name = viewHolder.nameEditText.text.toString().trim().ifEmpty { null }
        // Only this path passes email and password, which marks the flow as an e-mail sign-in for
        // openNextScreen.
        signIn(if (isLoginMode) NetworkManager.getInstance().login(email, password)
               else NetworkManager.getInstance().registration(name, email, password, newsletter()), email, password)
    }

    /** Shows what is missing and returns false; age and terms count for sign-up only. */
    private fun checkInput(email: String, password: String): Boolean {
        // Each empty field gets its own error before the one shared message is shown.
        if (email.isEmpty()) viewHolder.emailEditText.error = getString(R.string.required_field)
        if (password.isEmpty()) viewHolder.passwordEditText.error = getString(R.string.required_field)
        if (email.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.registration_email_password_required))
            return false
        }
        // Login needs nothing more; for sign-up age is checked before terms, so at most one alert
        // shows per tap.
        if (isLoginMode) return true
        if (!viewHolder.ageCheckBox.isChecked) {
            showAlert(R.string.registration_age_title, R.string.registration_age_message, AgeAlertListener())
            return false
        }
        if (!viewHolder.termsCheckBox.isChecked) {
            showAlert(R.string.registration_terms_title, R.string.registration_terms_message, TermsAlertListener())
            return false
        }
        return true
    }

    private fun showAlert(title: Int, message: Int, listener: DialogInterface.OnClickListener) {
        // The alert's message also stays in the form's error line after the dialog closes.
        showError(getString(message))
        AlertDialog.Builder(mContext).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, listener).show()
    }

    private fun showError(message: String?) {
        viewHolder.errorText.text = message
        viewHolder.errorText.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    private fun signInWithGoogle() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestIdToken(getString(R.string.google_server_client_id)).build()
        // requestIdToken asks Google for an ID token issued for the given server client id; the
        // result comes back through googleSignIn.
        googleSignIn.launch(GoogleSignIn.getClient(requireActivity(), options).signInIntent)
    }

    private fun handleGoogleSignInResult(data: Intent?) {
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            // The ID token is sent when present, otherwise the server auth code; with neither an
            // error is shown.
            val token = account?.idToken ?: account?.serverAuthCode
            if (token != null) {
                signIn(NetworkManager.getInstance().googleLogin("application/json", token, newsletter()))
            } else {
                showError(getString(R.string.registration_social_failed))
            }
        } catch (e: ApiException) {
            showError(getString(R.string.registration_social_failed))
        }
    }

    private fun signInWithFacebook() {
        val manager = callbackManager ?: CallbackManager.Factory.create().also { callbackManager = it }
        LoginManager.getInstance().registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The Facebook access token string goes to the app's server, which returns the
                // LoginObject.
                signIn(NetworkManager.getInstance().facebookLogin("application/json", result.accessToken.token, newsletter()))
            }

            override fun onCancel() = showError(getString(R.string.registration_social_failed))

            // Facebook's own message is shown when it has one.
            override fun onError(error: FacebookException) =
                    showError(error.message ?: getString(R.string.registration_social_failed))
        })
        // Facebook's login screen answers through the activity's result registry into callbackManager
        LoginManager.getInstance().logInWithReadPermissions(this, manager, listOf("email", "public_profile"))
    }

    /** WeChat answers WXEntryActivity, which keeps the code; onResume picks it up. */
    private fun signInWithWeChat() {
        val appId = getString(R.string.wechat_app_id)
        val api = WXAPIFactory.createWXAPI(mContext, appId, true)
        api.registerApp(appId)
        // Without the WeChat app no request is sent.
        if (!api.isWXAppInstalled) {
            showError(getString(R.string.registration_wechat_not_installed))
            return
        }
        api.sendReq(SendAuth.Req().apply {
            // snsapi_userinfo asks for the user's profile; state comes back with WeChat's answer.
            scope = "snsapi_userinfo"
            state = "registration"
        })
    }

    /** Any of the sign-in calls: keeps the token, then fetches and stores the user. */
    private fun signIn(request: Observable<LoginObject>, email: String? = null, password: String? = null) {
        // Offline, the caller's Observable is never subscribed, so no request is made at all.
        if (HelperUtilities.getNetworkStatus(mContext) == "NETWORK_NO_CONNECTION") {
            HelperUtilities.noInternetAlert(mContext)
            return
        }
        // Overwritten on every attempt, so the fields always describe the current flow.
        this.email = email
        this.password = password
        showError(null)
        // handleSignInError and the verification dialog restore the window; every other ending
        // starts a new task instead.
        HelperUtilities.disableWindow(requireActivity(), viewHolder.progressBar)
        mCompositeDisposable.add(request
                .flatMap { loginObject ->
                    HelperUtilities.storeAuthToken(mContext, loginObject.token)
                    // The token must be stored first, because this call reads it back through
                    // getAuthToken; subscribeOn below puts both requests on an IO thread.
                    NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(mContext))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleGetSelfUserResponse, this::handleSignInError))
    }

    private fun handleGetSelfUserResponse(userData: UserData) {
        // The user is stored before the verification check, so it is in the database even while
        // the dialog waits.
        DatabaseUtilities.getInstance().setupUser(userData.user)
        user = userData.user
        val verificationToken = user?.verificationToken
        // A non-null verificationToken means the e-mail still needs confirming; the dialog gets
        // the code and the user's e-mail, else the typed one.
        if (verificationToken != null) {
            HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
            val fragment = EmailVerificationFragment.newInstance()
            fragment.arguments = bundleOf("verificationCode" to verificationToken, "email" to (user?.email ?: email))
            fragment.setCallback(this)
            // Not cancelable: the flow continues only through onEmailVerified.
            fragment.isCancelable = false
            fragment.show(childFragmentManager, "fragment_email_verification")
        } else {
            addStoredProduct()
        }
    }

    private fun handleSignInError(error: Throwable) {
        error.printStackTrace()
        HelperUtilities.restoreWindow(requireActivity(), viewHolder.progressBar)
        showServerError(error)
    }

    override fun onEmailVerified() {
        // Disabled again because the verification branch restored the window.
        HelperUtilities.disableWindow(requireActivity(), viewHolder.progressBar)
        addStoredProduct()
    }

    /** A tag scanned while logged out (ResultActivity, ResultFragment) joins the collection now. */
    private fun addStoredProduct() {
        // With no stored tag the flow goes straight on.
        if (!HelperUtilities.isThereRFID(mContext)) return openNextScreen()
        val rfid = HelperUtilities.getRFID(mContext).orEmpty()
        // Cleared before the request, so a failed add is not tried again on the next sign-in.
        HelperUtilities.clearThereRFID(mContext)
        // Success or failure, the user is fetched again so the stored user matches the server
        // after the add; a failure also shows the server's message.
        call(NetworkManager.getInstance().addProduct(HelperUtilities.getAuthToken(mContext), "application/json", rfid),
                { reloadUser() }, { showServerError(it); reloadUser() })
    }

    private fun reloadUser() {
        // If the refetch fails the next screen still opens, with the user from the first fetch.
        call(NetworkManager.getInstance().getSelfUser(HelperUtilities.getAuthToken(mContext)), {
            DatabaseUtilities.getInstance().setupUser(it.user)
            user = it.user
            openNextScreen()
        }, { openNextScreen() })
    }

    /**
     * Where the user journey leads (as PersonalInformationActivity decides), in a new task; the
     * personal information form goes on top of it when an e-mail account lacks birthday or country.
     */
    private fun openNextScreen() {
        // Only the two VIP journeys lead to the VIP shop; any other journey, or none, opens the
        // news feed.
        val fragment = when (AnalyticsHelper.getUserJourney()) {
            UserJourney.ONBOARDING_VIP_DISCOVER, UserJourney.VIP_BUY_NOW -> DrawerActivity.VIP_SHOP
            else -> DrawerActivity.NEWS_FEED
        }
        // CLEAR_TASK with NEW_TASK removes the sign-in screens from the back stack.
        val next = Intent(mContext, DrawerActivity::class.java).putExtra(DrawerActivity.FRAGMENT, fragment)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        val current = user
        // Example: an e-mail login whose user has a birthday but an empty country opens
        // DrawerActivity with PersonalInformationActivity on top, and back from the form returns
        // to DrawerActivity; social sign-ins never get the form because password is null.
        if (password != null && (current?.birthday.isNullOrEmpty() || current?.country.isNullOrEmpty())) {
            requireActivity().startActivities(arrayOf(next, Intent(mContext, PersonalInformationActivity::class.java)
                    .putExtra("email", current?.email ?: email).putExtra("password", password)))
        } else {
            startActivity(next)
        }
    }

    /** The "message" of the server's error body, else a generic text; in the form and as a toast. */
    private fun showServerError(error: Throwable) {
        // Only an HTTP error has a body; any other error, a body that is not JSON or one without a
        // message falls back to the generic text.
        val body = (error as? HttpException)?.response()?.errorBody()?.string()
        val message = runCatching { Gson().fromJson(body, ServerErrorResponse::class.java)?.message }.getOrNull()
                ?: getString(R.string.unknown_error_occurred_try_again_later)
        showError(message)
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Runs on IO, answers on the main thread and prints every error before the given handler;
     * joined to mCompositeDisposable so onDestroy cancels it.
     */
    private fun <T> call(request: Observable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        mCompositeDisposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { it.printStackTrace(); onError(it) }))
    }

    inner class ViewHolder(view: View) {
        internal val titleText: TextView = view.findViewById(R.id.registration_title)
        internal val nameEditText: EditText = view.findViewById(R.id.registration_name)
        internal val emailEditText: EditText = view.findViewById(R.id.registration_email)
        internal val passwordEditText: EditText = view.findViewById(R.id.registration_password)
        internal val newsletterCheckBox: CheckBox = view.findViewById(R.id.registration_newsletter)
        internal val ageCheckBox: CheckBox = view.findViewById(R.id.registration_age)
        internal val termsCheckBox: CheckBox = view.findViewById(R.id.registration_terms)
        internal val errorText: TextView = view.findViewById(R.id.registration_error)
        internal val submitButton: Button = view.findViewById(R.id.registration_submit)
        internal val forgotPasswordText: TextView = view.findViewById(R.id.registration_forgot_password)
        internal val switchModeText: TextView = view.findViewById(R.id.registration_switch_mode)
        internal val googleButton: Button = view.findViewById(R.id.registration_google)
        internal val facebookButton: Button = view.findViewById(R.id.registration_facebook)
        internal val weChatButton: Button = view.findViewById(R.id.registration_wechat)
        internal val progressBar: ProgressBar = view.findViewById(R.id.registration_progress)
    }
}
