/*
 * Loads the FAQs for a trip, transaction or park and handles the support actions of the FAQ
 * screen. Loading starts in onStart and shows the loading indicator on subscribe. On success it
 * passes the list to the view and hides the indicator; an error goes to view.showError. The call
 * buttons read their numbers from the app configuration, and the share action turns whichever
 * injected item is present into a HistoryItem. Lifecycle events are observed only for ON_STOP.
 */
package com.telmerio.vls.app.faqs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.faq.model.Faq2
import app.config2.AppConfig
import app.extensions.addTo
import ledger.Transaction2
import app.offer.Badge2
import park.Park2
import app.session.SchedulerSet
import subscription.model.PeriodItem
import trip.TripProductUseCase
import app.trips.Trip2
import javax.inject.Inject
import javax.inject.Named

class FaqsPresenter @Inject constructor(
    val view: FaqsView,
    val useCases: FaqsUseCases,
    private val schedulers: SchedulerSet,
    private val trip: Trip2?,
    private val transaction: Transaction2?,
    private val park: Park2?,
    @Named(FaqsModule.PERIOD) private val periodItem: PeriodItem?,
    private val badge: Badge2?,
    @Named(FaqsModule.START_STATION) private val startStation: String?,
    @Named(FaqsModule.END_STATION) private val endStation: String?,
    private val behavior: AppConfig,
) : FaqsPresenterContract, LifecycleEventObserver {

    override val jobHandle: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    private fun onFaqsLoadStarted(disposable: io.reactivex.disposables.Disposable) {
        // view state
        view.showLoading()
    }

    private fun onItemsLoaded(faqs: List<Faq2>) {
        // view state
        view.showFaqs(faqs)
        view.hideLoading()
    }

    override fun onCallClick() {
        // A missing number does nothing; the fragment hides this button in that case.
        behavior.contract.settings.crcTel1?.let { view.callNumber(it) }
    }

    fun loadFaqs() {
        val input = TripProductUseCase.Input(trip, transaction, park)
        useCases.loadFaqsData.execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(::onFaqsLoadStarted)
            .subscribe({ onItemsLoaded(it) }, { view.showError(it) })
            .addTo(jobHandle)
    }

    override fun onHandicapCallClick() {
        behavior.contract.settings.crcDeafTel?.let { view.callHandicapNumber(it) }
    }

    override fun onChatClick() {
        view.openChat()
    }

    override fun onShareClick() {
        // The first non-null source wins, in this order: period, trip, transaction, park. E.g.
        // with both a trip and a park present, a trip lacking a subscription id gives null and the
        // park is not tried.
        val item = when {
            periodItem != null -> FaqsModelFactory.fromPeriod(periodItem, badge)
            trip != null -> FaqsModelFactory.fromTrip(trip, startStation, endStation)
            transaction != null -> FaqsModelFactory.fromTransaction(transaction)
            park != null -> FaqsModelFactory.fromPark(park)
            else -> null
        }
        view.sendHistoryItem(item)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        loadFaqs()
    }

}
