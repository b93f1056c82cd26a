package badgestep

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the badge number step.
 */
interface StepPresenter {

    val disposables: CompositeDisposable

    /** Completes once the badge number is valid and kept. */
    fun validate(): Completable

    fun onStart()

    fun onStop() {
        disposables.clear()
    }
}
