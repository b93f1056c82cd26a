/*
 * Drives the park step by loading the park list on each lifecycle start, loading the optional
 * options to show their summed price, and checking and recording the chosen park. It reads the
 * current subscription output and loaded options from ParkUseCases and writes option and address
 * choices into the shared SelectionState. Results are moved to the main scheduler before they
 * touch the view. Subscriptions made by loadParks and loadPackage are kept in disposables, while
 * loadParkOptions and validateStep return Completables for the caller to subscribe to.
 * setAllParksSelected iterates the options held by loadParkOptions, so it only affects options
 * already loaded.
 */
package com.telmerio.vls.app.subscribe.step.park

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import app.extensions.addTo
import app.extensions.toCompletable
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.offer.Offer2
import app.offer.Option2
import parkstep.ParkPresenter2
import parkstep.ParkUseCases
import parkstep.ParkView
import app.session.SchedulerSet
import subscription.OfferAction
import subscription.SelectionState
import checkout2.ActionUseCase

/**
 * Check if user choices are valid in the park selection step. Additionally, load
 * the optional electric bike equipment.
 */
class ParkStepPresenter @Inject internal constructor(
    val view: ParkView,
    val useCases: ParkUseCases,
    val userChoices: SelectionState,
    private val schedulers: SchedulerSet,
    private val action: OfferAction
) : ParkPresenter2, LifecycleEventObserver {

    /**
     * Collects the subscriptions of loadParks and loadPackage. loadParkOptions is not added here
     * because its caller subscribes to it.
     */
    override val disposables = CompositeDisposable()

    /**
     * Read afresh on each access, so it follows the latest subscription output rather than the
     * state at construction.
     */
    val subscriptionRequest: Offer2
        get() = this.useCases.subscription.currentOutput().offer

    /**
     * Applies the flag to each loaded option and then requests the package for the new selection.
     * With no options loaded, only the package request happens.
     */
    override fun setAllParksSelected(selected: Boolean) {
        for (option in this.useCases.loadParkOptions.options) {
            this.userChoices.selectOption(option, selected, false)
        }

        loadPackage()
    }

    override fun hasValidSelection(): Boolean {
        return view.isSelectionValid
    }

    /**
     * The dialog is shown when this method is called, not when the returned Completable is
     * subscribed.
     */
    override fun validateStep(): Completable = if (!this.hasValidSelection()) {
        this.view.showFailureDialog()
        Completable.error(StepException.Validation())
    } else {
        this.userChoices.address = view.selectedPark
        Completable.complete()
    }

    /**
     * doFinally hides the loading indicator on completion, error or disposal. doOnError shows the
     * dialog without consuming the error, so the step still fails.
     */
    override fun loadParkOptions(): Completable {
        return this.useCases.loadParkOptions
                .execute(subscriptionRequest)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .map { sumPrices(it) }
                .doOnNext { view.showOptInPrice(it) }
                .doOnError { view.showErrorDialog(it) }
                .toCompletable()
    }

    /**
     * Runs on every ON_START, so the park list is reloaded each time the owner restarts.
     */
    fun loadParks() {
        val disposable = this.useCases.loadParks
                .execute()
                .observeOn(schedulers.mainScheduler)
                .subscribe(
                        { view.showParks(it) },
                        { view.showErrorDialog(it) }
                )

        disposable.addTo(this.disposables)
    }

    fun loadPackage() {
        val input = createPackageParams()

        val disposable = this.useCases.loadPackage
            .execute(input)
            .observeOn(schedulers.mainScheduler)
            .subscribe(
                { view.onPackageLoaded(it) },
                { view.showErrorDialog(it) }
            )

        disposable.addTo(this.disposables)
    }

    /**
     * Built when loadPackage runs, so it carries the selections made just before, such as those
     * from setAllParksSelected.
     */
    fun createPackageParams() = ActionUseCase.ActionUseCaseInput(
        action,
        useCases.subscription.currentOutput(),
        userChoices
    )

    /**
     * Only ON_START and ON_STOP are acted on, and every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        this.loadParks()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * An empty list gives zero. For example, amounts 10.0 and 2.5 give 12.5.
     */
    private fun sumPrices(list: List<Option2>) = list.map { it.amount }
            .sum()
}
