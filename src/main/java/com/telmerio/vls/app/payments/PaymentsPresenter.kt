/*
 * Loads the balance and the transaction list for the session's deviceId and passes each result or
 * error to the PaymentsView on the main scheduler. onStart starts both loads together, and each
 * subscription is added to jobHandle. The lifecycle ON_STOP event is routed to onStop, and other
 * events are ignored.
 */
package com.telmerio.vls.app.payments

import app.account4.AccountUseCase
import app.account4.PaymentsUseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import app.payments.PaymentsPresenterContract
import app.payments.PaymentsUseCases
import app.payments.PaymentsView
import app.session.SchedulerSet
import app.session.SessionStore
import java.util.UUID
import javax.inject.Inject

class PaymentsPresenter @Inject constructor(
    val view: PaymentsView,
    val useCases: PaymentsUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : LifecycleEventObserver, PaymentsPresenterContract {
    override val jobHandle: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    override fun onStart() {
        loadBalance()
        loadTransactions()
    }

    private fun loadBalance(){
        // deviceId is cast to UUID, so a null or non-UUID value throws here before anything is
        // subscribed.
        val input = AccountUseCase.Input(accountManager.deviceId as UUID)

        useCases
            .balance
            .execute(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                // Progress shows as soon as the subscription starts, before any result arrives.
                view.showProgress()
            }
            .subscribe({ balance ->
                view.showBalance(balance)
            }, { e ->
                view.showBalanceError(e)
            })
            .addTo(jobHandle)
    }

    private fun loadTransactions(){
        // Follows the same pattern as loadBalance, passing false in the input and using
        // showEmptyState as the indicator at subscribe time.
        useCases.transactions.execute(PaymentsUseCase.Input(accountManager.deviceId as UUID, false)).observeOn(schedulers.mainScheduler).doOnSubscribe { view.showEmptyState() }.subscribe({ payments -> view.showTransactions(payments) }, { e -> view.showTransactionsError(e) }).addTo(jobHandle)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }
}
