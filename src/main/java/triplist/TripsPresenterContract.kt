package triplist

import io.reactivex.disposables.CompositeDisposable

/**
 * What TripsFragment asks of its presenter.
 */
interface TripsPresenterContract {

    fun getJobHandle(): CompositeDisposable

    fun onStart()

    /** Stopping drops the loads still running. */
    fun onStop() {
        getJobHandle().clear()
    }
}
