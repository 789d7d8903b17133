package com.dalbetec.android.sevenfriday

import android.app.Application
import com.facebook.FacebookSdk
import com.dalbetec.android.sevenfriday.db.RealmMigrations
import com.dalbetec.android.sevenfriday.util.LanguageManager
import com.dalbetec.android.sevenfriday.util.SFPreferenceManager
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Sets up what every screen needs: the database with its migrations, the preferences, the chosen
 * language and the Facebook SDK (logout, sharing and sign-in use it).
 */
class SevenFridayApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
        Realm.setDefaultConfiguration(
            RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(RealmMigrations())
                .build()
        )
        SFPreferenceManager.initalize(this)
        LanguageManager.setLocale(this)
        // Library manifests are not merged here, so the SDK's init provider doesn't run it.
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
    }

    companion object {
        /** RealmMigrations steps through versions 0, 1 and 2; the current schema follows them. */
        const val SCHEMA_VERSION = 3L
    }
}
