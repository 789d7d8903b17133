/*
 * Shows a retailer finder web page in a WebView under a styled toolbar. onCreate sets the layout,
 * builds ViewHolder, sets up the toolbar, then loads the page only when HelperUtilities reports a
 * connection, otherwise showing a no-internet alert. ViewHolder fetches views at construction, so
 * setContentView must come first.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.graphics.Typeface
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class FindRetailerActivity : BaseActivity() {

    private lateinit var viewHolder: ViewHolder

    inner class ViewHolder {
        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
        internal val appToolbarTitle: TextView = findViewById(R.id.app_toolbar_title)
        internal val mWebView: WebView = findViewById(R.id.retailer_web_view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_retailer)

        viewHolder = ViewHolder()

        initializeToolbar()

        initializeUIElements()
    }

    private fun initializeToolbar() {

        setSupportActionBar(viewHolder.appToolbar)
        // The action bar title is hidden so the custom TextView carries the title instead.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The font is read from the app's assets each time the screen opens, so this path must
        // match a bundled file.
        val myTypeface = Typeface.createFromAsset(assets, "fonts/Gotham-Bold.otf")
        viewHolder.appToolbarTitle.typeface = myTypeface
        viewHolder.appToolbarTitle.text = getString(R.string.find_retailer_title)

    }

    private fun initializeUIElements() {

        // Only the exact status string NETWORK_NO_CONNECTION blocks loading; any other value is
        // treated as connected.
        if (HelperUtilities.getNetworkStatus(this) != "NETWORK_NO_CONNECTION") {
            val webSettings = viewHolder.mWebView.getSettings()
            webSettings.javaScriptEnabled = true
            // Returning true after loading the URL keeps every link inside this WebView rather
            // than handing it to an external browser.
            viewHolder.mWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url != null && view != null) {
                        view.loadUrl(url)
                    }
                    // Also returns true when url or view is null, so such navigations are simply
                    // dropped.
                    return true
                }
            }
            viewHolder.mWebView.loadUrl("https://www.watchmaker.example/storefinder/finder.aspx")
        } else {
            HelperUtilities.noInternetAlert(this)
        }
    }
}
