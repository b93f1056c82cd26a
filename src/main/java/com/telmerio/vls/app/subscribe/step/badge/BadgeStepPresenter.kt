/*
 * Drives the badge step. On start it lists the current offer's badges that are valid today and
 * shows them. It loads badge logos on request, and on validate it stores the chosen badge and
 * loads the matching package. Lifecycle events reach it through onStateChanged, where ON_START
 * triggers onStart. Logo subscriptions are kept in disposables, while the package load is returned
 * as a stream for the caller to subscribe to. userChoices is shared state: validate writes the
 * selection into it, and buildLoadPackageRequest passes it on with the current checkout.
 */
package com.telmerio.vls.app.subscribe.step.badge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import badgestep.BadgeItem
import badgestep.BadgeStepPresenterContract
import badgestep.BadgeStepUseCases
import badgestep.BadgeStepView
import com.telmerio.vls.widget.stepper.StepException
import app.extensions.addTo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.offer.Badge2
import app.offer.PackageInfo2
import document.Document2
import app.session.SchedulerSet
import subscription.OfferAction
import subscription.SelectionState
import checkout2.ActionUseCase
import java.util.Calendar
import javax.inject.Inject

class BadgeStepPresenter @Inject constructor(
        override val view: BadgeStepView,
        override val useCases: BadgeStepUseCases,
        override val userChoices: SelectionState,
        private val schedulers: SchedulerSet,
        private val action: OfferAction
) : BadgeStepPresenterContract, LifecycleEventObserver {
    override val disposables: CompositeDisposable = CompositeDisposable()

    fun buildLoadPackageRequest(): ActionUseCase.ActionUseCaseInput {
        // The checkout is read on every call, so the request uses the checkout output at the
        // moment it is built.
        val checkout = useCases.checkout.currentOutput()
        return ActionUseCase.ActionUseCaseInput(action, checkout, userChoices)
    }

    override fun onStart() {
        getAvailableBadges().also { view.showBadges(it) }
    }

    fun getAvailableBadges(): List<BadgeItem> {
        val checkout = useCases.checkout.currentOutput()
        // Validity is checked against the current date and time; for example, if one of three
        // badges is not valid today, two items are shown.
        val today = Calendar.getInstance()
        // Each valid badge is wrapped in a BadgeItem with null as its second argument, keeping the
        // offer's order.
        return checkout
            .offer.badges
            .filter { it.isValidOn(today) }
            .map { BadgeItem(it, null) }
    }

    override fun loadPackage(): Observable<PackageInfo2> {
        val request = buildLoadPackageRequest()
        // Switching to the main scheduler before doOnNext and doOnError keeps both view calls on
        // the main thread. They run only once someone subscribes, and errors are shown and still
        // passed downstream.
        return useCases.loadPackage.execute(request)
            .observeOn(schedulers.mainScheduler)
            .doOnNext(view::showPackage)
            .doOnError(view::showErrorDialog)
    }

    override fun loadBadgeLogo(badge: Badge2) {
        // Each subscription is added to disposables, and a success shows the image for the same
        // badge that was requested.
        useCases.loadBadgeLogo.execute(badge)
            .observeOn(schedulers.mainScheduler)
            .subscribe({ response: Document2 ->
                view.showBadgeImage(badge, response)
            }, view::showErrorDialog)
            .addTo(disposables)
    }

    override fun hasSelectedBadge(): Boolean {
        return view.getSelectedBadge() != null
    }

    override fun validate(): Completable {
        return view.getSelectedBadge()?.also {
            // The choice is stored before loadPackage runs, because the request built there
            // carries userChoices.
            userChoices.offer = it
        }?.let {
            // ignoreElements drops the package item and keeps only the completion or the error.
            loadPackage().ignoreElements()
        } ?: run {
            // With no selection, the error is shown and StepException.Validation is passed to
            // Completable.p.
            view.showValidationError()
            Completable.error(StepException.Validation())
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

}
