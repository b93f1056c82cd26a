/*
 * Runs the card-brand step inside the parent PayFragment. It fills the payment header with the
 * order, records which of the two brand buttons the user clicks, and forwards step events to the
 * injected presenter. The buttons and their click listener are handed to the parent's stepper. The
 * chosen brand is stored in the parent's card brand holder, where
 * FlexCheckoutFragment.getCardBrand later reads it.
 */
package com.telmerio.vls.app.pay.step.cardbrand

import com.telmerio.vls.app.base.BaseStepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.ResultCallback
import app.pay.cardbrand.CardBrandPresenterContract
import app.pay.cardbrand.CardBrandView
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.CardBrand
import com.telmerio.vls.app.pay.PayFragment
import com.telmerio.vls.databinding.PayCardbrandStepBinding
import com.telmerio.vls.databinding.PaymentHeaderBinding
import com.telmerio.vls.vilnius.R
import app.model.Order
import stepper.OnStepEvent
import stepper.StepEvent
import stepper.StepWork
import ui.DialogHelper
import app.util.FormatUtils
import javax.inject.Inject

class CardBrandFragment : BaseStepFragment(), CardBrandView {

    @Inject override lateinit var presenter: CardBrandPresenterContract
    private lateinit var payFragment: PayFragment
    /**
     * Null until one of the two brand buttons is clicked.
     */
    private var cardBrand: CardBrand?= null
    private var _binding: PayCardbrandStepBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    val binding: PayCardbrandStepBinding
        get() = _binding!!
    private lateinit var headerBinding: PaymentHeaderBinding

    /**
     * A view other than the two brand buttons leaves the previous choice unchanged.
     */
    private fun selectCardBrand(view: View) {
        if (view == binding.visaCardButton) {
            cardBrand = CardBrand.VISA
        } else if (view == binding.masterCardButton) {
            cardBrand = CardBrand.MASTER_CARD
        }
    }

    override fun setOrder(order: Order) {
        with(headerBinding) {
            paymentOrderId.text = order.orderId
            paymentOrderAmount.text = FormatUtils.Formatter2.instance.formatCurrency(order.amount)
            paymentOrderBeneficiary.text = order.beneficiary
            // An editable order hides paymentOrderEditable, and a fixed order shows it.
            if (order.isEditable)
                paymentOrderEditable.visibility = View.GONE
            else
                paymentOrderEditable.visibility = View.VISIBLE
        }
    }

    override fun confirm() {
        DialogHelper
            .showMessage(appCompatActivity, R.string.payment_cardbrand_invalid_message)
            .setTitle(R.string.payment_cardbrand_invalid_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindTo(presenter, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PayCardbrandStepBinding.inflate(inflater, container, false)
        // The header is bound on this step's own root, so its views belong to this layout and
        // share its lifetime.
        headerBinding = PaymentHeaderBinding.bind(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // payFragment is assigned only when the parent is a PayFragment, and setSelectedBrand,
        // getOrder and cancelPayment rely on it being set.
        if (parentFragment != null && parentFragment is PayFragment) {
            payFragment = parentFragment as PayFragment
            val onItemClick: (View) -> Unit = { selectCardBrand(it) }
            payFragment.getBinding().stepper.attachNextClickListener(arrayOf(binding.visaCardButton, binding.masterCardButton), View.OnClickListener(onItemClick))
        }
        binding.cancelPayment.setOnClickListener { cancelPayment() }
    }

    override fun getSelectedBrand(): CardBrand? {
        return this.cardBrand
    }

    override fun setSelectedBrand(cardBrand: CardBrand) {
        payFragment.getCardBrandHolder().set(cardBrand)
    }

    override fun getOrder(): Order {
        return payFragment.getOrder()
    }

    @OnStepEvent(event = StepEvent.EventType.ON_INITIALIZE)
    @Suppress("unused")
    fun initializeStep() {
        presenter.onStart()
    }

    /**
     * Validation of this step is left entirely to the presenter's router Completable.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    @Suppress("unused")
    fun validateStep(): io.reactivex.Completable = presenter.router

    @Suppress("unused")
    fun cancelPayment() {
        // Reports Cancel with no error. The safe call makes this a no-op when the parent has no
        // step listener.
        payFragment.getStepListener()?.onResult(ResultCallback.ResultCode.Cancel, null)
    }

}
