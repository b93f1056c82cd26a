/*
 * Hosts the logging settings screen by putting a new LoggingSettingsFragment into the window's
 * content area each time the activity is created.
 */
package com.telmerio.vls.app.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.logging.LoggingSettingsFragment

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LoggingSettingsFragment()).commit()
    }
}
