/*
 * Runs the phone-number step of account completion: it shows a phone input with a country-code
 * spinner and hands the typed number and selected PhoneCode to the presenter. The stepper's next
 * click reaches presenter.validate through the StepWork-annotated method. onViewCreated builds one
 * PhoneCodesSpinnerAdapter and one PhoneNumberTextWatcher, and shares both with SpinnerListener so
 * that picking a code reformats the text. The presenter is registered with the lifecycle in
 * onAttach, before the view exists, so its ON_START pre-fill can write into the inflated input.
 */
package com.telmerio.vls.app.account.complete.step.phonenumber

import payment.Account2
import ui.dialog.ConfirmDialog
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import ui.AppUtils
import io.reactivex.Completable
import app.util.FormatUtils
import app.util.MultiFormatDateParser
import kotlinx.android.synthetic.main.complete_account_step_5.*
import app.phonenumber.PhoneNumberStepPresenterContract
import app.phonenumber.PhoneNumberStepView
import ui.adapter.PhoneCodesSpinnerAdapter
import stepper.StepEvent
import stepper.StepWork
import phone.PhoneNumberTextWatcher
import validation.TextFormatter
import javax.inject.Inject

class PhoneNumberStepFragment : PhoneNumberStepBase(), PhoneNumberStepView {

    /**
     * The cast relies on the spinner holding PhoneCode items, as set up through setupSpinner in
     * onViewCreated.
     */
    override val phoneCode: PhoneCode
        get() = phoneInput.spinnerValue as PhoneCode

    override val inputPhoneNumber: String
        get() = phoneInput.text

    /**
     * Splits a stored number into its local part and its country code, selects the spinner row for
     * that code, then writes the formatted local part, so the text is set after the row changes.
     */
    override fun showVerification(phoneNumber: String, countryCode: String) {
        val number = MultiFormatDateParser.parsePhoneNumber(phoneNumber)
        val code = FormatUtils.Formatter2.parseCountryCode(phoneNumber, countryCode)

        val adapter = phoneInput.spinnerAdapter as PhoneCodesSpinnerAdapter
        val position = adapter.indexOfCode(code)

        phoneInput.setSelectedSpinnerItem(position)
        phoneInput.updateText(FormatUtils.Formatter2.formatPhoneWithFormat(number))
    }

    /**
     * Marked as this step's VALIDATE work; the Completable comes unchanged from
     * presenter.validate, which errors with StepException.Validation on a bad number.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable {
        return presenter.validate()
    }

    override fun showCompleteAccountError(error: Throwable) {
        AppUtils.showError(
            hostActivity(),
            error
        ).setTitle(R.string.create_account_fail_title)
    }

    override fun showInvalidPhoneNumberError() {
        ConfirmDialog.Builder(hostActivity())
            .setTitle(R.string.phone_invalid_title)
            .setMessage(getString(R.string.phone_invalid_message))
            .setOkButton(R.string.ok)
            .show()
    }

    /**
     * Checks the text against the selected code, so the same digits can pass under one country and
     * fail under another.
     */
    override fun isCodeValid(): Boolean {
        return TextFormatter.isValidPhoneNumber(phoneInput.text, phoneInput.spinnerValue as PhoneCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.complete_account_step_5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default country picks both the initial spinner row and the watcher's initial code,
        // so both start out matching.
        val defaultCountry = presenter.getDefaultCountry()

        val adapter = PhoneCodesSpinnerAdapter(hostActivity())

        val defaultSpinnerSelection = adapter.indexOfCountry(defaultCountry)

        // This single watcher is also handed to SpinnerListener; a separate instance would not
        // receive code updates.
        val watcher = PhoneNumberTextWatcher(adapter.findByCountry(defaultCountry))

        phoneInput.editText.addTextChangedListener(
            watcher
        )
        phoneInput.setupSpinner(adapter, defaultSpinnerSelection)
        phoneInput.spinnerListener = SpinnerListener(
            watcher,
            this,
            adapter
        )

        // Wires the host activity's StepperView next action to this step's validate button.
        hostActivity()
            .findViewById<StepperView>(ViewIds.stepper_view)
            .attachNextClick(validateButtonStep5)
    }

    /**
     * Only sets RESULT_OK on the host activity; the account itself is not displayed.
     */
    override fun showUserInfo(account: Account2) {
        hostActivity().setResult(Activity.RESULT_OK)
    }

    override fun showLoading() {
        phoneInput.startLoading()
    }

    override fun hideLoading() {
        phoneInput.stopLoading()
    }

    @Inject
    override lateinit var presenter: PhoneNumberStepPresenterContract

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reads the injected presenter, so injection must be done by the time super.onAttach
        // returns.
        registerLifecycle(presenter, this)
    }

    /**
     * Keeps the watcher, the displayed text and the adapter's selected position in step whenever
     * the user picks another code.
     */
    class SpinnerListener(
        private val watcher: PhoneNumberTextWatcher,
        private val fragment: PhoneNumberStepFragment,
        private val adapter: PhoneCodesSpinnerAdapter
    ) : InputText.OnSpinnerItemSelectedListener<PhoneCode> {
        override fun onItemSelected(item: PhoneCode, position: Int) {
            watcher.updateCode(item)
            // Re-applies the formatting of the newly selected country code
            fragment.phoneInput.updateText(fragment.phoneInput.text)
            // Stores the position only after the text has been reformatted with the new code.
            adapter.selectedPosition = position
        }
    }
}
