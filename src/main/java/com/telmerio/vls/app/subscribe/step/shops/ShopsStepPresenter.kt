/*
 * Backs the shops step. Each ON_START loads the venues and shows them in the view, with progress
 * shown while the request runs. Validation reads the selection back from the view. On success the
 * selected venue is stored in the shared SelectionState, and otherwise the view shows an
 * empty-selection message and an error Completable is returned. Subscriptions are kept in one
 * CompositeDisposable exposed as jobHandle.
 */
package com.telmerio.vls.app.subscribe.step.shops

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import app.extensions.addTo
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.session.SchedulerSet
import app.subscribe.shops.ShopsStepActions
import app.subscribe.shops.ShopsStepProvider
import app.subscribe.shops.ShopsStepView
import subscription.SelectionState
import venue.Venue

class ShopsStepPresenter @Inject constructor(
    val view: ShopsStepView,
    val useCases: ShopsStepProvider,
    val userChoices: SelectionState,
    private val schedulers: SchedulerSet
) : ShopsStepActions, LifecycleEventObserver {

    private val disposables = CompositeDisposable()

    /**
     * Every call starts a new request, so each ON_START reloads the list, and a failure opens an
     * error dialog.
     */
    fun loadShops() {
        useCases.loadShops
            .execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showProgress() }
            .doFinally { view.hideProgress() }
            .subscribe(
                { view.showShops(it) },
                { view.showErrorDialog(it) }
            )
            .addTo(jobHandle)
    }

    override fun getRouter(): Completable {
        // For example, with nothing selected, showEmpty runs and the stepper gets
        // StepException.Validation.
        return if (canContinue()) {
            // getSelectedShop is nullable, but canContinue has just confirmed that a venue is
            // selected.
            userChoices.location = view.getSelectedShop()
            Completable.complete()
        } else {
            view.showEmpty()
            Completable.error(StepException.Validation())
        }
    }

    /**
     * All other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {
            }
        }
    }

    override fun onStart() {
        loadShops()
    }

    override fun selectShop(shop: Venue) {
        // userChoices is not touched here; location is written only in getRouter.
        view.setSelectedShop(shop)
    }

    override val jobHandle: CompositeDisposable get() = disposables

    override fun canContinue(): Boolean = view.hasSelectedShop()
}
