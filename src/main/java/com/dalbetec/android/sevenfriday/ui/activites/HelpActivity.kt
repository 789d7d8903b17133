/*
 * Shows the help layout under a toolbar whose title is set to the help string in white Gotham
 * Bold, with an up arrow that goes back. onCreate sets the layout before building ViewHolder,
 * since its fields look up views at construction, and then configures the toolbar.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R

class HelpActivity : BaseActivity() {
    private lateinit var viewHolder: ViewHolder

    inner class ViewHolder{
        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
        internal val appToolbarTitle: TextView = findViewById(R.id.app_toolbar_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        viewHolder = ViewHolder()

        initializeToolbar()

        initializeUIElements()
    }

    private fun initializeToolbar(){

        setSupportActionBar(viewHolder.appToolbar)
        // Hides the action bar's own title so only the custom TextView shows it.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.appToolbarTitle.setTextColor(resources.getColor(R.color.full_white))
        // The up arrow calls onBackPressed, so it behaves like the back key rather than navigating
        // to a parent screen.
        viewHolder.appToolbar.setNavigationOnClickListener{
            onBackPressed()
        }

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The font is loaded from assets on each creation; the path must match a bundled file.
        val myTypeface = Typeface.createFromAsset(assets, "fonts/Gotham-Bold.otf")
        viewHolder.appToolbarTitle.typeface = myTypeface
        viewHolder.appToolbarTitle.text = getString(R.string.help_title)

    }

    private fun initializeUIElements(){

    }
}
