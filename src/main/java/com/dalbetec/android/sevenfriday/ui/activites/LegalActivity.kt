/*
 * Shows a PDF from the app's assets, named by the privacy_file string resource, inside a PDFView
 * under a custom toolbar with a back arrow. onCreate builds the ViewHolder after setContentView,
 * then sets up the toolbar, then starts loading the PDF. The activity registers itself as both the
 * load listener and the page-change listener. Each page change updates pageNumber and the window
 * title, and load completion walks the document's bookmark tree.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.shockwave.pdfium.PdfDocument

class LegalActivity : BaseActivity(), OnLoadCompleteListener, OnPageChangeListener {


    private lateinit var pdfFileName: String
    /**
     * Zero-based page handed to defaultPage when a document loads; onPageChanged keeps it current.
     */
    private var pageNumber = 0
    /**
     * Must be created only after setContentView, because its fields call findViewById when the
     * holder is constructed.
     */
    private lateinit var viewHolder: ViewHolder

    private fun displayFromAsset(assetFileName: String) {
        pdfFileName = assetFileName
        // None of these settings apply until load(). Swiping is vertical, and this activity
        // receives both the onLoad and onPageChange callbacks.
        viewHolder.pdfView.fromAsset(assetFileName)
            .defaultPage(pageNumber)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .onPageChange(this)
            .enableAnnotationRendering(true)
            .onLoad(this)
            .scrollHandle(DefaultScrollHandle(this))
            .load()
    }

    private fun initializeToolbar() {
        // Set the support Action bar and hides the default toolbar title
        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbarTitle.setTextColor(resources.getColor(R.color.full_white))

        // set custom toolbar unClicked and set the drawable on the toolbar
        viewHolder.appToolbar.setNavigationOnClickListener { onBackPressed() }
        viewHolder.appToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
        // show the home button
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // enable a back button as Home
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Builds the bold typeface from assets/fonts on each call; createFromAsset throws if that
        // file is not in the assets.
        val typeFace: Typeface =
            Typeface.createFromAsset(assets, "fonts/Gotham-Bold.otf")
        viewHolder.appToolbarTitle.typeface = typeFace
        // set the custom title on the appToolbar from strings resources
        viewHolder.appToolbarTitle.text = getString(R.string.legal_title)
    }

    // display the privacy PDF from the assets
    private fun initializeUIElements() {
        // The asset path also becomes pdfFileName, which is the name shown in the page title.
        val privacyPdfFile: String = getString(R.string.privacy_file)
        displayFromAsset(privacyPdfFile)
    }

    /**
     * Recurses depth first into every bookmark that has children, adding one dash to sep for each
     * level down; bookmarks without children are not visited further.
     */
    private fun printBookmarksTree(tree: List<PdfDocument.Bookmark>, sep: String) {
        for (b in tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.children, "$sep-")
            }
        }
    }

    ////////////////////
    // Override Lifecycle
    ////////////////////

    override fun loadComplete(nbPages: Int) {
        viewHolder.pdfView.documentMeta
        // The table of contents is read here because the document is fully opened only once this
        // callback fires.
        printBookmarksTree(viewHolder.pdfView.tableOfContents, "-")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewHolder below depends on this layout being inflated first.
        setContentView(R.layout.activity_legal)
        // initialize view holder
        viewHolder = ViewHolder()
        // initialize the toolbar before the UI
        initializeToolbar()
        // initialize the UI elements
        initializeUIElements()
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
        // page is zero-based, so the second page of a 12-page "privacy.pdf" shows as "privacy.pdf
        // 2 / 12".
        val titleOnScreen = String.format("%s %s / %s", pdfFileName, page + 1, pageCount)
        this.title = titleOnScreen.toString()
    }

    inner class ViewHolder {
        /**
         * Each field is looked up once, when the holder is constructed, and then reused.
         */
        internal val appToolbar = findViewById<Toolbar>(R.id.app_toolbar)
        internal val appToolbarTitle = findViewById<TextView>(R.id.toolbar_title_textView)
        internal val pdfView = findViewById<PDFView>(R.id.legal_pdfView)
    }
}
