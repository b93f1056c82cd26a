/*
 * Hosts the delete-account stepper. The email input and validate button are wired to the stepper's
 * next action, and validation runs through presenter.deleteAccount via the StepWork method. The
 * email input shows loading while the request runs, and the title changes when the done step
 * appears.
 */
package com.telmerio.vls.app.account.delete

import android.os.Bundle
import android.widget.TextView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import ui.AppUtils
import app.extensions.startNavigation
import io.reactivex.Completable
import kotlinx.android.synthetic.main.activity_delete_account.*
import stepper.OnStepEvent
import stepper.Step
import stepper.StepEvent
import stepper.StepWork
import javax.inject.Inject

class DeleteAccountActivity : DeleteAccountBase(), OnStepEvent.StepperListener, DeleteAccountView {

    override fun setupStepper(savedInstanceState: Bundle?) {
        stepper_view.attachNextClick(
            emailInput,
            validateButton
        )
        stepper_view.setOnStepChangedListener(this)
        stepper_view.recreateSteps()
    }

    override fun onStepChanged(step: Step) {
        val v = stepper_view.viewForStep(step)

        // Only the done step gets a new title; other steps keep their layout text.
        if (step.id == R.id.deleteAccountDoneStep) {
            v.findViewById<TextView>(ViewIds.deleteAccountTitle).text = getString(R.string.delete_account_step_1_2_title)
        }
    }

    override fun showInvalidEmailError() {
        AppUtils
            .showInfoRes(this, R.string.mail_check_invalid)
            .setTitle(R.string.mail_invalid_title)
    }

    /**
     * The presenter must be injected before registerLifecycle reads the lateinit field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)
        setSupportActionBar(toolbar)
        registerLifecycle(presenter, this)
    }

    override fun onBackClicked() {
        // Starts navigation before finishing, so leaving this screen lands on the navigation
        // screen.
        startNavigation()
        finish()
    }

    override fun finishEmailInput() {
        emailInput.stopLoading()
    }

    /**
     * Bound only to the email step; the email is trimmed, so surrounding spaces do not fail the
     * email check.
     */
    @StepWork(step = R.id.deleteAccountEmailStep, work = StepEvent.WorkType.VALIDATE)
    @Suppress("unused")
    fun validateDeleteStep(): Completable {
        return presenter.deleteAccount(emailInput.text.trim().toString())
    }

    @Inject
    override lateinit var presenter: DeleteAccountPresenterContract

    override fun startEmailInput() {
        emailInput.startLoading()
    }
}
