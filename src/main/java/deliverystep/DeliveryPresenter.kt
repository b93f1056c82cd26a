package deliverystep

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import supplement.Delivery2

/**
 * Presenter of the delivery step.
 */
interface DeliveryPresenter {

    val useCases: DeliveryUseCases

    val disposables: CompositeDisposable

    fun loadDeliveries()

    fun selectDelivery(delivery: Delivery2, selected: Boolean)

    fun isValid(): Boolean

    /** Completes once a delivery is chosen. */
    fun validate(): Completable

    fun onStart()

    fun onStop() {
        disposables.clear()
    }
}
