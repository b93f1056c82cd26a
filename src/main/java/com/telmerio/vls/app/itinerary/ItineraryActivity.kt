/*
 * Hosts the itinerary layout through its view binding, with back navigation enabled; handleIntent
 * ignores any extras, so launch data has no effect on the screen.
 */
package com.telmerio.vls.app.itinerary

import android.os.Bundle
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.databinding.ActivityItineraryBinding

class ItineraryActivity : BaseActivity() {

    override val isBackEnabled = true

    override fun handleIntent(extras: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = ActivityItineraryBinding.inflate(layoutInflater)
        setContentView(contentView.root)
    }


}
