/*
 * Drives a single payment screen that settles an outstanding Transaction2 taken from the launching
 * intent. onInitialize prepares the stepper and asks the presenter to load the account. The
 * presenter then calls onAccountLoaded and startPaymentStep, which fill the payment-method list
 * and the card button. Pressing the pay button, or returning successfully from the card payment
 * screen, sends the same transaction to presenter.regularize. That call either moves the stepper
 * to the done step or opens the subscription error screen and finishes. mAccount, mTransaction and
 * mAdapter are lateinit fields shared by these callbacks, so setupContent must not run before
 * onInitialize and onAccountLoaded have set them.
 */
package com.telmerio.vls.app.payments.regularize

import com.telmerio.vls.app.base.RegularizeBaseActivity

import adapters.PaymentMethodAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import com.telmerio.vls.widget.stepper.StepperIndicatorView
import com.telmerio.vls.widget.stepper.StepperView
import app.config2.ApiError2
import app.config2.AppConfig
import app.config2.PaymentType
import ui.dialog.ConfirmDialog
import app.extensions.getError
import app.extensions.getTransaction
import app.extensions.startCompleteAccount
import app.extensions.startPay
import app.extensions.startSubscribeError
import iterables.toIterable
import ledger.Transaction2
import app.model.Order
import payment.Account2
import app.sectioned.ItemCountMode
import stepper.OnStepEvent
import stepper.Step
import stepper.StepEvent
import app.util.FormatUtils.Formatter2
import javax.inject.Inject

/**
 * Serves as the presenter's RegularizeView and as the stepper's listener, so presenter results and
 * step changes both arrive in this one object.
 */
class RegularizeActivity : RegularizeBaseActivity(),
    OnStepEvent.StepperListener,
    RegularizeView {

    companion object {
        /**
         * Request codes matched in onActivityResult; REQUEST_PAYMENT is the code the card button
         * passes to startPay.
         */
        private const val REQUEST_ADD_PAYMENT = 10003
        private const val REQUEST_PAYMENT = 10005
    }

    @Inject
    override lateinit var presenter: RegularizeContract

    @Inject
    lateinit var behavior: AppConfig

    /**
     * Set only in onAccountLoaded and read by setupContent, so the payment step must not be built
     * before the account arrives.
     */
    private lateinit var mAccount: Account2

    /**
     * Never changed in this class, so isBackAllowed always returns true.
     */
    private var allowBack = true
    private lateinit var mTransaction: Transaction2

    /**
     * Replaced by a new adapter on every setupContent call, so any selection is lost whenever the
     * payment step is rebuilt.
     */
    private lateinit var mAdapter: PaymentMethodAdapter

    /**
     * Null until onPrepareOptionsMenu runs; while it is null, basket updates and hiding the basket
     * do nothing.
     */
    private var basketItem: MenuItem? = null

    private fun hideCheckboxes() {
        findViewById<AppCompatCheckBox>(ViewIds.productOptinCheckbox).visibility = View.GONE
        findViewById<AppCompatCheckBox>(ViewIds.systemOptinCheckbox).visibility = View.GONE
    }

    private fun setupContent() {
        val payment = mAccount.payment
        val paymentType = payment.method
        val paymentList = payment.toIterable()

        mAdapter = PaymentMethodAdapter().apply {
            setItemCountMode(ItemCountMode.SINGLE)
            // Each tap re-evaluates whether the pay button may be enabled.
            setOnItemClickListener { _, _, _ ->
                updateSubmitEnabled()
            }
        }

        findViewById<RecyclerView>(ViewIds.paymentMethodsList).adapter = mAdapter

        // Only payment entries whose isValid is true are offered.
        mAdapter.setItems(
            paymentList.filter {
                it.isValid
            }
        )

        // Falls back to the first row when the adapter reports no preselected item.
        if (!mAdapter.hasSelectedItem()) {
            mAdapter.selectItem(0)
        }

        val cbAllowed = behavior.contract.settings.isCBEnabled
        val adpAllowed = behavior.contract.settings.isADPEnabled

        // A card counts only if its method's scheme is enabled in the contract settings.
        val hasCard = (cbAllowed && paymentType == PaymentType.CB
                || (adpAllowed && paymentType == PaymentType.ADP))

        val hasValidCard = payment.isValid && hasCard

        // Worked case: with CB enabled, ADP disabled and method ADP, hasCard is false and addCard
        // is true, so the button offers a new card. With CB disabled, addCard is false and the
        // last branch clears the text.
        val addCard = cbAllowed && !hasValidCard

        if (addCard) {
            findViewById<Button>(ViewIds.creditCardButton).setText(R.string.subscribe_new_creditcard)
        } else if (cbAllowed && !addCard) {
            findViewById<Button>(ViewIds.creditCardButton).setText(R.string.subscribe_change_creditcard)
        } else {
            findViewById<Button>(ViewIds.creditCardButton).text = null
        }

        // Pays the pending transaction directly by its id and amount; the outcome comes back in
        // onActivityResult under REQUEST_PAYMENT.
        findViewById<Button>(ViewIds.creditCardButton).setOnClickListener {
            startPay(
                Order(
                    mTransaction.transactionId.toString(),
                    mTransaction.amount
                ),
                REQUEST_PAYMENT
            )

        }
    }

    private fun setupStepper() {
        // If the menu has not been prepared yet, basketItem is null and this call changes nothing.
        updateBasketPrice(mTransaction.amount)

        // The stepper routes clicks on this button to onNextClicked.
        findViewById<StepperView>(ViewIds.stepper_view)
            .attachNextClick(findViewById<Button>(ViewIds.validateStep5Button))

        findViewById<StepperView>(ViewIds.stepper_view)
            .setOnStepChangedListener(this)

        findViewById<Button>(ViewIds.validateStep5Button).text = getString(
            R.string.pay,
            Formatter2.instance.formatCurrency(mTransaction.amount)
        )

        // INVISIBLE keeps the indicator's space until the done step switches it to GONE.
        findViewById<StepperIndicatorView>(ViewIds.stepperIndicator).visibility = View.INVISIBLE

        hideSummaryPanel()
        hideCheckboxes()
        hideStepContainer()
    }

    /**
     * Stops submission with a dialog when no payment method is selected; otherwise hands the
     * transaction to the presenter.
     */
    private fun validateAndSubmit() {
        if (!hasSelection()) {
            ConfirmDialog.Builder(this)
                .setTitle(R.string.subscribe_step_1_title)
                .setMessage(getString(R.string.subscribe_step_1_fail))
                .setOkButton(R.string.ok)
                .show()
            return
        }

        presenter.regularize(mTransaction)
    }

    private fun updateBasketPrice(price: Double) {
        basketItem?.let {

            it.actionView?.findViewById<Button>(ViewIds.basketPrice)?.text =
                Formatter2.instance.formatCurrency(price)

            it.isVisible = true
        }
    }

    override fun showRequestError(error: Throwable) = showError(error)

    /**
     * Opens the subscription error screen with the API error and closes this one, so there is no
     * retry from here.
     */
    override fun showPaymentError(error: ApiError2) {
        startSubscribeError(error)
        finish()
    }

    /**
     * Rebuilds the steps and refills the list; it relies on mAccount already being set.
     */
    override fun startPaymentStep() {
        findViewById<StepperView>(ViewIds.stepper_view).recreateSteps()
        setupContent()
        findViewById<LoadingBar>(ViewIds.loadingBar).hide()
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        // The cast throws if the intent's transaction is not a Transaction2, and also if it is
        // null.
        mTransaction = intent.getTransaction() as Transaction2

        setupStepper()

        // Check if payment is ready
        presenter.onStart()
    }

    override fun onStepChanged(step: Step) {
        when (step.id) {
            // Done step: hides the basket and removes the indicator entirely.
            R.id.regularizeDoneStep -> {
                basketItem?.isVisible = false
                findViewById<StepperIndicatorView>(ViewIds.stepperIndicator).visibility = View.GONE
            }
            // Entering the payment step rebuilds the adapter from mAccount.
            R.id.regularizePaymentStep -> {
                setupContent()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Payment
            REQUEST_PAYMENT -> {
                // A successful card payment is followed by the same regularize call that the pay
                // button makes.
                if (resultCode == Activity.RESULT_OK) {
                    presenter.regularize(mTransaction)
                } else {
                    // On failure or cancel the steps are rebuilt; the screen closes only when the
                    // result carries an error.
                    findViewById<StepperView>(ViewIds.stepper_view).recreateSteps()

                    data?.getError()?.let {
                        startSubscribeError(it)
                        finish()
                    }
                }

            }
            REQUEST_ADD_PAYMENT -> {
                // A successful add-payment result rebuilds the payment step; any other result
                // closes the screen.
                if (resultCode == Activity.RESULT_OK) {
                    startPaymentStep()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back always asks for confirmation; only OK reaches the default back handling, while
        // cancel keeps the screen open.
        ConfirmDialog.Builder(this)
            .setTitle(R.string.action_close)
            .setMessage(R.string.dialog_exit_message)
            .setCancelButton(R.string.cancel)
            .setOkButton(R.string.ok)
            .setResultListener { action, _ ->
                if (action == ConfirmDialog.DialogAction.OK) {
                    super.onBackPressed()
                }
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regularize)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val d: Drawable? = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(d)

        this.attachPresenter(presenter, this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_subscribe, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The stepper calls this when the payment step is created and fills the system opt-in label
     * with the product name, although hideCheckboxes sets that checkbox to GONE.
     */
    @OnStepEvent(step = R.id.regularizePaymentStep, event = StepEvent.EventType.ON_CREATE)
    fun onCreatePaymentStep() {
        val productName = getString(R.string.product_name)

        findViewById<AppCompatCheckBox>(ViewIds.systemOptinCheckbox)
            .text = getString(R.string.account_details_optin_system, productName)
    }

    override fun onNextClicked(view: View) {
        // Only the pay button triggers submission; other next clicks are ignored.
        if (view == findViewById<Button>(ViewIds.validateStep5Button)) {
            validateAndSubmit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button goes through the same confirmation as back; every item returns
        // true.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else {
            super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        basketItem = menu.findItem(R.id.action_subscribe_basket)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Stores the account before startPaymentStep so the content can be built from it; an account
     * that is not payment-ready is sent to completion instead.
     */
    override fun onAccountLoaded(account: Account2) {
        mAccount = account
        if (account.isPaymentReady) {
            startPaymentStep()
        } else {
            startCompleteAccount()
        }
    }

    private fun hideStepContainer() {
        findViewById<LinearLayout>(ViewIds.stepContainer).visibility = View.GONE
    }

    private fun hideSummaryPanel() {
        findViewById<LinearLayout>(ViewIds.summaryPanel).visibility = View.GONE
    }

    private fun updateSubmitEnabled() {
        // The pay button is enabled exactly when the adapter reports a selection.
        findViewById<Button>(ViewIds.validateStep5Button).isEnabled = mAdapter.hasSelection
    }

    private fun hasSelection(): Boolean {
        return mAdapter.hasSelection
    }

    override fun isBackAllowed(): Boolean = allowBack
    override fun showAccountRequired() {
        startCompleteAccount()
    }

    override fun markStepDone() {
        // Moving to the done step triggers onStepChanged, which hides the basket and the
        // indicator.
        findViewById<StepperView>(ViewIds.stepper_view).goToStep(
            R.id.regularizeDoneStep
        )
    }

    override fun hideLoadingBar() {
        findViewById<LoadingBar>(ViewIds.loadingBar).hide()
    }
}
