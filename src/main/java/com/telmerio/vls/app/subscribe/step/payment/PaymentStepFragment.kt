/*
 * Runs the payment step of a subscription flow: it shows the account's payment method, the package
 * price, opt-in checkboxes and a promo code field, and sends user actions to the injected
 * PaymentPresenter, which answers through the PaymentStepView methods below. The presenter is
 * attached in onAttach, but the view binding only exists between onCreateView and onDestroyView,
 * so presenter callbacks must arrive in that window or getBinding throws. The stepper calls
 * initializeStep to fill the view and validateStep to get the presenter's submit work. Orders go
 * through SubscribeActivity.placeOrder: success reloads the account, and failure finishes the
 * activity into an error screen.
 */
package com.telmerio.vls.app.subscribe.step.payment

import com.telmerio.vls.app.base.BaseStepFragment

import payment.Account2
import payment.Account2.AccountStatus
import document.Document2
import ui.DialogHelper as AlertHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.ResultCallback
import subscription.SelectionState
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.databinding.SubscribePaymentStepBinding
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import app.config2.ApiError2
import app.config2.AppConfig
import app.config2.PaymentType
import ui.dialog.ConfirmDialog
import navigation.ActivityStarter as DocumentOpener
import app.extensions.startNavigation
import app.extensions.startSubscribeError
import app.util.FormatUtils.Formatter2
import javax.inject.Inject
import io.reactivex.Completable
import app.offer.ChargeTiming
import app.offer.Offer2
import app.offer.Offer2.OfferType
import app.offer.PackageInfo2
import app.model.Order
import adapters.PaymentMethodAdapter
import paymentstep.PaymentPresenter
import paymentstep.PaymentStepView
import app.sectioned.ItemCountMode
import stepper.OnStepEvent
import stepper.Step
import stepper.StepEvent
import stepper.StepWork
import views.setVisible

class PaymentStepFragment : BaseStepFragment(), PaymentStepView {

    @Inject
    override lateinit var presenter: PaymentPresenter
    @Inject
    lateinit var userChoices: SelectionState
    @Inject
    lateinit var behavior: AppConfig

    /**
     * Set in onCreateView and cleared in onDestroyView and onDestroy; every access goes through
     * getBinding, which throws while it is null.
     */
    private var binding: SubscribePaymentStepBinding? = null

    /**
     * Created in setupRecyclerAdapter during onViewCreated; showPaymentDetails and
     * hasSelectedChoices need that to have run first.
     */
    private lateinit var mAdapter: PaymentMethodAdapter

    /**
     * Read fresh from the input on each access, so it has the same lifecycle precondition as
     * getBinding.
     */
    val promoCode: String get() = getBinding().promoCodeInput.text

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is bound before any view exists, so it must not call view methods until
        // onCreateView has run.
        attachPresenter(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SubscribePaymentStepBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding= null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerAdapter()

        // The local binding is captured here, so the listener acts on the views of this view
        // instance only.
        binding.promoCodeInput.setOnActionClickListener { v: View -> this.onPromoCodeSubmit(binding, v) }

        val productName = getString(R.string.product_name)
        binding.optInSystemCheckbox.setText(getString(R.string.account_details_optin_system, productName))
        binding.accountDetailsLink.setOnClickListener { v: View -> onValidateStepClick(v) }

        val stepperView = requireHostActivity().findViewById<StepperView>(ViewIds.stepperView)

        // Clicks on the validate button are handed to the stepper view instead of being handled in
        // this fragment.
        stepperView.attachNextClick(binding.validateStep5Button)
    }

    private fun setupRecyclerAdapter() {
        mAdapter = PaymentMethodAdapter()
        // Single selection: every item click re-checks the validate button through
        // presenter.isValid.
        mAdapter.setCountMode(ItemCountMode.SINGLE)
        mAdapter.setOnItemClick { _, _, _ -> updateValidateButton() }
        val recyclerView = getBinding().paymentMethodsRecyclerView
        recyclerView.adapter =mAdapter
    }

    override fun updateOptInStatus(account: Account2) {
        val binding = getBinding()
        val features = behavior.contract.settings

        val systemStatus = account.systemOptInStatus
        val partnerStatus = account.partnerOptInStatus
        // Checked when already ACTIVATED, or when UNSEEN and the default-enabled setting is on;
        // for example UNSEEN with the setting off, or any other status, leaves it unchecked.
        binding.optInSystemCheckbox.setChecked(
            systemStatus === AccountStatus.ACTIVATED ||
                    systemStatus === AccountStatus.UNSEEN && features.isOptInSystemDefaultEnabled
        )
        binding.optInPartnerCheckBox.setChecked(
            partnerStatus === AccountStatus.ACTIVATED ||
                    partnerStatus === AccountStatus.UNSEEN && features.isOptInPartnerDefaultEnabled
        )
        // The box is shown only while the status is UNSEEN; a hidden box still reports its checked
        // state through isSystemOptInChecked.
        binding.optInSystemCheckbox.setVisible(systemStatus === AccountStatus.UNSEEN)
        // Besides being UNSEEN, the partner box is also hidden when the contract settings hide
        // partner communication.
        binding.optInPartnerCheckBox.setVisible(
            partnerStatus === AccountStatus.UNSEEN &&
                    !features.isOptinCommunicationPartnerHidden
        )
    }

    override fun showAccountAndOffer(
        account: Account2,
        offer: Offer2,
        bundledOffer: Offer2?,
        packageInfo: PackageInfo2
    ) {
        val binding = getBinding()
        showPaymentDetails(account, offer, packageInfo)
        // The future-payment text describes the bundled offer when there is one, otherwise the
        // main offer; the hint is shown for BATTERY offers or once the user's choices are
        // confirmed.
        updateFuturePayment(
            if (bundledOffer != null) bundledOffer else offer,
            offer.type === OfferType.BATTERY || userChoices.isConfirmed
        )
    }

    override fun openDocument(document: Document2) {
        DocumentOpener.openDocument(requireHostActivity(), document)
    }

    override fun setPromoCodeVisibility(offer: Offer2) {
        val hasPromoCode = offer.hasCampaigns
        getBinding().promoCodeLayout.setVisible(hasPromoCode)
    }

    override fun showAccountDetailsText(isBadgeOnly: Boolean, isCapped: Boolean) {
        var textId: Int
        // Badge only and capped gives cgau_and_info; badge only and not capped gives info; any
        // other case gives cgau.
        if (isBadgeOnly) {
            textId = if (isCapped) {
                R.string.account_details_cgau_and_info
            } else {
                R.string.account_details_info
            }
        } else {
            // Default
            textId = R.string.account_details_cgau
        }
        getBinding().accountDetailsTextView.setText(textId)
    }

    override fun showStepFailure() {
        AlertHelper.showAlert(requireHostActivity(), R.string.subscribe_step_1_fail)
            .setTitle(R.string.subscribe_step_1_title)
    }

    /**
     * Show the payment method of the account and the price of the package
     */
    override fun showPaymentDetails(account: Account2, offer: Offer2, packageInfo: PackageInfo2) {
        // Undoes the layout that showNoPaymentForOffer or showNoPaymentForBadge may have set.
        getBinding().noPaymentTextView.setVisibility(View.GONE)
        getBinding().paymentLayout.setVisibility(View.VISIBLE)
        val payment = account.payment
        val currentMethod = payment.method // can be absent
        val availablePayments = packageInfo.paymentMethods
        // The payment selected should be acceptable by the package
        val hasPayment =
            payment.isValid && availablePayments.contains(currentMethod)
        // A payment counts only if it is valid and its method is one the package accepts; a
        // missing method is never in the list. When it does not count, the adapter's items are
        // left as they were.
        if (hasPayment) {
            mAdapter.setItems(listOf(payment)).also {
                // Preselecting the single entry makes hasSelectedChoices true without a user tap.
                mAdapter.setSelectedPosition(0)
            }
        }
        updateCreditCardButton(hasPayment, availablePayments)
        // For ST offers, an existing method other than CB only triggers an informational dialog;
        // the details are still shown.
        if (OfferType.ST === offer.type && currentMethod != null && currentMethod !== PaymentType.CB) {
            ConfirmDialog.Builder(requireHostActivity())
                .setTitle(R.string.alert_payment)
                .setMessage(R.string.you_cant_use_your_payment_method)
                .setOkButton(R.string.ok)
                .show()
        }
        val amount = Formatter2.Default.formatCurrency(packageInfo.finalPrice)
        getBinding().validateStep5Button.setText(getString(R.string.pay, amount))
        // Clears any text transformation, such as all-caps, so the formatted amount shows exactly
        // as formatted.
        getBinding().validateStep5Button.setTransformationMethod(null)
        // Runs after the preselection above, so isValid() sees the current choice.
        updateValidateButton()
    }

    private fun updateCreditCardButton(hasPayment: Boolean, availablePayments: List<PaymentType>) {
        // Three outcomes: CB accepted and no usable payment shows the new-card label; CB accepted
        // with a payment shown gives the change-card label; CB not accepted clears the text.
        val canPayWithCreditCard = availablePayments.contains(PaymentType.CB)
        val addCreditCard = canPayWithCreditCard && !hasPayment
        if (addCreditCard) {
            getBinding().creditCardButton.setText(R.string.subscribe_new_creditcard)
        } else if (canPayWithCreditCard && !addCreditCard) {
            getBinding().creditCardButton.setText(R.string.subscribe_change_creditcard)
        } else {
            getBinding().creditCardButton.setText(null)
        }
        // The listener is set again on each call; a click only asks the presenter to refresh the
        // summary.
        getBinding().creditCardButton.setOnClickListener { view: View -> this.onCreditCardClick(view) }
    }

    private fun onPromoCodeSubmit(binding: SubscribePaymentStepBinding, v: View) {
        // The previous error is cleared only while the package is not active; the code is then
        // sent and the package reloaded in either case.
        if (!presenter.isPackageActive()) {
            binding.promoCodeInput.clearError()
        }
        presenter.setPromoCode(this.promoCode)
        presenter.loadPackage()
    }

    private fun onCreditCardClick(view: View) {
        presenter.refreshSummary()
    }

    /**
     * Activate or de-activate the validate button
     */
    private fun updateValidateButton() {
        // Called after each adapter click and at the end of showPaymentDetails, so the button
        // follows both the preselection and user changes.
        getBinding().validateStep5Button.setEnabled(presenter.isValid())
    }

    private fun updateFuturePayment(offer: Offer2, giveHint: Boolean) {
        // IMMEDIATE maps to the annually label; every other timing maps to monthly.
        val chargeTiming =
            if (offer.paymentFrequency === ChargeTiming.IMMEDIATE) getResources().getString(R.string.annually) else getResources().getString(
                R.string.monthly
            )
        getBinding().futurePaymentIndication.setVisible(giveHint)
        // A null lag clears the text. Otherwise the lag picks the plural form and is also the
        // first argument; for example a lag of 30 fills in 30, the formatted price, the offer
        // title and the timing label.
        val invoicingLag = offer.invoicingLag
        getBinding().futurePaymentIndication.setText(
            if (invoicingLag != null) getResources().getQuantityString(
                R.plurals.first_charge_payment_days,
                invoicingLag,
                invoicingLag,
                Formatter2.Default.formatCurrency(offer.price),
                offer.title,
                chargeTiming
            ) else null
        )
    }

    /**
     * The account details link triggers a download of the cgau document through the presenter.
     */
    private fun onValidateStepClick(view: View) {
        presenter.downloadCgau()
    }

    override fun isPartnerOptInChecked(): Boolean {
        return getBinding().optInPartnerCheckBox.isChecked()
    }

    override fun isSystemOptInChecked(): Boolean {
        return getBinding().optInSystemCheckbox.isChecked()
    }

    override fun hasSelectedChoices(): Boolean {
        return mAdapter.hasSelectedItems()
    }

    override fun clearPromoCodeInput() {
        getBinding().promoCodeInput.clear()
    }

    override fun resetPromoCodeInput() {
        getBinding().promoCodeInput.reset()
    }

    override fun showDownloadInProgress() {
        showProgress(getString(R.string.download_in_progress))
    }

    override fun showPromoCodeValid(packageInfo: PackageInfo2) {
        val binding = getBinding()
        // The reduction is negated so it reads as a deduction; a reduction of 5 is formatted as -5
        // in currency.
        val reductionAsText =
            Formatter2.Default.formatCurrency(-packageInfo.reductionAmount)
        // Locks the field and turns the action into backspace; showPromoCodeInvalid unlocks it and
        // restores the ok icon.
        binding.promoCodeInput.setEditable(false)
        binding.promoCodeInput.setActionButtonBackground(R.drawable.ic_backspace)
        binding.promoCodeValidTextView.setText(getString(R.string.subscribe_promocode_valid, reductionAsText))
        binding.promoCodeValidTextView.setVisibility(View.VISIBLE)
        binding.promoCodeInvalidTextView.setVisibility(View.GONE)
    }

    override fun proceedWithPackage(packageInfo: PackageInfo2) {
        val activity = getActivity()
        // Does nothing when the host is not a SubscribeActivity.
        if (activity is SubscribeActivity) {
            activity.openPackage(packageInfo)
        }
    }

    override fun showPromoCodeInvalid() {
        val binding = getBinding()
        // The invalid message only appears when there is text, so an empty field shows no error.
        val hasInput = binding.promoCodeInput.hasText()
        binding.promoCodeValidTextView.setVisibility(View.GONE)
        binding.promoCodeInvalidTextView.setVisible(hasInput)
        binding.promoCodeInput.setEditable(true)
        binding.promoCodeInput.setActionButtonBackground(R.drawable.ic_ok)
    }

    override fun showNoPaymentForOffer() {
        val binding = getBinding()
        binding.paymentLayout.setVisibility(View.GONE)
        binding.noPaymentTextView.setVisibility(View.VISIBLE)
        binding.noPaymentTextView.setText(R.string.no_paiment_for_this_offer)
    }

    override fun showNoPaymentForBadge() {
        val binding = getBinding()
        // Unlike showNoPaymentForOffer, the badge case also hides the promo code layout.
        binding.promoCodeLayout.setVisibility(View.GONE)
        binding.paymentLayout.setVisibility(View.GONE)
        binding.noPaymentTextView.setVisibility(View.VISIBLE)
        binding.noPaymentTextView.setText(R.string.no_paiment_for_this_badge)
    }

    override fun submitOrder(order: Order) {
        val activity = requireHostActivity()
        if (activity is SubscribeActivity) {
            // OK reloads the account. Any other code shows an error only when a throwable is
            // given, wrapping a non-ApiError2 with its message; a non-OK result without a
            // throwable is ignored.
            activity.placeOrder(order, object : ResultCallback {

                override fun onResult(returnCode: ResultCallback.ResultCode, error: Throwable?) {
                    when (returnCode) {
                        ResultCallback.ResultCode.OK -> presenter.loadAccount()
                        else -> if (error != null) {
                            showError(error as? ApiError2 ?: ApiError2(null, error.message, null))
                        }
                    }
                }
            })
        }
    }

    override fun navigateToSubscriptions() {
        // Finishing right after navigating takes the subscribe flow off the back stack.
        requireHostActivity().startNavigation(R.id.nav_subscriptions)
        requireHostActivity().finish()
    }

    override fun showError(error: ApiError2) {
        requireHostActivity().startSubscribeError(error)
        requireHostActivity().finish()
    }

    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable {
        return presenter.submit()
    }

    /**
     * Called when the step is initialized.
     */
    @OnStepEvent(event = StepEvent.EventType.ON_INITIALIZE)
    fun initializeStep() {
        // Initialization only asks the presenter to push its current state into the view.
        presenter.updateView()
    }

    /**
     * Throws if called before onCreateView() or after onDestroyView(). promoCode has the same
     * precondition.
     */
    private fun getBinding(): SubscribePaymentStepBinding {
        // The non-null assertion throws NullPointerException before onCreateView or after
        // onDestroyView.
        return binding!!
    }

}
