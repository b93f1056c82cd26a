/*
 * Checks the card brand step when it is left and fills in its order when it starts. As a lifecycle
 * observer it passes ON_STOP on to onStop.
 */
package com.telmerio.vls.app.pay.step.cardbrand

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.pay.cardbrand.CardBrandPresenterContract
import app.pay.cardbrand.CardBrandView
import com.telmerio.vls.widget.stepper.StepException
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The card brand step: shows the order, and leaves the step only once a brand is chosen, handing it
 * on to the card page step.
 */
class CardBrandPresenter @Inject constructor(
    private val view: CardBrandView
) : CardBrandPresenterContract, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    /**
     * Deferred, so the brand is read at each subscription and not when the property is read. With
     * no brand chosen, the view is asked to confirm and the Completable fails with a validation
     * error, so the step stays open.
     */
    override val router: Completable
        get() = Completable.defer {
            val brand = view.getSelectedBrand()
            if (brand == null) {
                view.confirm()
                Completable.error(StepException.Validation())
            } else {
                view.setSelectedBrand(brand)
                Completable.complete()
            }
        }

    override fun onStart() {
        view.setOrder(view.getOrder())
    }

    /**
     * Every event other than ON_STOP is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
