/*
 * Runs the subscribe flow as a stepper built in code. onCreate reads the offer, the optional
 * period and the device id, and runs checkout once. On the answer, createSteps adds every possible
 * step with a condition for when it applies. updateSteps re-evaluates those conditions on step
 * changes, Next clicks and validation, so later steps follow the choices held in the shared
 * SelectionState. Packages reported by the steps set the basket price in the menu, and placeOrder
 * starts the payment screen and keeps a callback until onActivityResult.
 */
package com.telmerio.vls.app.subscribe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.callback.ResultCallback
import app.extensions.error
import app.extensions.getOffer
import app.extensions.getSubscriptionPeriod
import app.extensions.putSupplement
import app.extensions.startPay
import app.model.Order
import app.offer.PackageInfo2
import app.session.SessionStore
import app.util.FormatUtils
import checkout2.CheckoutUseCase
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.base.BaseActivity
import com.telmerio.vls.app.subscribe.step.badge.BadgeStepFragment
import com.telmerio.vls.app.subscribe.step.badgeNumber.BadgeNumberStepFragment
import com.telmerio.vls.app.subscribe.step.delivery.DeliveryStepFragment
import com.telmerio.vls.app.subscribe.step.deliveryAddress.DeliveryAddressStepFragment
import com.telmerio.vls.app.subscribe.step.done.DoneStepFragment
import com.telmerio.vls.app.subscribe.step.offer.OfferStepFragment
import com.telmerio.vls.app.subscribe.step.park.ParkStepFragment
import com.telmerio.vls.app.subscribe.step.payment.PaymentStepFragment
import com.telmerio.vls.app.subscribe.step.proofs.ProofsStepFragment
import com.telmerio.vls.app.subscribe.step.shops.ShopsStepFragment
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepView
import com.telmerio.vls.widget.stepper.StepperView
import galvivan.GalviVanFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import stepper.OnStepEvent
import stepper.Step
import stepper.StepEvent
import subscription.OfferAction
import subscription.SelectionState
import javax.inject.Inject

/**
 * Hosts the subscribe stepper for the offer (and current period) given in the intent: loads the
 * checkout data, then shows the steps that offer needs, from the offer to the payment.
 */
open class SubscribeActivity : BaseActivity(), SubscribeHost, SubscribeView, PackageSelectionListener,
    OnStepEvent.StepperListener {

    @Inject
    lateinit var checkout: CheckoutUseCase

    /**
     * SubscribeModule makes this activity-scoped, so the step conditions read the same choices the
     * steps write.
     */
    @Inject
    lateinit var userChoices: SelectionState

    @Inject
    lateinit var session: SessionStore

    /**
     * ChangeBadgeActivity overrides this with CHANGE_BADGE; the value picks which steps apply,
     * goes to checkout, and is what SubscribeModule provides as the action.
     */
    open val action: OfferAction
        get() = OfferAction.SUBSCRIBE

    private lateinit var stepperView: StepperView
    private val disposables = CompositeDisposable()
    /**
     * Maps each step id to its enabling condition in insertion order, since mutableMapOf keeps it,
     * so the first key whose condition holds is the first enabled step.
     */
    private val steps = mutableMapOf<Int, () -> Boolean>()
    private var pkg: PackageInfo2? = null
    /**
     * Set by placeOrder and cleared on the first REQUEST_PAY result, so each callback is answered
     * at most once.
     */
    private var orderCallback: ResultCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stepperView = StepperView(this, null).apply { id = ViewIds.stepperView }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(stepperView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
        stepperView.setOnStepChangedListener(this)

        // Without an offer or a device id the screen closes before loading anything; the period
        // may be null.
        val offer = intent.extras?.getOffer() ?: return finish()
        val periodItem = intent.extras?.getSubscriptionPeriod()
        val accountId = session.deviceId ?: return finish()

        // firstOrError takes only the first checkout emission, so the steps are built once; the
        // progress shows on subscribe and hides on success or error.
        checkout.execute(CheckoutUseCase.CheckoutInput(accountId, offer, periodItem, action, userChoices))
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideProgress() }
            .subscribe(::createSteps, ::onError)
            .let(disposables::add)
    }

    override fun handleIntent(data: Bundle?) {
    }

    override fun onDestroy() {
        // Disposing here keeps a pending checkout from calling createSteps after the activity is
        // destroyed.
        disposables.clear()
        super.onDestroy()
    }

    private fun createSteps(data: CheckoutUseCase.CheckoutOutput) {
        // For a badge change only the badge, badge number (for an external offer), delivery,
        // address, shop, payment and done steps can be enabled.
        val isChangeBadge = action == OfferAction.CHANGE_BADGE
        addStep(OfferStepFragment::class.java) { !isChangeBadge }
        addStep(BadgeStepFragment::class.java) { isChangeBadge || data.needsPeriodChoice }
        addStep(BadgeNumberStepFragment::class.java) { userChoices.isExternalOffer }
        addStep(ParkStepFragment::class.java) { !isChangeBadge && data.offer.isPark }
        addStep(ProofsStepFragment::class.java) { !isChangeBadge && data.hasCoupons }
        // One step per supplement, each with its supplement in the arguments: two supplements give
        // two GalviVanFragment steps.
        data.supplements.forEach { supplement ->
            addStep(GalviVanFragment::class.java, Bundle().apply { putSupplement(supplement) }) { !isChangeBadge }
        }
        addStep(DeliveryStepFragment::class.java) { userChoices.hasSupplements }
        addStep(DeliveryAddressStepFragment::class.java) { userChoices.isHomeDelivery }
        addStep(ShopsStepFragment::class.java) { userChoices.isShopDelivery }
        addStep(PaymentStepFragment::class.java) { true }
        addStep(DoneStepFragment::class.java) { true }
        updateSteps()
        // The screen opens on the first step whose condition holds: the offer step normally, the
        // badge step for a badge change; payment and done always hold, so first always finds one.
        stepperView.recreateSteps(stepperView.findStepById(steps.keys.first { steps.getValue(it)() }).viewId)
    }

    private fun addStep(fragment: Class<*>, arguments: Bundle? = null, isEnabled: () -> Boolean) {
        // Each step view gets a freshly generated view id, while steps is keyed by the step's own
        // id.
        val stepView = StepView(this, View.generateViewId(), fragment.name, arguments)
        stepView.id = stepView.step.viewId
        steps[stepView.step.id] = isEnabled
        // steps already holds the new entry, so size - 1 places this view after all earlier ones
        // and the stepper keeps the addStep order.
        stepperView.insertStepView(stepView, steps.size - 1)
    }

    /** Steps that depend on earlier choices follow them: delivery, address, shop, badge number. */
    private fun updateSteps() {
        steps.forEach { (id, isEnabled) ->
            val enabled = isEnabled()
            // Only steps whose enabled state differs from their condition are changed.
            if (stepperView.findStepById(id).isEnabled != enabled) {
                stepperView.setStepEnabled(id, enabled)
            }
        }
    }

    /**
     * A step change and a Next click both re-evaluate every condition.
     */
    override fun onStepChanged(step: Step) = updateSteps()

    override fun onNextClicked(view: View) = updateSteps()

    /**
     * Choices kept when a step validates (the badge, for the badge number step) enable the steps
     * that follow before the stepper picks the next one.
     */
    @OnStepEvent(event = StepEvent.EventType.ON_VALIDATE)
    fun onStepValidated() = updateSteps()

    /**
     * All three routes from the steps end in openPackage.
     */
    override fun showOffer(pkg: PackageInfo2) = openPackage(pkg)

    override fun onPackageSelected(pkg: PackageInfo2) = openPackage(pkg)

    override fun showPackage(pkg: PackageInfo2) = openPackage(pkg)

    /** Shows the price of the package in the basket. */
    fun openPackage(pkg: PackageInfo2) {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, now with this package's
        // price.
        this.pkg = pkg
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_subscribe, menu)
        menu.findItem(R.id.action_subscribe_basket)?.let { item ->
            val price = pkg?.finalPrice
            // The basket item stays hidden until a package with a final price is known.
            item.isVisible = price != null
            item.actionView?.findViewById<Button>(ViewIds.basketPrice)?.text =
                price?.let { FormatUtils.Formatter2.formatCurrency(it) }
        }
        return true
    }

    /** Registers a card for the order; the callback gets the outcome of the payment screen. */
    fun placeOrder(order: Order, callback: ResultCallback) {
        // A second placeOrder before the result replaces this callback, and the earlier one is
        // never answered.
        orderCallback = callback
        startPay(order, REQUEST_PAY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY) {
            // A REQUEST_PAY result that finds no stored callback is ignored.
            val callback = orderCallback ?: return
            orderCallback = null
            // OK and cancel pass straight through; any other result code reports a failure with
            // the error from the returned data, or null.
            when (resultCode) {
                Activity.RESULT_OK -> callback.onResult(ResultCallback.ResultCode.OK, null)
                Activity.RESULT_CANCELED -> callback.onResult(ResultCallback.ResultCode.Cancel, null)
                else -> callback.onResult(ResultCallback.ResultCode.RESULT_PROCESSES_FAILED, data?.error)
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches to pick out the payment screen's result.
         */
        const val REQUEST_PAY = 10011
    }
}
