/*
 * Runs the checkout step inside the parent PayFragment. It shows the order header, loads the
 * checkout HTML built by the presenter into a WebView, and lets the presenter inspect the URLs the
 * page navigates to. A redirect that the presenter recognises advances the parent's stepper, and
 * the VALIDATE work submits the order. The WebView accepts touches only once the authorisation
 * checkbox is ticked, and the card brand comes from the parent's holder.
 */
package com.telmerio.vls.app.pay.step.flexcheckout

import com.telmerio.vls.app.base.BaseStepFragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callback.ResultCallback
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.CardBrand
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.FlexCheckoutRequest
import com.telmerio.vls.app.pay.PayFragment
import com.telmerio.vls.databinding.PayFlexcheckoutStepBinding
import com.telmerio.vls.databinding.PaymentHeaderBinding
import com.telmerio.vls.vilnius.R
import config.PaymentConfig
import config.SizeLimits
import app.pay.flexcheckout.FlexCheckoutPresenterContract
import app.pay.flexcheckout.FlexCheckoutView
import app.model.Order
import stepper.OnStepEvent
import stepper.StepEvent
import stepper.StepWork
import ui.DialogHelper
import app.util.FormatUtils
import javax.inject.Inject

class FlexCheckoutFragment : BaseStepFragment(), FlexCheckoutView {

    @Inject
    override lateinit var presenter: FlexCheckoutPresenterContract
    private lateinit var payFragment: PayFragment
    private var _binding: PayFlexcheckoutStepBinding? = null
    val binding: PayFlexcheckoutStepBinding
        get() = _binding!!
    private lateinit var headerBinding: PaymentHeaderBinding

    override fun showOrder(order: Order) {
        with(headerBinding) {
            paymentOrderId.text = order.orderId
            paymentOrderAmount.text = FormatUtils.Formatter2.instance.formatCurrency(order.amount)
            paymentOrderBeneficiary.text = order.beneficiary
            // Inside with(headerBinding), the unqualified paymentOrderEditable is the header's
            // view and binding.paymentOrderEditable is this step's own view. An editable order
            // shows the step's view with a warning that quotes a fixed amount of 2.0 formatted as
            // currency, and it hides the header's view.
            if (order.isEditable) {
                binding.warning.text =
                    getString(R.string.payment_step_2_warning, FormatUtils.Formatter2.instance.formatCurrency(2.0))
                binding.paymentOrderEditable.visibility = View.VISIBLE
                paymentOrderEditable.visibility = View.GONE
            } else {
                binding.paymentOrderEditable.visibility = View.GONE
                paymentOrderEditable.visibility = View.VISIBLE
            }
        }
    }

    override fun getCardBrand(): CardBrand {
        // Reads the brand stored by CardBrandFragment.setSelectedBrand, which the presenter puts
        // into the checkout request.
        return payFragment.getCardBrandHolder().get()
    }

    override fun showCheckoutRequest(request: FlexCheckoutRequest) {
        val locale = PaymentConfig.instance.locale
        val html = request.html(locale)
        // The HTML is built for the configured payment locale and loaded as a UTF-8 string rather
        // than fetched from a URL.
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    override fun showPaymentForm() {
        payFragment.getBinding().stepper.goNext()
    }

    /**
     * Called by the presenter's submitOrder when the parsed checkout response reports an error.
     */
    override fun showSuccess() {
        DialogHelper
            .showMessage(appCompatActivity, R.string.payment_flexcheckout_invalid_message)
            .setTitle(R.string.payment_flexcheckout_invalid_title)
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
        // From API 24 the binding's inflate method is invoked through reflection
        _binding = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The whole if-expression is cast to the binding type, so a result of another type
            // from either branch throws ClassCastException.
            SizeLimits.instance.inflate(inflater, PayFlexcheckoutStepBinding::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java), container, false)
        } else {
            PayFlexcheckoutStepBinding.inflate(inflater, container, false)
        } as PayFlexcheckoutStepBinding
        headerBinding = PaymentHeaderBinding.bind(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        // Replacing the client detaches WebViewUrlClient, which reaches the presenter, while the
        // binding can still be read. Once _binding is null, the binding getter would throw.
        binding.webView.webViewClient = WebViewClient()
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (parentFragment != null && parentFragment is PayFragment) {
            payFragment = parentFragment as PayFragment
        }

        with(binding) {
            checkBox.text = getString(R.string.payment_step_2_authorize, getString(R.string.product_name))
            // An unticked box gets the error background, which the touch listener also sets, and
            // ticking the box clears it.
            checkBox.setOnCheckedChangeListener { checkBox, isCheck ->
                if (isCheck) {
                    checkBox.background = null
                } else {
                    checkBox.setBackgroundResource(R.drawable.error_background)
                }
            }

            cancelPayment.setOnClickListener { cancelPayment() }
            back.setOnClickListener { goBackStep() }

            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewUrlClient()
            webView.setOnTouchListener(CheckedTouchListener())
        }
    }

    // Query Redirect jsonUrl inside WebView
    inner class WebViewUrlClient : WebViewClient() {
        /**
         * Returning true stops the WebView from loading the URL, which happens for the accept and
         * exception redirects the presenter parses. Any other URL loads normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return presenter.isRedirectUrl(url)
        }
    }

    override fun showAccountError(error: Throwable) {
        // A ResultException from registration goes to the parent's step listener as
        // RESULT_PROCESSES_FAILED instead of appearing in a dialog.
        payFragment.getStepListener()?.onResult(ResultCallback.ResultCode.RESULT_PROCESSES_FAILED, error)
    }

    override fun showErrorDialog(error: Throwable) {
        // The callback runs presenter.onCancel, which reloads the account and loads a fresh
        // checkout page.
        DialogHelper.showError(appCompatActivity, error) {
            presenter.onCancel()
        }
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
     * submitOrder reads the response parsed from a redirect, so this must run only after
     * isRedirectUrl has matched. Otherwise the lateinit field throws.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    @Suppress("unused")
    fun validateStep(): io.reactivex.Completable = presenter.submitOrder(payFragment.getOrder())

    @Suppress("unused")
    fun goBackStep() {
        payFragment.getBinding().stepper.goBack()
    }

    @Suppress("unused")
    fun cancelPayment() {
        payFragment.getStepListener()?.onResult(ResultCallback.ResultCode.Cancel, null)
    }

    inner class CheckedTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returning true consumes the touch, so the WebView gets no input until the checkbox
            // is ticked. Once it is ticked, false lets the touch through.
            return if (!binding.checkBox.isChecked) {
                binding.checkBox.setBackgroundResource(R.drawable.error_background)
                true
            } else {
                false
            }
        }
    }
}
