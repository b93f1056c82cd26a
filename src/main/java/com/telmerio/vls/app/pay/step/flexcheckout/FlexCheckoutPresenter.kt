/*
 * Drives the checkout step. onStart shows the order and, like onCancel, loads the account, builds
 * a FlexCheckoutRequest and hands it to the view. Redirect URLs reported by the view are parsed
 * into mFlexCheckoutResponse, which submitOrder checks before registering the order. All
 * subscriptions from onCancel are collected in jobHandle.
 */
package com.telmerio.vls.app.pay.step.flexcheckout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fasterxml.jackson.databind.ObjectMapper
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.FlexCheckoutRequest
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.FlexCheckoutResponse
import com.telmerio.vls.widget.stepper.StepException
import config.PaymentConfig
import app.extensions.addTo
import app.extensions.toCompletable
import app.pay.flexcheckout.FlexCheckoutDependencies
import app.pay.flexcheckout.FlexCheckoutPresenterContract
import app.pay.flexcheckout.FlexCheckoutView
import app.model.Order
import payment.Account2
import app.result.ResultException
import app.session.SchedulerSet
import app.config2.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import app.util.FormatUtils
import javax.inject.Inject

class FlexCheckoutPresenter @Inject constructor(
    val view: FlexCheckoutView,
    val useCases: FlexCheckoutDependencies,
    private val behavior: AppConfig,
    private val jacksonMapper: ObjectMapper,
    private val schedulers: SchedulerSet
): FlexCheckoutPresenterContract, LifecycleEventObserver {

    override val jobHandle = io.reactivex.disposables.CompositeDisposable()
    /**
     * Set only by isRedirectUrl, and reading it any earlier, as submitOrder does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFlexCheckoutResponse: FlexCheckoutResponse

    override fun submitOrder(order: Order): io.reactivex.Completable {
        return when {
            // The error path calls showSuccess at once, before anything subscribes, and returns a
            // Completable that fails with StepException.Validation.
            mFlexCheckoutResponse.hasError() -> {
                view.showSuccess()
                io.reactivex.Completable.error(StepException.Validation())
            }
            else -> useCases.registerCBUseCase
                .execute(order)
                .observeOn(schedulers.mainScheduler)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .doOnError {
                    // doOnError only reports the failure to the view, and the error still flows on
                    // to toCompletable.
                    when (it) {
                        is ResultException -> view.showAccountError(it)
                        else               -> view.showErrorDialog(it)
                    }
                }.toCompletable()
        }
    }

    override fun isRedirectUrl(url: String): Boolean {
        return url.toHttpUrlOrNull()?.run {
            // Query and fragment are dropped before comparing. A redirect therefore matches when
            // its address is exactly description plus one of the two suffixes, whatever parameters
            // follow.
            val baseUrl = newBuilder().query(null).fragment(null).toString()
            when (baseUrl) {
                behavior.description + "ogone_redirect_accept",
                behavior.description + "ogone_redirect_exception" -> {
                    // Accept and exception redirects are handled alike here, and a failed payment
                    // is detected later from the parsed response in submitOrder. A Jackson parse
                    // failure throws out of this method.
                    val encoded = FormatUtils.instance.extractUrlDataString(this)
                    mFlexCheckoutResponse = jacksonMapper.readValue(encoded, FlexCheckoutResponse::class.java)
                    view.showPaymentForm()
                    true
                }
                else                                               -> false
            }
        } ?: false
    }

    override fun onStart() {
        view.showOrder(view.getOrder())
        // The first load reuses onCancel, the same path that rebuilds the page after an error
        // dialog.
        onCancel()
    }

    override fun onCancel() {
        // map comes before observeOn, so buildRequest runs on the thread the use case emits on.
        // Only the view callbacks switch to the main scheduler. Each call adds another
        // subscription to jobHandle.
        useCases.loadAccountUseCase
            .execute(false)
            .map(::buildRequest)
            .observeOn(schedulers.mainScheduler)
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe(view::showCheckoutRequest, view::showErrorDialog)
            .addTo(jobHandle)
    }

    /**
     * The accept and exception URLs must match the two addresses that isRedirectUrl compares
     * against. Changing a suffix in only one place stops redirects from being detected.
     */
    fun buildRequest(account: Account2): FlexCheckoutRequest {
        return FlexCheckoutRequest.Builder()
            .pspId(PaymentConfig.instance.pspId)
            .aliasId(account.payment.id)
            .storePermanently(true)
            .language(behavior.address)
            .acceptUrl(behavior.description + "ogone_redirect_accept")
            .exceptionUrl(behavior.description + "ogone_redirect_exception")
            .run {
                cardBrand(view.getCardBrand())
                build(PaymentConfig.instance.shaKey)
            }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_STOP is forwarded to onStop, and all other lifecycle events are ignored.
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Unit
        }
    }
}
