/*
 * Hosts the station events screen: it inflates the layout, installs the layout's toolbar as the
 * action bar with an up arrow and a background drawable, and finishes itself when that arrow is
 * tapped.
 */
package com.telmerio.vls.app.stationevents

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import com.telmerio.vls.vilnius.R
import kotlinx.android.synthetic.main.activity_station_events.*

internal class StationEventsActivity : GetAlerts() {
    override val isUpEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_station_events)
        setSupportActionBar(toolbar)
        val drawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        // The cast throws when no support action bar exists, so this must come after
        // setSupportActionBar.
        val actionBar = supportActionBar as ActionBar
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setBackgroundDrawable(drawable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reports android.R.id.home; returning true marks the tap as handled, and any
        // other item goes to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onSetup(savedInstanceState: Bundle?) {
        // nothing
    }
}
