/*
 * Drives the defect report dialog in two steps. On each lifecycle start it loads the defects for
 * the notification's bike and hands them to the view. On submit it builds a ReportDefect.Input
 * from the session, the bike and the view's current inputs, then sends it to the create use case.
 * Both streams deliver their results on the main scheduler and are added to the shared disposables
 * that jobHandle exposes.
 */
package com.telmerio.vls.app.trips.defects

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.trip3.TripEndedNotification2
import app.defect2.ReportDefect
import app.session.SchedulerSet
import app.session.SessionStore
import ixtania.ReportDefectsContract
import ixtania.ReportDefectsDependencies
import ixtania.ReportDefectsView
import java.util.UUID
import javax.inject.Inject
import javax.inject.Named

class ReportDefectsPresenter @Inject constructor(
    @Named("defect")
    private val notification: TripEndedNotification2,
    private val kiwiId: Long,
    val view: ReportDefectsView,
    val useCases: ReportDefectsDependencies,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : ReportDefectsContract, LifecycleEventObserver {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override val jobHandle: io.reactivex.disposables.CompositeDisposable
        get() = disposables

    /** Start loading */
    fun loadData() {

        // The bike number is converted to Long for the use case. The loading state appears as soon
        // as the stream is subscribed.
        useCases.loadDefects.execute(notification.bikeNumber.toLong())
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                showLoading(it)
            }
            .subscribe({
                view.showDefects(it)
            }, {
                view.showLoadDataError(it)
            })
            .addTo(disposables)
    }

    override fun reloadDefects() {

        // The cast requires deviceId to hold a UUID, or it throws before anything is sent. The
        // view getters are read at this moment, so the input reflects the dialog as it is when
        // submit is tapped.
        val input = ReportDefect.Input(
            accountManager.deviceId as UUID,
            kiwiId,
            notification.bikeNumber.toLong(),
            view.getSelectedDefect(),
            view.getCommentText(),
            view.isValid()
        )

        useCases.createDefect.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                showProgress(it)
            }
            .doFinally {
                view.hideProgress()
            }
            .subscribe({
                // The view is told about the defect it submitted, taken from the input rather than
                // from any value the use case returns.
                notifyDefectCreated(input)
            }, {
                view.showCreateDefectError(it)
            })
            .addTo(disposables)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Every ON_START triggers a new load, so coming back to the foreground fetches the
            // list again.
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    private fun showProgress(disposable: io.reactivex.disposables.Disposable) {
        view.showProgress()
    }

    private fun notifyDefectCreated(input: ReportDefect.Input) {
        view.showDefectCreated(input.defect)
    }

    private fun showLoading(disposable: io.reactivex.disposables.Disposable) {
        view.showLoading()
    }

    override fun onStart() {
        loadData()
    }

    override fun onStop() {
        super.onStop()
    }
}
