/*
 * Shows a web page passed in the launching intent inside an embedded WebView, with a title bar and
 * an optional button row. onCreate binds the views with ButterKnife, applies the font, and closes
 * at once when the intent carries no extras. Otherwise it configures the WebView, turns the URL
 * extra into an authenticated URL through HelperUtilities and loads it. It then reads the button
 * flag and title from the same extras, keyed by the companion constants. Both the back and
 * try-again buttons leave the screen through the normal back handling.
 */
package com.dalbetec.android.sevenfriday.webview

import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class WebViewActivity : AppCompatActivity() {

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    @BindView(R.id.button_layout)
    lateinit var buttonLayout: View

    @BindView(R.id.try_again_button)
    lateinit var tryAgain: Button

    @BindView(R.id.back_button)
    lateinit var backButton: View

    @BindView(R.id.title)
    lateinit var title: TextView

    private fun initTypefaces() {
        val mediumTypeface = Typeface.createFromAsset(assets, "fonts/Gotham-Medium.otf")
        title.typeface = mediumTypeface
        tryAgain.typeface = mediumTypeface
    }

    @OnClick(R.id.back_button)
    fun onBackClicked() {
        onBackPressed()
    }

    @OnClick(R.id.try_again_button)
    fun onTryAgainClicked() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)
        // Binding must come before initTypefaces and any use of the lateinit views, which would
        // otherwise throw on access.
        ButterKnife.bind(this)

        initTypefaces()

        // Without extras there is nothing to load, so the activity closes before configuring the
        // WebView.
        if (intent.extras == null) {
            finish()
            return
        }

        val settings = webView.getSettings()
        settings.javaScriptEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Keeps page navigation inside this WebView instead of an external browser
        webView.webViewClient = object : WebViewClient() {}

        val url = intent?.extras?.getString(URL)
        url?.let {
            val authorised = HelperUtilities.provideAuthenticatedUrl(this, it)
            Log.d("WEB", "Load url: $it ")
            webView.loadUrl(authorised)
        }
        val buttonVisible = intent?.extras?.getBoolean(BUTTON_VISIBLE)
        // getBoolean returns false when the key is absent, so the button row is hidden by default.
        if (buttonVisible!!) { buttonLayout.visibility = View.VISIBLE } else { buttonLayout.visibility = View.GONE }
        title.text = intent?.extras?.getString(TITLE)

    }

    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"
        const val BUTTON_VISIBLE = "BUTTON_VISIBLE"
    }

}
