/*
 * Lets Hilt supply StationEventsFragment wherever the fragment component has a Fragment, by
 * casting it; the cast throws for any other fragment class.
 */
package com.telmerio.vls.app.stationevents

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object StationEventsFragmentCaster {

    @Provides
    fun castToStationEventsFragment(fragment: Fragment): StationEventsFragment {
        return fragment as StationEventsFragment
    }
}
