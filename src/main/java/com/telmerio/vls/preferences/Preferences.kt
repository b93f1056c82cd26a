/*
 * Reads and writes booleans in the Context's default shared preferences; apply updates memory at
 * once, so getPreference sees a new value immediately.
 */
package com.telmerio.vls.preferences

import android.content.Context
import androidx.preference.PreferenceManager

fun Context.putPreference(key: String, value: Boolean) {
    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, value).apply()
}

fun Context.getPreference(key: String, default: Boolean): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, default)
