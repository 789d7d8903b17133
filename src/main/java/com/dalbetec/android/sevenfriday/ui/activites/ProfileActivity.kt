/*
 * Hosts the profile area. After inflating the layout and setting up the toolbar, it places a
 * single fragment into frameLayoutProfile based on whether HelperUtilities reports a logged-in
 * user. A logged-in user sees the user collection and anyone else sees registration. The toolbar's
 * up arrow simply finishes the activity.
 */
package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.fragments.UserCollectionFragment
import com.dalbetec.android.sevenfriday.ui.registration.RegistrationFragment
import com.dalbetec.android.sevenfriday.util.HelperUtilities

class ProfileActivity : AppCompatActivity() {

    private lateinit var viewHolder: ViewHolder

    /**
     * Resolves the toolbar at construction, so it is created only after setContentView in
     * onCreate.
     */
    inner class ViewHolder {

        internal val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
    }

    private fun initializeToolbar() {

        setSupportActionBar(viewHolder.appToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewHolder.appToolbar.setNavigationOnClickListener {

            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        viewHolder = ViewHolder()

        initializeToolbar()

        val fragment: Fragment

        // choose fragment depending on login state
        if (HelperUtilities.checkIfLoggedIn()) {

            fragment = UserCollectionFragment() // profile page
        } else {

            fragment = RegistrationFragment()
        }

        // replace swaps out whatever fragment the container already holds, including one restored
        // after recreation, so the login check is applied afresh on every onCreate.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayoutProfile, fragment).commit()
    }
}
