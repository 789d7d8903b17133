package com.dalbetec.android.sevenfriday.Base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dalbetec.android.sevenfriday.util.LanguageManager

/**
 * Common base of the app's activities: each one runs in the language the user chose.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.setLocale(newBase))
    }
}
