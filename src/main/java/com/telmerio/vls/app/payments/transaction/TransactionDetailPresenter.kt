/*
 * Loads a transaction, then its offer and subscription, in one RxJava chain, and pushes each stage
 * to the view. The transaction is shown as soon as it arrives. The offer is fetched only if
 * offerId is set, and the subscription only if the first sale has a subscriptionId; a null stands
 * in for each skipped lookup, so showSubscription is still called. A separate call fetches the
 * proof PDF. Both requests use SessionStore's deviceId as the account id and add their
 * subscriptions to compositeDisposable.
 */
package com.telmerio.vls.app.payments.transaction

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.extensions.addTo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ledger.Transaction2
import app.offer.Offer2
import app.session.SchedulerSet
import app.session.SessionStore
import subscription.model.Subscription2
import timber.log.Timber
import usecases.GetOffer
import usecases.GetSubscription
import usecases.GetTransaction
import usecases.GetTransactionProof
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject

class TransactionDetailPresenter @Inject constructor(
    val view: TransactionDetailView,
    val useCases: TransactionUseCases,
    private val accountManager: SessionStore,
    private val schedulers: SchedulerSet,
) : TransactionPresenter, LifecycleEventObserver {

    /**
     * Collects the subscriptions of both loads and is exposed as jobHandle.
     */
    private val compositeDisposable = CompositeDisposable()
    override val jobHandle: CompositeDisposable
        get() = compositeDisposable
    override fun onStart() {
    }

    /**
     * Only ON_START and ON_STOP are forwarded; every other event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }

    private fun publishTransaction(t: Transaction2) {
        view.showTransaction(t)
    }

    /**
     * Only the first sale is checked. An empty sales list, or a first sale without an id, logs a
     * warning and returns null, which makes resolveSubscription skip its request.
     */
    private fun findSubscriptionId(transaction: Transaction2): UUID? {
        val item = transaction.sales.firstOrNull() ?: run {
            Timber.tag("TransactionDetail").w("No sales for transaction ${transaction.transactionId}")
            return null
        }
        val subscriptionId = item.subscriptionId
        if (subscriptionId ==null) {
            Timber.tag("TransactionDetail").w("No subscription ID for sale ${item.id} of transaction")
        }
        return subscriptionId
    }

    /**
     * Emits Pair(null, transaction) at once when offerId is null. Otherwise it fetches the offer
     * with forceRefresh false and pairs the result with the transaction.
     */
    private fun resolveAccount(transaction: Transaction2): Observable<Pair<Offer2?, Transaction2>> {
        val accountId = transaction.accountId

        val params = if (transaction.offerId == null) null else
            GetOffer.Params(accountId, transaction.offerId, forceRefresh = false)

        return params?.let {
            useCases.account.execute(it)
                .map { offer -> pairWithTransaction(transaction, offer) }
        }
            ?: Observable.just(Pair(null, transaction))
    }

    /**
     * When no subscription id is found, it emits Pair(offer, null) without a request; otherwise it
     * pairs the fetched subscription with the offer.
     */
    private fun resolveSubscription(accountId: UUID, pair: Pair<Offer2?, Transaction2>): Observable<Pair<Offer2?, Subscription2?>> {
        val (offer,transaction) = pair
        val subscriptionId = findSubscriptionId(transaction)

        val params = if (subscriptionId == null) null else
            GetSubscription.Params(accountId, subscriptionId, forceRefresh = false)

        return params?.let {
            useCases.subscription.execute(it)
                .map { subscription -> pairWithSubscription(offer, subscription) }
        }
            ?: Observable.just(Pair(offer, null))
    }

    private fun pairWithTransaction
                (transaction: Transaction2, settlement: Offer2?): Pair<Offer2?, Transaction2> =
        Pair(settlement, transaction)

    private fun pairWithSubscription
                (settlement: Offer2?, subscription: Subscription2?): Pair<Offer2?, Subscription2?> =
        Pair(settlement, subscription)

    /**
     * The disposable is unused; the hook only starts the loading indicator.
     */
    private fun showLoadingStart(d: Disposable) {
        view.showLoading()
    }

    private fun showLoadingEnd() {
        view.hideLoading()
    }

    private fun deliverSubscription(pair: Pair<Offer2?, Subscription2?>) {
        val (offer,subscription) = pair
        view.showSubscription(offer, subscription)
    }

    private fun showLoadError(error: Throwable) {
        view.showError(error)
    }


    /**
     * The first observeOn runs publishTransaction on the main thread before the offer and
     * subscription lookups. The second brings deliverSubscription and errors back to the main
     * thread. A failure at any stage reaches showLoadError, possibly after the transaction is
     * already shown. doFinally hides the loading indicator on completion, error or disposal.
     */
    override fun loadTransaction(transactionId: UUID) {
        // Throws if deviceId is not a UUID; the same id is then used for all three lookups.
        val accountId = accountManager.deviceId as UUID

        val params = GetTransaction.Params(accountId, transactionId)
        val job = useCases.transaction.execute(params)
            .observeOn(schedulers.mainScheduler)
            .doOnNext(::publishTransaction)
            .flatMap(this::resolveAccount)
            .flatMap { resolveSubscription(accountId, it) }
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(::showLoadingStart)
            .doFinally(::showLoadingEnd)
            .subscribe(::deliverSubscription, ::showLoadError)

        job.addTo(jobHandle)
    }


    private fun showPdfLoadingStart (d: Disposable) {
        view.showLoading()
    }

    private fun showPdfLoadingEnd () {
        view.hideLoading()
    }

    private fun savePdfFile (id: UUID, source: InputStream) {
        view.savePdf(source, "$id.pdf")
    }

    private fun showPdfError (ex: Throwable) {
        view.showErrorDialog(ex)
    }

    /**
     * The PDF is saved as "<transactionId>.pdf". Failures go only to showErrorDialog. An exception
     * thrown by savePdf inside onNext is passed by RxJava's lambda observer to showPdfError as
     * well.
     */
    override fun loadTransactionPdf(transactionId: UUID) {
        val deviceId = accountManager.deviceId as UUID

        val params = GetTransactionProof.Params(deviceId, transactionId)
        val job = useCases.transactionPdf.execute(params)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe(::showPdfLoadingStart)
            .doFinally(::showPdfLoadingEnd)
            .subscribe({ savePdfFile(transactionId, it) }, ::showPdfError)

        job.addTo(jobHandle)
    }
}
