/*
 * Runs a supplement-selection step. When the lifecycle starts, it shows the supplement's details
 * and loads its offer items, wrapping each one as a SupplementItem for the view. Toggling an item
 * records the choice in the shared SelectionState and then rebuilds the package from the action,
 * the current data output and those choices. The supplement's count decides whether the step is
 * valid. Every Rx subscription goes into one CompositeDisposable, which is exposed as jobHandle.
 */
package com.telmerio.vls.app.subscribe.step.supplement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.session.SchedulerSet
import app.supplement.SupplementItem
import com.telmerio.vls.widget.stepper.StepException
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import offer.SupplementedOfferUseCase
import checkout2.ActionUseCase
import javax.inject.Inject
import subscription.OfferAction
import subscription.SelectionState
import supplement.Supplement2
import galvivan.SupplementDataSource
import galvivan.GalviVanContract
import galvivan.GalviVanPresenter2

class GalviVanPresenter @Inject constructor(
    val view: GalviVanContract,
    val useCases: SupplementDataSource,
    val userChoices: SelectionState,
    val supplement: Supplement2,
    private val schedulers: SchedulerSet,
    private val action: OfferAction
) : GalviVanPresenter2, LifecycleEventObserver {

    /**
     * Every subscription made here is added to this container so the lifecycle can dispose of them
     * together.
     */
    private val disposables = CompositeDisposable()

    override val jobHandle: CompositeDisposable get() = disposables

    /**
     * Builds the package from the offer action, the data source's current output and the user's
     * choices, so it must run after those choices are updated; the result takes the view to the
     * package, and a failure shows an error dialog.
     */
    fun loadPackage() {
        useCases.packageLoader.execute(
            ActionUseCase.ActionUseCaseInput(action, useCases.data.currentOutput(), userChoices))
            .observeOn(schedulers.mainScheduler)
            .subscribe(view::navigateToPackage, view::showErrorDialog)
            .addTo(disposables)
    }

    /**
     * Loads the items for the current offer and this supplement, and shows a loading indicator for
     * the whole call; each result becomes a SupplementItem with a null third argument before it
     * reaches the view.
     */
    fun loadItems() {
        useCases.itemsLoader.execute(
            SupplementedOfferUseCase.Input(
                useCases.data.currentOutput().offer, supplement))
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .map { it.map { item -> SupplementItem(item, supplement, null) } }
            .subscribe(view::showItems, view::showErrorDialog)
            .addTo(disposables)
    }

    override fun onStart() {
        view.showSupplementDetails(supplement)
        loadItems()
    }

    /**
     * Only a MANDATORY count asks the view whether the selection is acceptable; MANY and ONE
     * always pass, and a missing count always fails.
     */
    override fun isStepValid(): Boolean {
        return when (supplement.count) {
            Supplement2.SupplementCount2.MANY -> true
            Supplement2.SupplementCount2.ONE -> true
            Supplement2.SupplementCount2.MANDATORY -> view.isSelectionValid()
            null -> false
        }
    }

    /**
     * Fails with a validation StepException after showing the failure, so a step with a null count
     * never completes.
     */
    override fun observeValidation(): Completable = when {
        isStepValid() -> Completable.complete()
        else -> {
            view.showSupplementFailure(supplement)
            Completable.error(StepException.Validation())
        }
    }

    /**
     * Fetches the logo for the item's origin and shows it on the main scheduler together with the
     * item.
     */
    override fun onItemSelected(item: SupplementItem) {
        useCases.itemLogoLoader.execute(item.origin).observeOn(schedulers.mainScheduler)
            .subscribe({ view.showItemDocument(item, it) }, view::showErrorDialog)
            .addTo(disposables)
    }

    /**
     * The choice is stored before loadPackage reads userChoices, so the rebuilt package includes
     * this toggle.
     */
    override fun setItemSelected(item: SupplementItem, selected: Boolean) {
        userChoices.updateSupplement(item, selected)
        loadPackage()
    }

    /**
     * ON_START reloads details and items each time the owner starts; ON_STOP forwards to onStop.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

}
