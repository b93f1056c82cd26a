/*
 * Drives the phone-number step. On each ON_START it pre-fills the field from an existing account's
 * number. validate asks the view whether the number fits the selected code. If it does, it builds
 * an AccountRequest from AccountUserChoices plus the view's number and runs the completeAccount
 * use case, passing loading, result and error back to the view on the main scheduler. Lifecycle
 * events arrive through onStateChanged, which forwards only start and stop.
 */
package com.telmerio.vls.app.account.complete.step.phonenumber

import payment.Account2
import payment.AccountRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.telmerio.vls.app.account.complete.AccountUserChoices
import com.telmerio.vls.app.account.complete.CompleteAccountUseCases
import com.telmerio.vls.widget.stepper.StepException
import app.config2.AppConfig
import io.reactivex.Completable
import io.reactivex.Observable
import app.util.FormatUtils
import io.reactivex.disposables.CompositeDisposable
import app.session.SchedulerSet
import app.phonenumber.PhoneNumberStepPresenterContract
import app.phonenumber.PhoneNumberStepView
import java.util.Date
import javax.inject.Inject

class PhoneNumberStepPresenter @Inject constructor(
    val view: PhoneNumberStepView,
    val userChoices: AccountUserChoices,
    val useCases: CompleteAccountUseCases,
    val behavior: AppConfig,
    private val schedulers: SchedulerSet
) : PhoneNumberStepPresenterContract, LifecycleEventObserver {

    override val jobHandle = CompositeDisposable()

    private fun completeAccount(): Observable<Account2> {
        val sex = userChoices.sex
        val firstName = userChoices.firstName
        val lastName = userChoices.lastName
        val birthDate = userChoices.birthDate
        // Sex and both names are required, and a missing one fails with Validation before any
        // request is made; a missing birth date is allowed.
        if (sex == null || firstName == null || lastName == null) {
            return Observable.error(StepException.Validation())
        }
        val request = AccountRequest(
            sex = sex,
            firstName = firstName,
            lastName = lastName,
            personalIdentifier = userChoices.personalIdentifier,
            birthDate = FormatUtils.DateAndPhoneFormat.formatDate(
                birthDate ?: Date()
            ),
            phoneNumber = FormatUtils.DateAndPhoneFormat.formatPhoneNumber(
                view.inputPhoneNumber,
                view.phoneCode.country
            )
        )

        // doFinally hides loading after success, error or disposal; errors reach
        // showCompleteAccountError and are still passed on to the subscriber.
        return useCases.completeAccount
            .execute(request)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally(view::hideLoading)
            .doOnNext(view::showUserInfo)
            .doOnError(view::showCompleteAccountError)
    }

    fun prefillPhoneNumber() {
        // Pre-fills only when the chosen account carries a phone number, parsing it against the
        // app's default country.
        val callbackPhoneNumber = userChoices.account?.phoneNumber
        if (callbackPhoneNumber != null) {
            view.showVerification(
                phoneNumber = callbackPhoneNumber,
                countryCode = behavior.defaultCountry
            )
        }
    }

    override fun validate(): Completable {
        // Invalid input shows the dialog and fails without a network call; ignoreElements drops
        // the Account2, so the step sees only completion or error.
        return if (isInputValid()) {
            completeAccount().ignoreElements()
        } else {
            view.showInvalidPhoneNumberError()
            Completable.error(StepException.Validation())
        }
    }

    override fun getDefaultCountry(): String {
        return behavior.defaultCountry
    }

    fun isInputValid(): Boolean = view.isCodeValid()

    @Suppress("UNUSED_PARAMETER")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Other lifecycle events are ignored.
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> { }
        }
    }

    override fun onStart() {
        // Runs on every start, so a stored number replaces whatever the field holds when the
        // screen returns.
        prefillPhoneNumber()
    }

}
