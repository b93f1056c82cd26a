/*
 * Shows the personal identifier step of the complete-account stepper. The stepper's next click is
 * wired to this step's validate button. The stepper's VALIDATE work calls validateStep, which
 * hands over the presenter's check. The presenter reads the typed text back through
 * personalIdentifier and drives loading and error display through this view.
 */
package com.telmerio.vls.app.account.complete.step.personalIdentifier

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.account.personalidentifier.PersonalIdentifierStep
import app.account.personalidentifier.PersonalIdentifierStepView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import io.reactivex.Completable
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils
import javax.inject.Inject

class PersonalIdentifierStepFragment : PersonalIdentifierStepBase(), PersonalIdentifierStepView {

    @Inject
    override lateinit var presenter: PersonalIdentifierStep

    /**
     * Looked up on each access through requireView, so it throws if used before the view exists or
     * after it is destroyed.
     */
    private val identifierInput: InputText
        get() = requireView().findViewById(ViewIds.personalIdentifierInput)

    override val personalIdentifier: String
        get() = identifierInput.text

    /**
     * Declared as this step's VALIDATE work for the stepper.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep(): Completable {
        // nextStep is a getter that builds a new check from the text typed at the moment of this
        // call.
        return presenter.nextStep
    }

    override fun showLoading() {
        identifierInput.startLoading()
    }

    override fun hideLoading() {
        identifierInput.stopLoading()
    }

    override fun showError(throwable: Throwable) {
        AppUtils.showError(hostActivity(), throwable)
            .setTitle(R.string.create_account_fail_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.complete_account_step_personal_identifier, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stepper belongs to the host activity's layout, not this fragment's.
        hostActivity()
            .findViewById<StepperView>(ViewIds.stepper_view)
            .attachNextClick(view.findViewById<Button>(ViewIds.validateButtonPersonalIdentifier))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // presenter is lateinit and filled by the injection that runs in super.onAttach, so this
        // line must stay after that call.
        registerLifecycle(presenter, this)
    }
}
