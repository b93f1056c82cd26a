package app.map.ui

/**
 * A store which saves the bike observing state.
 */
interface BikeObservingStore {

    /**
     * MapModule supplies an activity-scoped view model, so fragments of one activity share this
     * flag.
     */
    fun setBikeObserving(value: Boolean)

    fun clearBikeObserving()

    fun isBikeObserving(): Boolean
}
