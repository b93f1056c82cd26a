/*
 * Runs the trip-end screen for one TripEndedNotification2. Each ON_START loads the account
 * subscription that feeds the rating step. showTripEnded shows the trip duration, and
 * showRatingResult sends a rating report for the trip's bike. close loads reward configurations
 * before showing rewards. Every request is observed on the main scheduler and added to one
 * CompositeDisposable, which is exposed as jobHandle.
 */
package com.telmerio.vls.app.trips.end

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.AppConfig
import app.extensions.addTo
import app.interactor2.AccountSubscriptionUseCase
import app.trip3.TripEndedNotification2
import app.session.SchedulerSet
import app.session.SessionStore
import tripend.TripEndActions
import tripend.TripEndDependencies
import tripend.TripEndView
import defect.DefectReport
import subscription.model.PeriodItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject

class TripEndPresenter @Inject constructor(
    val view: TripEndView,
    val useCases: TripEndDependencies,
    private val notification: TripEndedNotification2,
    private val behavior: AppConfig,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : TripEndActions, LifecycleEventObserver {
    override val jobHandle: CompositeDisposable
        get() = disposables
    private val disposables = CompositeDisposable()

    override fun onStart() {
        loadSubscription()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // onStart is called from here, so each return to ON_START requests the subscription
            // again.
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun showTripEnded() {
        // The contract's id serves as the kiwi id; its kiwiName is a name, not a number.
        behavior
            .contract
            .id
            .let { view.showTripDuration(it, notification) }
    }

    override fun showRatingResult(rating: Boolean, message: String?) {
        // The report carries the device id cast to a non-null UUID, which throws on a null or
        // non-UUID id, plus the trip id and bike number from the notification; on success the trip
        // summary is shown.
        useCases
            .rateBike
            .execute(
                DefectReport.Input(
                    accountManager.deviceId as UUID,
                    notification.tripId,
                    notification.bikeNumber,
                    rating,
                    message
                )
            )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(this::onRateBikeStarted)
            .doFinally { view.hideLoading() }
            .subscribe(view::showTripSummary, view::showRateError)
            .addTo(jobHandle)
    }

    override fun close() {
        // close does not dismiss the view itself: it loads reward configurations and leaves the
        // next step to showRewards or showError.
        useCases
            .loadRewardConfigurations
            .execute()
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(this::onRewardLoadStarted)
            .doFinally { view.hideLoading() }
            .subscribe(view::showRewards, view::showError)
            .addTo(jobHandle)
    }

    fun loadSubscription() {
        // Without a device id nothing is requested and the view is dismissed. There is no
        // doFinally here: hideRatingDialog runs only after success, so after an error the dialog
        // is left to showLoadError.
        accountManager.deviceId?.let {
            useCases
                .loadSubscription
                .execute(AccountSubscriptionUseCase.AccountSubscriptionInput(it, notification.subscriptionId))
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe(this::onSubscriptionLoadStarted)
                .subscribe(this::onSubscriptionLoaded, view::showLoadError)
                .addTo(jobHandle)

        } ?: run {
            view.dismiss()
        }
    }

    private fun onSubscriptionLoadStarted(disposable: Disposable) {
        // The rating dialog acts as this request's loading indicator; onSubscriptionLoaded hides
        // it.
        view.showRatingDialog()
    }

    private fun onSubscriptionLoaded(periodItem: PeriodItem) {
        view.showRating(periodItem.offer, notification)
        // The contract's rewards setting chooses between the trip view and the empty state; the
        // rating is shown in both cases.
        if (behavior.contract.settings.isRewardsEnabled) {
            view.showTrip(notification)
        } else {
            view.showEmptyState()
        }
        // Hidden last, after the rating and the trip or empty state are in place.
        view.hideRatingDialog()
    }

    /**
     * Reward loading and bike rating both use the general loading indicator, which their doFinally
     * clears.
     */
    private fun onRewardLoadStarted(disposable: Disposable) {
        view.showLoading()
    }

    private fun onRateBikeStarted(disposable: Disposable) {
        view.showLoading()
    }
}
