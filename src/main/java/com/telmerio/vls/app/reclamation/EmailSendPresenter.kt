/*
 * Presents one history item for emailing and sends the user's email about it. When the host
 * lifecycle starts, onStart shows details that depend on the item's subtype and then loads the
 * account. onEmailResult later sends the composed body together with the same item and account id.
 * Both Rx chains deliver on the main scheduler and are added to jobHandle, so anything that
 * disposes that composite cancels them. onStateChanged maps ON_START and ON_STOP to onStart and
 * onStop.
 */
package com.telmerio.vls.app.reclamation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.reclamation.email.EmailSendDependencies
import app.reclamation.email.EmailSendPresenterContract
import app.reclamation.email.EmailSendView
import app.model2.HistoryItem
import app.model2.MailBody2
import app.extensions.addTo
import io.reactivex.disposables.CompositeDisposable
import app.session.SchedulerSet
import app.session.SessionStore
import app.accounts.contract.AccountLoaderContract
import app.accounts.contract.EmailSenderContract
import java.util.UUID
import javax.inject.Inject

class EmailSendPresenter @Inject constructor(
        val view: EmailSendView,
        private val mailData: HistoryItem,
        private val accountManager: SessionStore,
        val useCases: EmailSendDependencies,
        private val schedulers: SchedulerSet
) : EmailSendPresenterContract, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    /**
     * Read on every use. deviceId must hold a UUID, because the cast throws when it holds anything
     * else or is null.
     */
    private val accountId: UUID
        get() = accountManager.deviceId as UUID

    private fun loadData() {
        // The loading indicator appears on subscription. hideProgress runs on success, error or
        // disposal, so the indicator never stays visible.
        useCases
                .loadData
                .execute(AccountLoaderContract.AccountLoadInput(accountId))
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideProgress() }
                .subscribe({ view.showAccount(it) }) { view.showError(it) }
                .addTo(jobHandle)
    }

    override fun onStart() {
        // Only these four subtypes get a detail view; the account load runs afterwards whatever
        // the subtype.
        when (mailData) {
            is HistoryItem.Subscription -> view.showDeliveryDetails(mailData)
            is HistoryItem.Trip -> view.showRecipients(mailData)
            is HistoryItem.Transaction -> view.showStatus(mailData)
            is HistoryItem.Park -> view.showAttachments(mailData)
        }
        loadData()
    }

    override fun onStop() = super.onStop()

    override fun onEmailResult(mailBody: MailBody2) {
        // The view closes as soon as the send subscribes, before any result. showSuccess or
        // showSendError then reports the outcome on the main scheduler.
        useCases
                .sendEmail
                .execute(EmailSenderContract.EmailSendInput(account = accountId, historyItem = mailData, mailBody = mailBody))
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.close() }
                .doFinally { view.hideProgress() }
                .subscribe({ view.showSuccess() }) { view.showSendError(it) }
                .addTo(jobHandle)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Any other lifecycle event is ignored.
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
