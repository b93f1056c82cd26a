/*
 * Drives the offer step. On lifecycle start it fills the view from the loaded checkout and
 * package. When the stepper validates, it checks the start moment and records the user's
 * confirmation in the shared SelectionState. Each date change reloads the package details through
 * OfferLoaders. Reload subscriptions are collected in jobHandle.
 */
package com.telmerio.vls.app.subscribe.step.offer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import dates.addMinutes
import dates.compareTo
import dates.setHourOfDay
import dates.setMinute
import app.extensions.addTo
import app.offer.Offer2
import app.subscribe.offer.OfferLoaders
import app.subscribe.offer.OfferPresenter
import app.subscribe.offer.OfferStepView
import app.session.SchedulerSet
import subscription.OfferAction
import subscription.SelectionState
import checkout2.ActionUseCase
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class OfferStepPresenter @Inject constructor(
    val view: OfferStepView,
    val useCases: OfferLoaders,

    val userChoices: SelectionState,
    private val schedulers: SchedulerSet,
    private val action: OfferAction
) : OfferPresenter, LifecycleEventObserver {

    override val jobHandle = io.reactivex.disposables.CompositeDisposable()

    /**
     * The reload input pairs the action with the current checkout output and userChoices, so it
     * sees the latest startDate.
     */
    fun createLoadPackageUseCase(): ActionUseCase.ActionUseCaseInput {
        val checkout = useCases.loadData.currentOutput
        return ActionUseCase.ActionUseCaseInput(action, checkout, userChoices)
    }

    override fun onStart() {
        val checkout = useCases.loadData.currentOutput
        val packageInfo = useCases.loadPackage.result

        view.showPayment(checkout.offer, checkout.periodItem?.origin)
        view.showOfferDetails(checkout.offer, packageInfo)

        // With no fallback offer the option panel is hidden, so the confirmation recorded later is
        // false.
        checkout.fallbackOffer?.let { view.showSummary(it) } ?: view.showLoading()
    }

    override fun getOffer(): io.reactivex.Completable {
        if (!isEnabled) {
            view.hideLoading()
            return io.reactivex.Completable.error(StepException.Validation())
        }

        // A valid start records confirmation from the panel's visibility and switch state.
        userChoices.isConfirmed = view.isLoading()
        return io.reactivex.Completable.complete()
    }

    override val isEnabled: Boolean
        get() {
            val offer = useCases.loadData.currentOutput.offer
            if (offer.type == Offer2.OfferType.ST) {
                // Clamping first moves an earlier start to today 00:00; for example, a start now
                // passes and one an hour from now fails.
                view.showDateDialog()

                // This check has a side effect: it may first rewrite the view's inputs. A null
                // start fails.
                val receivedDate = view.getStartDate() ?: return false
                val today = Calendar.getInstance()
                today.setHourOfDay(0)
                today.setMinute(0)
                // Zeroing seconds and milliseconds makes the lower bound exactly midnight. For
                // example, at 14:00 a start of 14:15 passes and 14:16 fails.
                today.set(Calendar.SECOND, 0)
                today.set(Calendar.MILLISECOND, 0)

                // date must not be before today at 0h00 nor later than 15 minutes from now
                return today.compareTo(receivedDate) <= 0 &&
                    receivedDate.compareTo(Calendar.getInstance().addMinutes(15)) <= 0
            }

            // Non-ST offers have no start moment to check and always pass.
            return true
        }

    override fun reset() {
        val input = createLoadPackageUseCase()
        // Results are moved to the main scheduler before the view is updated; failures go to
        // showErrorDialog.
        useCases.loadPackage.execute(input)
            .observeOn(schedulers.mainScheduler)
            .subscribe(
                { packageInfo ->
                    val checkout = useCases.loadData.currentOutput
                    view.showOfferDetails(checkout.offer, packageInfo)
                    view.showOffer(packageInfo)
                },
                view::showErrorDialog
            ).addTo(jobHandle)
    }

    /**
     * Only start and stop events are acted on; all other lifecycle events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }

    override fun setDate(date: Date?) {
        userChoices.startDate = date
    }

    override fun setSubmitEnabled(toValue: Boolean) {
        userChoices.isConfirmed = toValue
    }

}
