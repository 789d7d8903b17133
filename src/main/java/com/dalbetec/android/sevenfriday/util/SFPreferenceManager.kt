package com.dalbetec.android.sevenfriday.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SFPreferenceManager {
    /**
     * initalize must run before getValue or setValue, or the !! dereferences throw.
     */
    var prefs: SharedPreferences? = null
    fun initalize(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /// <summary>
    /// Will get the application setting values.
    /// </summary>
    /// <typeparam name="T">Setting value type</typeparam>
    /// <param name="key">key of the setting value.</param>
    /// <returns>The setting value</returns>
    inline fun <reified T> getValue(key: String, defaultValue: T? = null):T? {
        // Without a default, Int, Float and Long read as -1, Boolean as false and String as null.
        // Any other T throws.
        var returnAny = when (T::class) {
            String::class -> prefs!!.getString(key, defaultValue as? String)

            Int::class -> prefs!!.getInt(key, (defaultValue as? Int) ?: -1)
            Boolean::class -> prefs!!.getBoolean(key, (defaultValue as? Boolean) ?: false)
            Float::class -> prefs!!.getFloat(key, (defaultValue as? Float) ?: -1f)
            Long::class -> prefs!!.getLong(key, (defaultValue as? Long) ?: -1)
            else -> {
                throw UnsupportedOperationException("Not yet implemented")
            }
        }

        return returnAny as T?
    }

    /// <summary>
    /// Will set the application setting values.
    /// </summary>
    /// <param name="key">key of the setting value.</param>
    /// <param name="value">value of the setting value.</param>
    fun setValue(key: String?, value: Any?) {
        when (value) {
            // A null value goes through putString, whatever type the key held before.
            null, is String -> {
                // Each call writes through its own editor with apply(), which persists
                // asynchronously.
                prefs!!.edit().putString(key, value as String?).apply()
            }
            is Int -> {
                prefs!!.edit().putInt(key, value).apply()
            }
            is Boolean -> {
                prefs!!.edit().putBoolean(key, value).apply()
            }
            is Float -> {
                prefs!!.edit().putFloat(key, value).apply()
            }
            is Long -> {
                prefs!!.edit().putLong(key, value).apply()
            }
            else -> {
                throw UnsupportedOperationException("Not yet implemented : $value")
            }
        }
    }

}
