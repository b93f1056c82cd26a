package com.telmerio.vls.app.stationevents

import androidx.fragment.app.Fragment

object StationEventsFragmentCaster {

    fun castToStationEventsFragment(fragment: Fragment): StationEventsFragment {
        // Throws ClassCastException for any other fragment type.
        return fragment as StationEventsFragment
    }
}
