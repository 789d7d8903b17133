package com.dalbetec.android.sevenfriday.ui.activites

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.dalbetec.android.sevenfriday.Base.BaseActivity
import com.dalbetec.android.sevenfriday.R
import com.dalbetec.android.sevenfriday.ui.registration.RegistrationFragment

/**
 * Sign-up / log-in as a screen of its own (ResultActivity, SelectShopLocationFragment): fills
 * ProfileActivity's layout with RegistrationFragment.
 */
class RegisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        val appToolbar: Toolbar = findViewById(R.id.app_toolbar)
        setSupportActionBar(appToolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up closes this activity, back to the screen that asked for sign-in.
        appToolbar.setNavigationOnClickListener { finish() }

        // After a configuration change the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frameLayoutProfile, RegistrationFragment()).commit()
        }
    }
}
