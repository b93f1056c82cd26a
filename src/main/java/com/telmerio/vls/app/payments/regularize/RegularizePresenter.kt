/*
 * Loads the device's account and submits a regularization credit for a transaction, reporting each
 * outcome to RegularizeView on the main scheduler. Both calls are Rx subscriptions collected in
 * jobHandle, and onStateChanged forwards ON_STOP to onStop. loadAccount reports through
 * onAccountLoaded before the step callbacks. regularize wraps its work between showProgress and
 * hideProgress.
 */
package com.telmerio.vls.app.payments.regularize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.config2.ApiError2
import app.credit.CreditUseCase
import app.extensions.addTo
import ledger.Transaction2
import app.session.SchedulerSet
import app.session.SessionStore
import app.account.usecase.GetAccount
import java.util.UUID
import javax.inject.Inject

class RegularizePresenter @Inject constructor(
    val view: RegularizeView,
    val useCases: RegularizeUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet
) : RegularizeContract, LifecycleEventObserver {

    /**
     * Holds every subscription made here through addTo.
     */
    override val jobHandle: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    private fun loadAccount() {
        // The cast throws if deviceId is not a UUID, and also if it is null.
        val input = GetAccount.Input(
            accountId = accountManager.deviceId as UUID
        )

        useCases.accountUseCase.invoke(input)
            .observeOn(schedulers.mainScheduler)
            .doFinally {
                view.hideLoadingBar()
            }
            .subscribe(
                { response ->
                    view.onAccountLoaded(response)
                    // onAccountLoaded has already stored the account, so the view can build the
                    // payment step from it.
                    if (response.isPaymentReady) {
                        view.startPaymentStep()
                    } else {
                        view.showAccountRequired()
                    }
                },
                { error ->
                    view.showRequestError(error)
                }
            )
            .addTo(jobHandle)
    }

    override fun regularize(transaction: Transaction2) {
        // The motif is a fixed literal sent with every call.
        val input = CreditUseCase.Input(
            accountId = accountManager.deviceId as UUID,
            creditMotif = "CREDIT_REGULARIZATION_MOTIF",
            transaction = transaction
        )

        useCases.regularizeUseCase
            .invoke(input)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showProgress()
            }
            .doFinally {
                view.hideProgress()
            }
            .subscribe({ result ->
                if (result.isInError) {
                    // A result flagged isInError becomes an ApiError2 built from its errorCode;
                    // any other result advances the view to the done step.
                    val error = with(result) {
                        ApiError2(errorCode)
                    }
                    view.showPaymentError(error)
                } else {
                    view.markStepDone()
                }

            }, {
                // Thrown failures take the generic error path instead.
                view.showRequestError(it)
            }).addTo(jobHandle)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_STOP is handled; other events are ignored.
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    override fun onStart() {
        this.loadAccount()
    }
}
