/*
 * Drives the delivery address step. On lifecycle start it fills the view from the checkout's
 * current account. On save it checks the form through the view, then sends the account id with the
 * view's address to the update-address use case and stores the returned account. Subscriptions are
 * dropped on stop.
 */
package com.telmerio.vls.app.subscribe.step.deliveryAddress

import app.address.save.SaveAddressUseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.widget.stepper.StepException
import deliverystep.StepPresenter
import deliverystep.StepUseCases
import deliverystep.StepView
import app.extensions.toCompletable
import payment.Account2
import app.session.SchedulerSet
import javax.inject.Inject

class DeliveryAddressStepPresenter @Inject constructor(
    override val view: StepView,
    override val useCases: StepUseCases,
    private val schedulers: SchedulerSet
) : StepPresenter, LifecycleEventObserver {

  /**
   * Exposed as compositeDisposable and cleared on ON_STOP.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()
  override val compositeDisposable get() = disposables

  // Loads the address on start and drops the subscriptions on stop
  public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when(event) {
      Lifecycle.Event.ON_START -> loadAddress()
      Lifecycle.Event.ON_STOP -> clearDisposables()
      else -> Unit
    }
  }

  override fun loadAddress() {
    val output = useCases.checkoutUseCase.currentOutput()
    view.showAddress(output.account.address)
  }

  override fun saveAddress(): io.reactivex.Completable {
    // An invalid form shows the failure and returns an already failed Completable, so the update
    // use case is never called.
    if (!isFormValid()) {
      view.showFailure()
      return io.reactivex.Completable.error(StepException.Validation())
    }

    val input = buildUpdateParams()
    // Callbacks after observeOn run on the main scheduler; doFinally hides the loader whether the
    // update succeeds or fails.
    return useCases.updateAddress.execute(input)
        .observeOn(schedulers.mainScheduler)
        .doOnSubscribe { showLoading(it) }
        .doFinally { view.hideLoading() }
        .doOnNext { updateAddressSuccess(it) }
        .doOnError { view.showUpdateAddressError(it) }
        .toCompletable()
  }

  fun buildUpdateParams(): SaveAddressUseCase.Input {
    // The account id comes from the checkout state, while the address comes from the view's
    // current fields.
    val account = useCases.checkoutUseCase.currentOutput().account
    return SaveAddressUseCase.Input(
        account.id,
        view.currentAddress()
    )
  }

  fun isFormValid(): Boolean {
    return view.isInputValid()
  }

  private fun showLoading(disposable: io.reactivex.disposables.Disposable) {
    view.showLoading()
  }

  private fun updateAddressSuccess(account: Account2) {
    // Stores the returned account in the checkout state, so later currentOutput reads see the
    // saved address.
    useCases.checkoutUseCase.updateAccount(account)
    view.clearFocus()
  }

}
