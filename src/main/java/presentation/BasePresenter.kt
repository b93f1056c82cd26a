package presentation

import io.reactivex.disposables.CompositeDisposable

/**
 * The park screen's presenter as its screen drives it.
 */
interface BasePresenter {

    fun getDisposables(): CompositeDisposable

    fun onCreate()

    fun onStart()

    /** Stopping drops the requests still running. */
    fun onStop() {
        getDisposables().clear()
    }

    fun onDestroy()

    /** Shows the way to the park. */
    fun refreshPark()

    fun openPark()

    fun isLoaded(): Boolean
}
