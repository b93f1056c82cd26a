package badgestep

import app.offer.Badge2
import app.offer.PackageInfo2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import subscription.SelectionState

/**
 * Presenter of the badge step.
 */
interface BadgeStepPresenterContract {

    val view: BadgeStepView

    val useCases: BadgeStepUseCases

    val userChoices: SelectionState

    val disposables: CompositeDisposable

    fun onStart()

    fun onStop() {
        disposables.clear()
    }

    /** Prices the package for the badge chosen. */
    fun loadPackage(): Observable<PackageInfo2>

    fun loadBadgeLogo(badge: Badge2)

    fun hasSelectedBadge(): Boolean

    /** Completes once a badge is chosen and its package priced. */
    fun validate(): Completable
}
