/*
 * Shows an about screen: the toolbar becomes the action bar with its title and title image hidden,
 * a back image closes the screen, and on first creation AboutUpo7fPagerFragment is placed into
 * fragmentHolder. ViewHolder looks up its views when constructed, so it is created only after
 * setContentView.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.fragments.AboutUpo7fPagerFragment

class AboutUpo7fActivity : AppCompatActivity() {


    lateinit var viewHolder: ViewHolder

    /**
     * Inner class, so findViewById resolves against this activity's content set in onCreate.
     */
    inner class ViewHolder {
        internal val aboutToolbar: Toolbar = findViewById(R.id.about_toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_upo7f)

        viewHolder = ViewHolder()


        setSupportActionBar(viewHolder.aboutToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewHolder.aboutToolbar.findViewById<ImageView>(R.id.home_title_image).visibility = View.GONE


        viewHolder.aboutToolbar.findViewById<AppCompatImageView>(R.id.imageViewBack).setOnClickListener {
            // Calls the activity's back handling directly, so tapping the image acts like the
            // system back key.
            super.onBackPressed()
        }

        getRoadmapData()

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            startPagerFragment()
        }

    }

    private fun getRoadmapData() {
    }



    private fun startPagerFragment() {

        val fragment = AboutUpo7fPagerFragment()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragmentHolder, fragment).commit()

    }


}
