package com.telmerio.vls.app.station

import android.app.Activity

object StationActivityProvider {
    /**
     * Throws ClassCastException if the activity is not a StationActivity.
     */
    fun provideStationActivity(activity: Activity): StationActivity = activity as StationActivity
}
