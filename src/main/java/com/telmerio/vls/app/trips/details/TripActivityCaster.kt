package com.telmerio.vls.app.trips.details

import android.app.Activity

object TripActivityCaster {
    fun toTripActivity(activity: Activity): TripActivity {
        // Throws ClassCastException when the activity is not a TripActivity.
        return activity as TripActivity
    }
}
