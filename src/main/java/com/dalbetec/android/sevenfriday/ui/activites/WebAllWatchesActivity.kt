package com.dalbetec.android.sevenfriday.ui.activites

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.db.realm.User
import com.dalbetec.android.sevenfriday.util.HelperUtilities
import io.realm.Realm

class WebAllWatchesActivity : BaseActivity() {

    private lateinit var viewHolder: ViewHolder

    private lateinit var url: String


    /**
     * Views are looked up at construction, so the holder is created right after setContentView.
     */
    inner class ViewHolder {
        internal val mWebView: WebView = findViewById(R.id.retailer_web_view) as WebView
        internal val webViewBackButton = findViewById(R.id.web_view_back_button) as Button
    }


    private fun initializeToolbar() {
        val toolbar = supportActionBar
        toolbar?.show()
    }

    private fun initializeUIElements() {
        val context = this
        // The status is compared as a string, and only the exact value NETWORK_NO_CONNECTION
        // counts as offline.
        val noConnection = HelperUtilities.getNetworkStatus(context) == "NETWORK_NO_CONNECTION"
        if (!noConnection) {
            val webView = viewHolder.mWebView
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true

            webView.webChromeClient = object : WebChromeClient() {}

            webView.webViewClient = object : WebViewClient() {


                // Always returns true, so the system never hands a link to another app; ordinary
                // links are loaded into this same view instead.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Log.d("TAG", "URL : $url")
                    url?.let {
                        if (isExceptionUrlScheme(it)) {
                            // schemes the web view cannot load are not followed
                            return true
                        } else {
                            view?.loadUrl(it);
                        }
                    }

                    return true;
                }
            }

            if (url.isNotEmpty()) {
                webView.loadUrl(url)
            }

            // Each press steps back one page in the web history; once there is none, the
            // activity's normal back handling runs.
            viewHolder.webViewBackButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (viewHolder.mWebView.canGoBack()) {
                        viewHolder.mWebView.goBack()
                    } else {
                        onBackPressed()
                    }
                }
            })

        } else {
            HelperUtilities.noInternetAlert(context)
        }
    }

    private fun isExceptionUrlScheme(url: String): Boolean {
        return url.startsWith("fb://")
                || url.startsWith("snapchat://")
    }

    fun getFacebookUrl(url: String): String {
        return "https://www.facebook.com/${url.replace("fb://", "")}"
    }

    /**
     * getPackageInfo throws when the named package is not installed, so the catch returns an
     * intent for the web address built the same way as in getFacebookUrl; otherwise the url is
     * opened as given.
     */
    fun getOpenFacebookIntent(context: Context, url: String): Intent? {
        Log.d("TAG", "URL: $url")
        return try {
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } catch (e: Exception) {
            e.printStackTrace()
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/${url.replace("fb://", "")}"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_all_watches)

        viewHolder = ViewHolder()


        val extras = intent.extras
        if (extras != null) {
            url = extras.getString("url")!!

            if (url.substringAfter("?") == "autofill") {
                val realm = Realm.getDefaultInstance()
                var user = realm.where(User::class.java).findFirst()
                if (user?.name != null) {
                    // Uri.encode escapes spaces and reserved characters, so a value such as a city
                    // name containing a space cannot break the query string.
                    url = "$url&name=${Uri.encode(user.name.toString())}"
                }

                if (user?.email != null) {
                    url = "$url&email=${Uri.encode(user.email.toString())}"
                }

                if (user?.city != null) {
                    url = "$url&city=${Uri.encode(user.city.toString())}"
                }

                if (user?.zipCode != null) {
                    url = "$url&zip=${Uri.encode(user.zipCode.toString())}"
                }

                if (user?.phone != null) {
                    url = "$url&phone=${Uri.encode(user.phone.toString())}"
                }

                if (user?.id != null) {
                    url = "$url&user_id=${Uri.encode(user.id.toString())}"
                }
                // This local Realm is closed once the url is built, and nothing read from it is
                // used afterwards.
                realm.close()
                Log.d("MYURL", url)

            }

        }
        initializeToolbar()
        initializeUIElements()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

}
