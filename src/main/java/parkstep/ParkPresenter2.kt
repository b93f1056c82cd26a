package parkstep

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the park step.
 */
interface ParkPresenter2 {

    val disposables: CompositeDisposable

    /** Selects or drops every park option (the electric bike equipment). */
    fun setAllParksSelected(selected: Boolean)

    fun hasValidSelection(): Boolean

    fun validateStep(): Completable

    fun loadParkOptions(): Completable

    fun onStart()

    fun onStop() {
        disposables.clear()
    }
}
