/*
 * Keeps the bike observing flag in a SavedStateHandle under one key; a cleared or never-set flag
 * reads back as false because only a stored true counts.
 */
package app.map.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class BikeObservingViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel(), BikeObservingStore {

    override fun setBikeObserving(value: Boolean) {
        savedStateHandle.set("OBSERVING_BIKE", value)
    }

    override fun clearBikeObserving() {
        savedStateHandle.set("OBSERVING_BIKE", null)
    }

    override fun isBikeObserving(): Boolean {
        return savedStateHandle.get<Boolean>("OBSERVING_BIKE") == true
    }
}
