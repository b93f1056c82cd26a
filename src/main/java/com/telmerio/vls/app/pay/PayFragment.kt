/*
 * Shows the payment stepper for the order stored in its arguments and relays the flow's outcome to
 * the hosting activity through a ResultCallback. The view binding exists only between onCreateView
 * and onDestroyView. The stepper is wired once the view is created, and the host calls
 * selectCardBrandStep to start at the card brand step.
 */
package com.telmerio.vls.app.pay

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.Order
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.ogone.CardBrand
import com.telmerio.vls.app.base.PresenterFragment
import com.telmerio.vls.databinding.PayFragmentBinding
import com.telmerio.vls.vilnius.R
import androidx.core.os.LocaleListCompat
import app.extensions.getOrder
import locale.LocaleManager
import app.callback.ResultCallback
import stepper.Step
import stepper.OnStepEvent
import ui.DialogHelper

class PayFragment : PresenterFragment(), OnStepEvent.StepperListener {

    private var binding: PayFragmentBinding? = null
    /**
     * Set by the host activity; until then, results are dropped by the safe calls.
     */
    private var stepListener: ResultCallback? = null

    /**
     * Shares the chosen card brand between steps; get throws if it is called before set.
     */
    open class CardBrandHolder {
        var cardBrand:CardBrand? = null

        fun get(): CardBrand = cardBrand!!

        fun set(brand: CardBrand) {
            cardBrand = brand
        }
    }

    private val cardBrandHolder = CardBrandHolder()

    private var appLocales: LocaleListCompat? = null

    fun getOrder(): Order {
        // Without an order argument, this returns a new Order built from fixed values instead of
        // null.
        return arguments?.getOrder() ?: Order(null, 0.0, "Contract Name", false)
    }

    private fun setupStepper() {
        DialogHelper.reset()
        // The progress dialog is bound to the host activity, and on API 24 and above this
        // fragment's configuration locales are reapplied to that activity.
        DialogHelper.createProgressDialog(requireHostActivity())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appLocales = LocaleListCompat.wrap(resources.configuration.locales)
            appLocales?.let {
                LocaleManager.setLocale(requireHostActivity(), it)
            }
        }

        // Registers this fragment so onStepChanged runs on each step change.
        getBinding().stepper.setOnStepChangedListener(this)

    }

    override fun onStepChanged(step: Step) {
        super.onStepChanged(step)
        // Invalidates the new step's view so it redraws after the change.
        getBinding().stepper.viewForStep(step).invalidate()
    }

    /** The stepper is left forward from its last step once the card is registered. */
    override fun onBackClicked() {
        // PayActivity maps OK to RESULT_OK and finishes.
        stepListener?.onResult(ResultCallback.ResultCode.OK, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PayFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view; getBinding throws after this point.
        binding = null
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setupStepper()
    }

    fun getBinding() = binding!!

    fun getCardBrandHolder(): CardBrandHolder = cardBrandHolder

    fun getStepListener(): ResultCallback? = stepListener

    fun setStepListener(listener: ResultCallback) {
        stepListener = listener
    }

    fun selectCardBrandStep() {
        // Rebuilds the stepper's steps starting from the card brand step.
        getBinding().stepper.recreateSteps(R.id.paymentCardBrandStep)
    }
}
