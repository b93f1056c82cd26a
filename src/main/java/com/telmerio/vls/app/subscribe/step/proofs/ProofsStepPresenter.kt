/*
 * Drives the proofs step of the subscription stepper. On start it takes the offer from the
 * loadData use case's current output and hands the offer's proofs to the view. Validation passes
 * only when every proof item in the view has a document, and those documents are then stored in
 * the shared SelectionState. The three actions each run a use case, switch to the main scheduler,
 * show progress while subscribed, hide it after success or error, and pass the result or error to
 * the view. Lifecycle ON_START and ON_STOP events are forwarded to onStart and onStop.
 */
package com.telmerio.vls.app.subscribe.step.proofs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import document.Attachment
import document.DeprecatedDocument2
import app.extensions.addTo
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.offer.ContractProof
import app.subscribe.proofs.ProofsStepPresenter2
import app.subscribe.proofs.ProofsStepDependencies
import app.subscribe.proofs.ProofsStepView
import app.session.SchedulerSet
import subscription.SelectionState

class ProofsStepPresenter @Inject constructor(
    val view: ProofsStepView,
    val useCases: ProofsStepDependencies,
    val userChoices: SelectionState,
    private val schedulers: SchedulerSet
) : ProofsStepPresenter2, LifecycleEventObserver {

    /**
     * Holds every subscription the three actions start and is exposed as jobHandle, so disposing
     * jobHandle cancels any request still in flight.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {
        // currentOutput() is read synchronously, so loadData must already hold an output when the
        // step starts.
        val offer = useCases.loadData.currentOutput().offer
        view.showProofs(offer.proofs)
    }

    override fun getProofsFlow(): Completable {
        // A failed check both shows the error and returns an error Completable, which lets the
        // stepper refuse to advance.
        if (!isComplete()) {
            view.showValidationError()
            return Completable.error(StepException.Validation())
        }

        // Once isComplete has passed, no null documents remain, so the stored list has one
        // document per proof item in view order.
        val proofs = view.proofItems.mapNotNull { it.document }
        userChoices.items = proofs

        return Completable.complete()
    }

    // Every proof item needs a document before the step can be validated
    override fun isComplete() = !view.proofItems.any { it.document == null }

    /**
     * Counts only filled items, for example 3 items with 2 documents gives 2 while isComplete is
     * still false.
     */
    override fun getProofCount() = view.proofItems.count { it.document != null }

    override fun onDocumentSelected(document: DeprecatedDocument2) {
        // On success the view's proofs are cleared, and on failure showDownloadError gets the
        // throwable.
        useCases.deleteModel.execute(document)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showSendingProgress() }
            .doFinally { view.hideProgress() }
            .subscribe(
                { view.clearProofs() },
                { view.showDownloadError(it) }
            )
            .addTo(jobHandle)
    }

    override fun onAttachmentSelected(attachment: Attachment) {
        // The success callback gets both the chosen attachment and the value the upload use case
        // emits.
        useCases.uploadModel.execute(attachment)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showUploadProgress() }
            .doFinally { view.hideProgress() }
            .subscribe(
                { view.showProof(attachment, it) },
                { view.showError(it) }
            )
            .addTo(jobHandle)
    }

    override fun addProof(proof: ContractProof) {
        useCases.downloadModel.execute(proof)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showProgress() }
            .doFinally { view.hideProgress() }
            .subscribe(
                { view.showUploadResult(it) },
                { view.showError(it) }
            )
            .addTo(jobHandle)
    }

    override val jobHandle: CompositeDisposable
        get() = disposables

    /**
     * All other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_START -> onStart()
            else -> {
            }
        }
    }
}
