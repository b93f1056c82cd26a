package deliverystep

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the delivery address step.
 */
interface StepPresenter {

    val view: StepView

    val useCases: StepUseCases

    val compositeDisposable: CompositeDisposable

    /** Fills the form with the account's address. */
    fun loadAddress()

    /** Completes once the address of the form is saved on the account. */
    fun saveAddress(): Completable

    fun clearDisposables() = compositeDisposable.clear()
}
