/*
 * Shows a prompt asking the user to turn on location: the activate button opens the system
 * location settings and closes the prompt, while the cancel button only closes it.
 */
package com.telmerio.vls.app.permissions

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import navigation.ActivityStarter

class ActivateGPSActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_gps)

        findViewById<LinearLayout>(ViewIds.activateButton).setOnClickListener { v ->
            openLocationSettings(v)
        }
        findViewById<TextView>(ViewIds.cancelButton).setOnClickListener { v ->
            closeOnClick(v)
        }
    }

    private fun openLocationSettings(view: View) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        ActivityStarter.startActivity(this, intent)
        // Finishing right after the launch means returning from settings lands on the previous
        // screen, not on this prompt again.
        finish()
    }

    private fun closeOnClick(view: View) {
        finish()
    }

    /**
     * Every close path goes through here, so the fade transition plays both after cancel and after
     * opening settings.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out)
    }
}
