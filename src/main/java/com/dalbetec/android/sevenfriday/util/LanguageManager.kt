/*
 * Keeps the chosen language code in SFPreferenceManager under "language_code", defaulting to EN,
 * and applies it to contexts. setLocale reads the stored code and builds a context from it.
 * setNewLocale stores the code first, then applies it. Codes other than EN and ZH get the English
 * display name.
 */
package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.dalbetec.android.sevenfriday.R
import java.util.Locale

object LanguageManager {

    /**
     * These are vars, so reassigning them changes code() and the matches in
     * getCurrentLanguageDisplayName.
     */
    var EN = "en"
    var ZH = "zh"

    enum class Language {
        ENGLISH,
        CHINESE;

        fun code(): String {
            return when (this) {
                ENGLISH -> EN
                CHINESE -> ZH
                else -> EN
            }
        }

        fun displayName(): Int {
            return when (this) {
                ENGLISH -> R.string.english
                CHINESE -> R.string.chinese
                else -> R.string.english
            }
        }
    }

    val availableLanguages = arrayOf(Language.ENGLISH, Language.CHINESE)

    fun getCurrentLanguage(): String? =
        SFPreferenceManager.getValue("language_code", EN)


    fun getCurrentLanguageDisplayName(context: Context): String? =
        context.getString(
            when (SFPreferenceManager.getValue("language_code", EN)) {
                Language.ENGLISH.code() -> R.string.english
                Language.CHINESE.code() -> R.string.chinese
                else -> R.string.english
            }
        )


    fun setLocale(context: Context?): Context =
        updateResources(context!!, SFPreferenceManager.getValue("language_code", EN)!!)

    fun setNewLocale(context: Context, language: String) {
        SFPreferenceManager.setValue("language_code", language)
        updateResources(context, language)
    }


    fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        // Sets the process-wide default, which Formatter's Locale.getDefault() calls also pick up.
        Locale.setDefault(locale)

        val res = context.resources
        val config = Configuration(res.configuration)

        // From API 24 the locale is set as a LocaleList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            config.setLocale(locale)
        }

        // Returns a new context built from the copied configuration; the passed context's own
        // resources keep their old configuration.
        return context.createConfigurationContext(config)
    }
}
