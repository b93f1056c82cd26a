package paymentstep

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the payment step.
 */
interface PaymentPresenter {

    val disposables: CompositeDisposable

    /** Subscribes to the package once the step is valid. */
    fun submit(): Completable

    /** A reduction (promo code) applies to the package. */
    fun isPackageActive(): Boolean

    fun isValid(): Boolean

    fun setPromoCode(promoCode: String)

    fun updateView()

    fun loadAccount()

    fun loadPackage()

    fun downloadCgau()

    /** Builds the order of the package and hands it to the view. */
    fun refreshSummary()

    fun dispose() {
        disposables.clear()
    }
}
