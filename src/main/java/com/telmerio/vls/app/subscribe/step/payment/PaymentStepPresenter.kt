/*
 * Runs the payment step of the subscription flow. View content comes from the cached
 * currentOutput() of the checkout and loadPackage use cases. The account, package and CGAU
 * document are fetched by Rx streams whose results come back through private callbacks. Every
 * stream subscribed here joins the shared disposables, which are cleared when the lifecycle stops.
 * submit validates the step, copies the view's opt-ins into the shared SelectionState and returns
 * a cold Completable that only does the subscribe call once the caller subscribes to it.
 */
package com.telmerio.vls.app.subscribe.step.payment

import app.account.usecase.GetAccount
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import checkout2.ActionCompletionUseCase
import checkout2.ActionUseCase
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.exception.RetrofitNetworkException
import com.telmerio.vls.widget.stepper.StepException
import app.config2.ApiError2
import app.config2.AppConfig
import app.extensions.addTo
import app.model.Order
import app.offer.PackageInfo2
import payment.Account2
import paymentstep.PaymentPresenter
import paymentstep.PaymentStepView
import paymentstep.PaymentUseCases
import app.session.SchedulerSet
import subscription.OfferAction
import subscription.SelectionState
import javax.inject.Inject

/**
 * userChoices is the shared selection that submit writes into and that both request builders pass
 * on, together with the injected action.
 */
class PaymentStepPresenter @Inject constructor(
    val view: PaymentStepView,
    val useCases: PaymentUseCases,
    val userChoices: SelectionState,
    private val behavior: AppConfig,
    private val schedulers: SchedulerSet,
    private var action: OfferAction
) : PaymentPresenter, LifecycleEventObserver {

    /**
     * Streams started by loadAccount, loadPackage and downloadCgau are added here so that
     * dispose() on ON_STOP cancels them all together.
     */
    override val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    override fun submit(): io.reactivex.Completable {

        // Opt-ins are copied into userChoices only when validation passes; on failure nothing is
        // sent and the caller gets a StepException.Validation error.
        if (isValid()) {
            userChoices.isAutoRenew = view.isSystemOptInChecked()
            userChoices.isTrial = view.isPartnerOptInChecked()
            return createSubscribeOffer()
        } else {
            view.showStepFailure()
            return io.reactivex.Completable.error(StepException.Validation())
        }
    }

    override fun isPackageActive(): Boolean {
        return useCases.loadPackage.currentOutput().isReduced
    }

    override fun isValid(): Boolean {
        // The comparison with 0.0 is exact, so a final price of 0.0 passes without choices while
        // 0.01 still needs them.
        val isFree = useCases.loadPackage.currentOutput().finalPrice == 0.0
        // a paid package additionally needs the view's confirmation
        return isFree || view.hasSelectedChoices()
    }

    override fun setPromoCode(promoCode: String) {
        userChoices.promoCode = promoCode
    }

    override fun updateView() {
        val currentOutput = useCases.checkout.currentOutput()
        val fallbackInfo = useCases.loadPackage.currentOutput()

        view.updateOptInStatus(currentOutput.account)

        // The promo code state follows the isReduced flag of the last package output, which is the
        // same rule onPackageLoaded applies.
        if (fallbackInfo.isReduced) {
            view.showPromoCodeValid(fallbackInfo)
        } else {
            view.showPromoCodeInvalid()
        }

        view.setPromoCodeVisibility(currentOutput.offer)
        view.showAccountDetailsText(action == OfferAction.CHANGE_BADGE, currentOutput.needsAnyConsent)

        // A zero price skips the account and offer summary. Instead it shows a no-payment message,
        // with the badge variant for CHANGE_BADGE and the offer variant for every other action.
        if (fallbackInfo.finalPrice != 0.0) {
            view.showAccountAndOffer(currentOutput.account, currentOutput.offer, currentOutput.fallbackOffer, fallbackInfo)
        } else {
            if (this.action == OfferAction.CHANGE_BADGE) {
                view.showNoPaymentForBadge()
            } else {
                view.showNoPaymentForOffer()
            }
        }
    }

    override fun loadAccount() {
        val accountId = useCases.checkout.currentOutput().account.id

        // Callbacks run on the computation scheduler, and doFinally hides the progress after
        // success, error or disposal alike.
        useCases.getAccount.execute(GetAccount.Input(accountId))
            .observeOn(schedulers.computation())
            .doOnSubscribe { onAccountStarted() }
            .doFinally(view::hideProgress)
            .subscribe({ onAccountLoaded(it) }, { onAccountError(it) })
            .addTo(disposables)
    }

    override fun loadPackage() {

        // The request carries the current userChoices, so a promo code set through setPromoCode is
        // included in the next package load.
        val request = createPaymentRequest()
        useCases.loadPackage.execute(request)
            .observeOn(schedulers.computation())
            .doOnSubscribe { onPackageStarted() }
            .doFinally(view::hideLoading)
            .subscribe({ onPackageLoaded(it) }, view::showErrorDialog)
            .addTo(disposables)
    }

    override fun downloadCgau() {
        val currentOutput = useCases.checkout.currentOutput()

        useCases.downloadCGAU.execute(currentOutput.cgau)
            .observeOn(schedulers.computation())
            .doOnSubscribe { onDownloadStarted() }
            .doFinally(view::hideProgress)
            .subscribe({ view.openDocument(it) }, view::showErrorDialog)
            .addTo(disposables)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Every other lifecycle event is ignored. Stopping disposes pending requests so their
            // callbacks no longer reach the view.
            Lifecycle.Event.ON_STOP -> dispose()
            else -> {}
        }
    }

    override fun refreshSummary() {
        val summary = createPaymentSummary()
        view.submitOrder(summary)
    }

    private fun createSubscribeOffer(): io.reactivex.Completable {
        val request = createSubscribeRequest()

        // The `!!` throws if execute returns null. The Completable is cold, so the progress, the
        // request and the error handling start only when the caller subscribes.
        return useCases.subscribeOffer
            .execute(request)!!
            .observeOn(schedulers.computation())
            .doOnSubscribe { onSubscribeStarted() }
            .doFinally(view::hideProgress)
            .doOnDispose(view::navigateToSubscriptions)
            .doOnError { handleSubscribeError(it) }
    }

    fun createPaymentSummary(): Order {
        val currentOutput = useCases.checkout.currentOutput()
        val fallbackInfo = useCases.loadPackage.currentOutput()
        // For an account id of 42 and a final price of 9.5, the order gets the id "42", an amount
        // of 9.5 and the configured code as beneficent.
        return Order(
            id = currentOutput.account.id.toString(),
            amount = fallbackInfo.finalPrice,
            beneficent = behavior.code
        )
    }

    fun createPaymentRequest(): ActionUseCase.ActionUseCaseInput {
        return ActionUseCase.ActionUseCaseInput(action, useCases.checkout.currentOutput(), userChoices)
    }

    fun createSubscribeRequest(): ActionCompletionUseCase.ActionCompletionInput {
        return ActionCompletionUseCase.ActionCompletionInput(action, useCases.checkout.currentOutput(), userChoices)
    }

    private fun onSubscribeStarted() {
        view.showProgress()
    }

    private fun onPackageLoaded(fallbackInfo: PackageInfo2) {
        if (fallbackInfo.isReduced) {
            view.showPromoCodeValid(fallbackInfo)
        } else {
            view.showPromoCodeInvalid()
        }
        view.proceedWithPackage(fallbackInfo)
    }

    private fun onAccountStarted() {
        view.showProgress()
    }

    private fun onAccountLoaded(account: Account2) {
        val currentOutput = useCases.checkout.currentOutput()
        val fallbackInfo = useCases.loadPackage.currentOutput()
        view.showPaymentDetails(account, currentOutput.offer, fallbackInfo)
    }

    /**
     * The error is wrapped in ApiError2 so account failures go through the same showError path as
     * API errors.
     */
    private fun onAccountError(it: Throwable) {
        view.showError(it as? ApiError2 ?: ApiError2(null, it.message, null))
    }

    private fun onDownloadStarted() {
        view.showDownloadInProgress()
    }

    private fun onPackageStarted() {
        view.showLoading()
    }

    private fun handleSubscribeError(it: Throwable) {
        // An ApiError2 is shown as an error, and a network failure sends the user to the
        // subscriptions screen instead. Anything else becomes an error dialog.
        when (it) {
            is ApiError2 -> {
                view.showError(it)
            }
            is RetrofitNetworkException -> {
                view.navigateToSubscriptions()
            }
            else -> {
                view.showErrorDialog(it)
            }
        }
    }
}
