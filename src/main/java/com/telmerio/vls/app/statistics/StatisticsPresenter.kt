/*
 * Loads the statistics of one period and hands them to the screen. showStatistics clears any
 * earlier request, then asks loadStatistics for every statistic type of the session's device
 * between the two dates. Results and errors reach the view on the main scheduler. Subscriptions
 * live in one CompositeDisposable exposed as jobHandle. Lifecycle events arrive through
 * onStateChanged, where only ON_STOP leads to a call.
 */
package com.telmerio.vls.app.statistics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.session.SchedulerSet
import app.session.SessionStore
import app.statistics.Statistics2
import app.transactions2.TransactionHistoryUseCase
import statistics.LoadStatisticsHolder
import statistics.StatisticsScreen
import statistics.StatisticsView
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class StatisticsPresenter @Inject constructor(
    val view: StatisticsScreen,
    val useCases: LoadStatisticsHolder,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : StatisticsView, LifecycleEventObserver {

    /**
     * Only showStatistics adds to this, and it clears it first, so at most one load from this
     * presenter is running at a time.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override val jobHandle: io.reactivex.disposables.CompositeDisposable
        get() = disposables

    override fun showStatistics(periodicity: Statistics2.Periodicity, startDate: Date, endDate: Date) {
        // A new period replaces the request still running for the previous one.
        disposables.clear()
        // The cast needs the session to hold a UUID device id; a null or other value throws before
        // any request starts.
        useCases.loadStatistics.execute(
            TransactionHistoryUseCase.TransactionHistoryInput(
                accountManager.deviceId as UUID,
                startDate,
                endDate,
                periodicity,
                Statistics2.StatisticType.values().toList(),
                false
            )
        )
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .subscribe(view::showStatisticsItems, view::showError)
            .addTo(jobHandle)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun onStart() {
        // The fragment asks for each period itself once its view is created.
    }
}
