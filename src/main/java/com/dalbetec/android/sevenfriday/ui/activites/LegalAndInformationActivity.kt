package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.fragments.LegalAndInformationFragment

/**
 * Hosts LegalAndInformationFragment below a toolbar with a back arrow.
 */
class LegalAndInformationActivity : AppCompatActivity() {

    private lateinit var viewHolder: ViewHolder
    ////////////////////////////////////////////////
    /// Private helper functions

    private fun initializeToolbar() {
        // Set the support Action bar and hides the default toolbar title
        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // set custom toolbar unClicked and set the drawable on the toolbar
        viewHolder.appToolbar.setNavigationOnClickListener { onBackPressed() }
        // show the home button
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // enable a back button as Home
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewHolder.appToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
    }


    ////////////////////////////////////////////////
    /// overridden Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before ViewHolder, whose properties look up views from this layout.
        setContentView(R.layout.activity_legal_and_information)
        // instantiate the view holder
        viewHolder = ViewHolder()
        // setup the toolbar before the fragment
        initializeToolbar()
        // launch the Fragment
        if (savedInstanceState == null) {
            // Only on first creation: after recreation the fragment manager restores the existing
            // fragment, and adding another would stack a duplicate.
            supportFragmentManager.beginTransaction()
                .add(R.id.frameLayoutLegalAndInfoContainer, LegalAndInformationFragment())
                .commit()
        }
    }

    inner class ViewHolder {
        internal val appToolbar = findViewById<Toolbar>(R.id.app_toolbar)
        internal val appToolbarTitle = findViewById<TextView>(R.id.toolbar_title_textView)
    }
}
