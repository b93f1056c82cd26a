/*
 * Drives the sponsoring splash: each start loads the welcome image and begins a three-second timer
 * that closes the screen. All subscriptions go into one CompositeDisposable exposed as jobHandle.
 * clear() on stop cancels them together but keeps the container usable for the next start.
 */
package com.telmerio.vls.app.sponsoring

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.sponsoring.model.Sponsoring2
import app.session.SchedulerSet

class SponsoringPresenter @Inject constructor(
    val view: SponsoringView,
    val useCases: SponsoringUseCases,
    private val schedulers: SchedulerSet
) : SponsoringPresenterContract, LifecycleEventObserver {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    override val jobHandle: io.reactivex.disposables.CompositeDisposable
        get() = disposables

    override fun onStart() {
        loadSponsoring()
        finishAfterDelay()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Each start reruns the load and restarts the timer; each stop cancels them.
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> disposables.clear()
            else -> {}
        }
    }

    fun loadSponsoring() {
        // Results and errors arrive on the main scheduler; a load error reaches the view, which
        // ignores it, so the timer still closes the screen.
        useCases.loadSponsoring.execute(Sponsoring2.SponsoringType.WELCOME_IMAGE)
            .observeOn(schedulers.mainScheduler)
            .subscribe(
                // Consumer 1: the happy path
                { view.showDocument(it) },
                // Consumer 2: an error occurred
                { view.showLoadSponsoringError(it) }
            ).addTo(jobHandle)
    }

    fun finishAfterDelay() {
        // The timer runs on the io scheduler and finish runs on main. doOnTerminate fires on
        // completion or error, but not when a stop clears the subscription first. Example:
        // stopping after two seconds and starting again waits a full three seconds.
        io.reactivex.Completable.timer(3, TimeUnit.SECONDS, schedulers.ioScheduler)
            .observeOn(schedulers.mainScheduler)
            .doOnTerminate { view.finish() }
            .subscribe({ /*do nothing*/ }, { /*do nothing*/ })
            .addTo(jobHandle)
    }
}
