/*
 * Drives the form: it reads the view's fields into a send request, validates the request, runs the
 * send or the location-geocode use case with RxJava, and reports each outcome back through the
 * view. Both operations show the loading indicator on subscribe and hide it in doFinally. Their
 * subscriptions are collected in one CompositeDisposable that is exposed as jobHandle. Lifecycle
 * start and stop events are forwarded to onStart and onStop.
 */
package com.telmerio.vls.app.cab

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.cyclocity.vls.domain.cab.usecase.SendCABUseCase
import app.cab.CABDependencies
import app.cab.CABLifecycle
import app.cab.CABView
import app.extensions.addTo
import java.util.UUID
import javax.inject.Inject
import app.session.SchedulerSet
import app.session.SessionStore

class CABPresenter @Inject constructor(
    val view: CABView,
    val useCases: CABDependencies,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : CABLifecycle, LifecycleEventObserver {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The cast throws if the session's deviceId is not a UUID, and then no request is sent.
     */
    override fun onCabStarted() {
        val input = SendCABUseCase.Input(
            accountId = accountManager.deviceId as UUID,
            bikeNumber = view.getTimestamp(),
            address = view.getSupplement(),
            hasAntiTheft = view.isLoading(),
            locationCode = view.getGeocode(),
            comment = view.getComment()
        )

        // Sends only when the address is valid and a location option is chosen; otherwise the view
        // shows the required-fields message.
        if (input.address.isValid() && input.locationCode != null) {
            // A result flagged isInError shows the send error. A thrown GeocodeAddress error shows
            // the geocode message, and any other error goes to showFailure.
            useCases.sendCabUseCase
                .execute(input)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showSuccess() }
                .doFinally { view.showProgress() }
                .subscribe(
                    { if (!it.isInError) view.navigateBack() else view.dismissDialog() },
                    { if (it is SendCABUseCase.Error.GeocodeAddress) view.showSendError(it) else view.showFailure(it) }
                )
                .addTo(jobHandle)
        } else {
            view.clearForm()
        }
    }

    override fun onCabClosed() {
        // When GPS is off, the view asks the user to enable it instead of locating.
        if (!view.isSendEnabled()) {
            view.showEmptyState()
        } else {
            // Geocodes the view's permission-gated location stream and writes each resulting
            // address into the form.
            useCases.geocodeLocation
                .execute(view.getLocations())
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showSuccess() }
                .doFinally { view.showProgress() }
                .subscribe(view::showSupplement, view::showGeocodeLocationError)
                .addTo(jobHandle)
        }
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Only the start and stop events are forwarded; every other event is ignored.
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {
                // Do nothing
            }
        }
    }

    override fun onStart() {
        // Do nothing
    }

    override fun onStop() {
        super.onStop()
    }

    override val jobHandle: io.reactivex.disposables.CompositeDisposable
        get() = disposables
}
