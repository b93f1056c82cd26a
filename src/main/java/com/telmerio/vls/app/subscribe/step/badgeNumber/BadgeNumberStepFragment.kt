/*
 * Drives the badge-number step of the subscription stepper. The fragment inflates the step layout
 * and binds its validate button to the stepper held by the host activity. It also answers the
 * presenter's queries for the badge input's validity and text. The stepper's validate work reaches
 * validateStep, which returns the presenter's Completable, and on failure the presenter calls back
 * showError.
 */
package com.telmerio.vls.app.subscribe.step.badgeNumber

import ui.DialogHelper

import com.telmerio.vls.app.base.StepFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import badgestep.StepPresenter
import badgestep.StepView2
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import javax.inject.Inject
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils

class BadgeNumberStepFragment : StepFragment(), StepView2 {

    @Inject
    lateinit var presenter: StepPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter property must already be injected at this point, because reading an unset
        // lateinit field throws.
        attachPresenter(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stepper lives in the host activity, not in this fragment, so its next action can
        // only be bound to this step's button once the fragment's view exists.
        hostActivity().findViewById<StepperView>(ViewIds.stepperView).attachNextClick(
            requireView().findViewById<Button>(ViewIds.validateBadgeNumberStepButton),
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.subscribe_badge_number_step, container, false)

        return view
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateStep() = presenter.validate()

    /**
     * Both lookups go through requireView, so they throw if the presenter asks after the view has
     * been destroyed.
     */
    override fun isInputValid() = requireView().findViewById<InputText>(ViewIds.badgeNumberInput).isValid()

    override fun getBadgeNumber(): String {
        return requireView().findViewById<InputText>(ViewIds.badgeNumberInput).text
    }


    override fun showError() {
        DialogHelper.showMessageDialog(hostActivity(), R.string.subscribe_step_3_badge_number_fail).setTitle(
            R.string.subscribe_step_1_title,
        )
    }
}
