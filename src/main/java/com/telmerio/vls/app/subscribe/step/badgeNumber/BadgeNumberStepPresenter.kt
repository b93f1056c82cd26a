/*
 * Validates the badge-number step by asking the view whether its input is valid. On success it
 * copies the view's badge text into the shared selection state's phone field and completes.
 * Otherwise it makes the view show its error and fails with a validation exception. Lifecycle
 * ON_START and ON_STOP events are forwarded to onStart, which does nothing here, and to onStop.
 */
package com.telmerio.vls.app.subscribe.step.badgeNumber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import badgestep.StepPresenter
import badgestep.StepView2
import com.telmerio.vls.widget.stepper.StepException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.Completable
import subscription.SelectionState

class BadgeNumberStepPresenter @Inject constructor(
    val view: StepView2,
    val userChoices: SelectionState,
) : StepPresenter, LifecycleEventObserver {

    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun validate(): Completable {
        return when (isValid()) {
            true -> {
                userChoices.phone = view.getBadgeNumber()
                Completable.complete()
            }

            else -> {
                view.showError()
                Completable.error(StepException.Validation())
            }
        }
    }

    fun isValid(): Boolean {
        return view.isInputValid()
    }

    override fun onStart() {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> {}
        }
    }
}
