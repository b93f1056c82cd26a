/*
 * Shows and edits a delivery address as one step of a stepper flow, acting as the StepView for an
 * injected StepPresenter. The presenter pushes an address in through showAddress and reads the
 * edited one back through currentAddress and isInputValid. Every text edit re-runs that check to
 * enable or disable the validate button. When the stepper runs this step's validate work,
 * validateStep hands off to the presenter's saveAddress. showAddress reads mCountryAdapter, which
 * is only set in onViewCreated.
 */
package com.telmerio.vls.app.subscribe.step.deliveryAddress

import com.telmerio.vls.app.base.StepFragment

import app.adapter.CountryAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.Country
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import app.config2.AppConfig
import deliverystep.StepPresenter
import deliverystep.StepView
import kotlinx.android.synthetic.main.subscribe_step_delivery_address.*
import payment.Address2
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils
import views.isSpinnerSelected
import javax.inject.Inject

class DeliveryAddressStepFragment : StepFragment(), StepView {


  @Inject
  override lateinit var presenter: StepPresenter

  @Inject
  lateinit var behavior: AppConfig

  /**
   * Created in onViewCreated; showAddress looks up spinner positions through it, so it must not
   * run before the view exists.
   */
  private lateinit var mCountryAdapter: CountryAdapter

  override fun showAddress(address: Address2) {
    this.streetInput.setText(address.street)
    this.complementAddressInput.setText(address.complement)
    this.zipCodeInput.setText(address.zipCode)
    this.cityInput.setText(address.city)
    // A null country falls back to the configured default ISO before its spinner position is
    // looked up.
    val iso = address.country ?: behavior.defaultCountry
    val position = mCountryAdapter.indexOfIso(iso)
    this.countrySpinner.setSelection(position)
    // The text watchers do not see spinner changes, so the button state is recomputed once all
    // fields and the country are set.
    updateValidateButton()
  }

  override fun showFailure() {
    AppUtils.showInfoRes(requireActivity(), R.string.subscribe_step_4_fail).setTitle(R.string.subscribe_step_1_title)
  }

  /**
   * Expects a selected country, because the spinner's selected item is cast to Country.
   */
  override fun currentAddress(): Address2 {
    return Address2(
        street = this.streetInput.text,
        complement = this.complementAddressInput.text,
        city = this.cityInput.text,
        zipCode = this.zipCodeInput.text,
        country = (this.countrySpinner.selectedItem as Country).iso
    )
  }

  override fun clearFocus() {
    requireActivity().currentFocus?.let { AppUtils.hideKeyboard(it) }
  }

  override fun isInputValid(): Boolean {
    // The complement field is not checked, so it may stay empty; the checks short-circuit left to
    // right.
    return streetInput.validate() && cityInput.validate() && zipCodeInput.validate() && countrySpinner.isSpinnerSelected
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    attachPresenter(presenter, this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

   // The adapter is attached before anything reads the spinner's items or positions.
   mCountryAdapter = CountryAdapter(requireActivity())
   countrySpinner.adapter = mCountryAdapter

    // The contract may set its own street length, else the resource default applies
    val maxLength = behavior.contract.settings.maxLengthAddress ?: resources.getInteger(R.integer.max_length_street)
    // The street and complement fields share one filter array, so both get the same cap: a
    // contract value of 40 limits each field to 40 characters.
    val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    streetInput.editText.filters = filters
    complementAddressInput.editText.filters = filters

    // Each field gets its own watcher; zip code and city get no length filter here.
    streetInput.editText.addTextChangedListener(createTextWatcher())
    complementAddressInput.editText.addTextChangedListener(createTextWatcher())
    zipCodeInput.editText.addTextChangedListener(createTextWatcher())
    cityInput.editText.addTextChangedListener(createTextWatcher())

    // The stepper is looked up in the hosting activity, so its layout must hold R.id.stepperView
    // for the validate button to be wired.
    requireActivity().findViewById<StepperView>(R.id.stepperView).attachNextClick(validateDeliveryAddressButton)
  }


  override fun showUpdateAddressError(error: Throwable) {
    AppUtils.showError(requireActivity(), error).setTitle(R.string.create_account_fail_title)
  }

  private fun createTextWatcher(): TextWatcher {
    return object : TextWatcher {
      override fun afterTextChanged(s: Editable?) = Unit
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
      /**
       * Runs on every edit, so the button follows validity keystroke by keystroke.
       */
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateValidateButton()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.subscribe_step_delivery_address, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun updateValidateButton() {
    validateDeliveryAddressButton.isEnabled = isInputValid()
  }

  /**
   * The save Completable fails with a validation error, without calling the update, when the form
   * is invalid.
   */
  @StepWork(work = StepEvent.WorkType.VALIDATE)
  fun validateStep(): io.reactivex.Completable {
    return presenter.saveAddress()
  }

}
