/*
 * Hosts a NewPostShareFragment in fragmentHolder, passing on the thumbnailUrl extra from the
 * launching intent, next to a navigation host whose bottom bar starts hidden. onCreate inflates
 * the layout, builds the ViewHolder, installs share_toolbar as the support action bar and looks up
 * the nav controller. It then adds the fragment on first creation only and wires up the bottom
 * navigation and the action bar. A destination listener switches between a dark style (action bar
 * shown, black status bar) and a light style (action bar hidden, white status bar). Both styling
 * helpers use the action bar's visibility as their shared state.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.fragments.NewPostShareFragment

class NewPostShareActivity : BaseActivity() {

    /**
     * Null when the intent has no such extra; the fragment then gets no arguments.
     */
    private var thumbnailUrl: String? = null

    /**
     * Assigned in onCreate before setUpBottomBar reads it.
     */
    private lateinit var navigationController: NavController
    // Init View holder
    private lateinit var viewHolder: ViewHolder


    private fun initializeBottomNavigation() {

        //remove by default the bottom navigation
        viewHolder.bottomNavigation.visibility = View.GONE

        // Ties menu item ids to destinations of the same id, so taps on the hidden bar would
        // navigate.
        NavigationUI.setupWithNavController(
            viewHolder.bottomNavigation,
            findNavController(R.id.nav_host_fragment)
        )

        viewHolder.bottomNavigation.selectedItemId = R.id.nav_dummy

        // The three verify destinations get the light style and every other listed destination
        // gets the dark one. Destinations not listed leave the bars exactly as they were.
        findNavController(R.id.nav_host_fragment).addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.nav_my_account -> {
                    setDarkStatusBar()
                }

                R.id.nav_photo_gallery -> {
                    setDarkStatusBar()
                }

                R.id.nav_verify -> {
                    setLightStatus()
                }
                R.id.nav_verify_bluetooth -> {
                    setLightStatus()
                }
                R.id.nav_verify_nfc -> {
                    setLightStatus()
                }

                R.id.nav_my_collection -> {
                    setDarkStatusBar()
                }

                R.id.nav_newsfeed -> {
                    setDarkStatusBar()
                }

                R.id.nav_registration -> {
                    setDarkStatusBar()
                }

                R.id.nav_result -> {
                    setDarkStatusBar()
                }

                R.id.nav_retailer -> {
                    setDarkStatusBar()
                }

                R.id.nav_settings -> {
                    setDarkStatusBar()
                }

                R.id.nav_shop -> {
                    setDarkStatusBar()
                }

                R.id.nav_user -> {
                    setDarkStatusBar()
                }

                R.id.nav_vip_shop -> {
                    setDarkStatusBar()
                }
            }
        }
    }

    /**
     * Acts only while the action bar is hidden, so it does work once per switch away from a light
     * destination, and repeated dark destinations do nothing. supportActionBar must already be
     * set, which onCreate does; otherwise !! throws.
     */
    private fun setDarkStatusBar() {
        if (!supportActionBar!!.isShowing) {
            supportActionBar?.show()
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and statusBarColor styling need API 23; older
            // devices only get the action bar shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = this.window
                // xor flips the light-status flag. After setLightStatus has set it, this clears
                // it, so the icons draw light again over black.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = ContextCompat.getColor(this, R.color.full_black)
            }
        }
    }

    private fun setLightStatus() {
        // The mirror of setDarkStatusBar: it acts only while the bar is showing, so consecutive
        // verify destinations restyle once.
        if (supportActionBar!!.isShowing) {
            supportActionBar?.hide()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = this.window
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = android.graphics.Color.WHITE
            }
        }
    }

    /**
     * Destinations in this set count as top level, so the action bar shows no up arrow there. Any
     * other destination gets an up arrow driven by navigationController.
     */
    private fun setUpBottomBar() {
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_newsfeed, R.id.nav_vip_shop, R.id.nav_shop, R.id.nav_verify,
                R.id.nav_user, R.id.nav_posts, R.id.nav_content_locked
            )
        )

        NavigationUI.setupActionBarWithNavController(
            this,
            navigationController,
            appBarConfiguration
        )
    }

    private fun startDetailFragment() {
        val mFragment = NewPostShareFragment()
        if (thumbnailUrl != null) {
            val bundle = Bundle()
            // Same key as the intent extra read in onCreate.
            bundle.putString("thumbnailUrl", thumbnailUrl)
            mFragment.arguments = bundle
        }

        supportFragmentManager.beginTransaction().add(
            R.id.fragmentHolder, mFragment
        ).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail)
        viewHolder = ViewHolder()

        setSupportActionBar(viewHolder.shareToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        navigationController = findNavController(R.id.nav_host_fragment)
        viewHolder.shareToolbar.findViewById<AppCompatImageView>(R.id.imageViewBack)
            .setOnClickListener { super.onBackPressed() }

        thumbnailUrl = intent.getStringExtra("thumbnailUrl")
        // On recreation the fragment manager restores the earlier fragment, and adding another
        // here would stack a second copy in fragmentHolder.
        if (savedInstanceState == null) {
            startDetailFragment()
        }
        // These run on every creation, including recreation, since view wiring is not restored
        // with saved state.
        initializeBottomNavigation()
        setUpBottomBar()
    }

    inner class ViewHolder {
        internal val shareToolbar = findViewById<Toolbar>(R.id.share_toolbar)
        /**
         * Hidden at start by initializeBottomNavigation.
         */
        internal var bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
    }
}
