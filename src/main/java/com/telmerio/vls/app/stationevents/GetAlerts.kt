package com.telmerio.vls.app.stationevents

import android.os.Bundle
import android.view.MenuItem
import com.telmerio.vls.app.base.BaseActivity

/**
 * Base of the station events screen: [onSetup] runs once the activity is created, and with
 * [isUpEnabled] the action bar's up arrow closes the screen.
 */
internal abstract class GetAlerts : BaseActivity() {

    /** Whether this base shows and handles the action bar's up arrow */
    abstract val isUpEnabled: Boolean

    abstract fun onSetup(savedInstanceState: Bundle?)

    /** The events list reads the launching extras itself */
    override fun handleIntent(data: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSetup(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isUpEnabled) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isUpEnabled && item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
