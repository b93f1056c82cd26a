/*
 * Backs the delivery step. It loads the delivery choices for the current checkout output and
 * selection state. It keeps the single chosen delivery and its ghost option in the shared
 * SelectionState, and after each selection change it loads the matching package for the view to
 * open. Validation passes only when a delivery is set, and shop deliveries also load the shop list
 * first. Every subscription is added to disposables.
 */
package com.telmerio.vls.app.subscribe.step.delivery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.delivery.DeliveryChoiceUseCase
import app.extensions.addTo
import app.session.SchedulerSet
import checkout2.ActionUseCase
import com.telmerio.vls.widget.stepper.StepException
import deliverystep.DeliveryPresenter
import deliverystep.DeliveryUseCases
import deliverystep.DeliveryView
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.Completable
import subscription.OfferAction
import subscription.SelectionState
import supplement.Delivery2

class DeliveryStepPresenter @Inject constructor(
    val view: DeliveryView,
    override val useCases: DeliveryUseCases,
    val userChoices: SelectionState,
    private val schedulers: SchedulerSet,
    private val action: OfferAction
) : DeliveryPresenter,
    LifecycleEventObserver {

    override val disposables = CompositeDisposable()

    override fun loadDeliveries() {
        val input = DeliveryChoiceUseCase.Input(useCases.checkout.currentOutput(), userChoices)
        (useCases.loadDeliveries.execute(input))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                view.hideLoading()
            }
            .subscribe(
                {
                    view.showDeliveries(it)
                },
                {
                    view.showErrorDialog(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Unlike loadDeliveries, this shows no loading indicator. The result and any error arrive on
     * the main scheduler.
     */
    fun loadPackage() {

        val input = ActionUseCase.ActionUseCaseInput(action, useCases.checkout.currentOutput(), userChoices)
        (useCases.loadPackage.execute(input))
            .observeOn(schedulers.mainScheduler)
            .subscribe(
                {
                    view.openPackage(it)
                },
                {
                    view.showErrorDialog(it)
                }
            )
            .addTo(disposables)
    }

    override fun validate(): Completable {
        return when (isValid()) {
            true -> {
                when {
                    // The Completable finishes when the shop stream completes. With exactly one
                    // shop, that shop becomes the location, while zero or several shops leave the
                    // location unchanged.
                    userChoices.isShopDelivery -> {
                        // a single available shop is selected automatically
                        useCases.loadShops
                            .execute()
                            .doOnNext { shops ->
                                if (shops.size == 1) {
                                    userChoices.location = shops.first()
                                }
                            }
                            .ignoreElements()
                    }

                    else -> {
                        Completable.complete()
                    }
                }
            }

            else -> {
                view.showError()
                Completable.error(StepException.Validation())
            }
        }
    }

    /**
     * Example: with A (ghost gA) chosen, selecting B deselects gA, sets the delivery to B and
     * selects gB. Deselecting B then clears the delivery and deselects gB. Selecting A again while
     * A is chosen skips the release because of the takeIf check.
     */
    override fun selectDelivery(delivery: Delivery2, selected: Boolean) {
        // A previously chosen delivery's ghost option is released when another delivery is selected.
        if (selected) {
            userChoices.delivery?.takeIf { it != delivery }?.optionGhost?.let { previousGhost ->
                userChoices.selectOption(previousGhost, false)
            }
        }
        userChoices.delivery = when (selected) {
            true -> delivery
            else -> null
        }
        delivery.optionGhost?.let { ghost ->
            userChoices.selectOption(ghost, selected)
        }
        // The package is reloaded on deselection too, when the delivery is then null.
        loadPackage()
    }

    override fun isValid(): Boolean {
        return userChoices.delivery != null
    }

    override fun onStart() {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }
}
