/*
 * Shows the privacy policy screen. onCreate inflates the layout, builds the ViewHolder, then sets
 * up the toolbar, the agree button and the web view, which loads the policy page and keeps link
 * navigation inside itself. Tapping agree returns RESULT_OK with a boolean "agreed" extra to the
 * caller and closes the screen. The class also serves as the PDF view's load and page-change
 * listener, keeping the current page in pageNumber and showing it in the title.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.dalbetec.android.sevenfriday.R
import com.shockwave.pdfium.PdfDocument.Bookmark

class PrivacyActivity : AppCompatActivity(), OnLoadCompleteListener, OnPageChangeListener {

    /**
     * Zero-based page index; it is the starting page passed to defaultPage and is updated by
     * onPageChanged.
     */
    private var pageNumber: Int = 0
    private lateinit var pdfFileName: String

    /**
     * Assigned in onCreate right after setContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewHolder: ViewHolder

    /**
     * Looks up every view once when constructed, so it must be created only after setContentView,
     * otherwise findViewById finds nothing for these non-null properties.
     */
    inner class ViewHolder {

        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
        internal val appToolbarTitle: TextView = findViewById(R.id.app_toolbar_title)
        internal val pdfView: PDFView = findViewById(R.id.privacy_pdfView)
        internal val agreeButton: Button = findViewById(R.id.agree_button)
        internal val webView: WebView = findViewById(R.id.privacy_webView)
    }

    /**
     * Stores the asset name for the page title, then sets up vertical swiping from pageNumber and
     * registers this activity for page-change and load callbacks before load starts rendering.
     */
    private fun displayFromAsset(assetFileName: String) {

        this.pdfFileName = assetFileName
        viewHolder.pdfView.fromAsset(pdfFileName)
                .defaultPage(pageNumber)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(DefaultScrollHandle(this))
                .load()
    }

    /**
     * Hides the action bar's own title in favour of the custom title TextView, and makes the
     * navigation arrow behave like the back button.
     */
    private fun initializeToolbar() {

        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbarTitle.setTextColor( resources.getColor(  R.color.full_white ) )
        viewHolder.appToolbar.setNavigationOnClickListener {

            onBackPressed()
        }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Read from the app assets each time this runs; a missing font file makes createFromAsset
        // throw.
        val typeface: Typeface = Typeface.createFromAsset(assets, "fonts/Gotham-Bold.otf")
        viewHolder.appToolbarTitle.typeface = typeface

        viewHolder.appToolbarTitle.text = getString(R.string.privacy_policy)
    }

    private fun initializeUIElements() {

        // RESULT_OK with agreed set to true is the only result this screen sets, and the caller
        // receives it in its activity result callback.
        viewHolder.agreeButton.setOnClickListener(View.OnClickListener {

            val intent = Intent()
            intent.putExtra("agreed", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })

        setWebview()
    }

    /**
     * Walks the bookmark tree depth-first, adding one dash to sep per level, so "-" at the top
     * becomes "--" for children.
     */
    private fun printBookmarksTree(tree: List<Bookmark>, sep: String) {

        for (b in tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    /**
     * page is zero-based, so page 0 of a 5-page file shows as "name 1 / 5".
     */
    override fun onPageChanged(page: Int, pageCount: Int) {

        pageNumber = page
        title = String.format("%s %s / %s", pdfFileName, page + 1, pageCount)
    }

    private fun setWebview() {

        val webView = viewHolder.webView
        webView.settings.javaScriptEnabled = true
        // Loading the URL in the same view and returning true keeps followed links inside this web
        // view instead of handing them to another app.
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                view?.loadUrl(request?.url.toString())
                return true
            }
        }

        webView.webChromeClient = object : WebChromeClient() {}
        webView.loadUrl("https://www.watchmaker.example/policies/privacy-policy")
    }

    /**
     * Called by the PDF view once the document has loaded; nbPages is not used here.
     */
    override fun loadComplete(nbPages: Int) {
        viewHolder.pdfView.documentMeta

        printBookmarksTree(viewHolder.pdfView.tableOfContents, "-")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)

        // Must come after setContentView because ViewHolder resolves its views on construction.
        viewHolder = ViewHolder()

        initializeToolbar()
        initializeUIElements()
    }
}
