/*
 * Runs a stepped password reset screen in which each @StepWork validator passes the typed values
 * to the injected presenter and returns its Completable as that step's validation work. The
 * presenter reports back through the ResetPasswordView methods, which show loading, invalid-input
 * dialogs and errors. When the screen is opened from RedirectionActivity, the stepper is rebuilt
 * around the change step.
 */
package com.telmerio.vls.app.account.reset

import android.os.Bundle
import android.view.View
import com.telmerio.vls.app.redirect.RedirectionActivity
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog
import ui.AppUtils
import app.ext.getSource
import app.extensions.email
import app.extensions.startNavigation
import kotlinx.android.synthetic.main.activity_reset_password.*
import kotlinx.android.synthetic.main.activity_reset_password.view.*
import stepper.OnStepEvent
import stepper.Step
import stepper.StepEvent
import stepper.StepWork
import javax.inject.Inject

class ResetPasswordActivity : HiltResetPasswordActivity(), OnStepEvent.StepperListener, ResetPasswordView {

    @Inject
    override lateinit var presenter: ResetPasswordPresenterContract

    private fun setupStepper() {
        // Wires the next action to the email input, the validate button and the password input,
        // and registers the step listener before the steps are built.
        stepper_view.attachNextClick(emailInput, validateButton, passwordInput)
        stepper_view.setOnStepChangedListener(this)
        stepper_view.recreateSteps()
    }

    private fun prefillEmailFromIntent() {
        val email = intent.email
        email?.let {
            emailInput.setValue(it)
        }
        // For this source the steps are rebuilt with the change step id, and the email is written
        // again after that rebuild.
        if (intent.getSource() == RedirectionActivity::class.java) {
            stepper_view.recreateSteps(R.id.resetPasswordChangeStep)
            emailInput.setValue(email)
        }
    }

    override fun handleIntent(bundle: Bundle?) {
        // This order lets the prefill's own rebuild come after the default one done in
        // setupStepper.
        setupStepper()
        prefillEmailFromIntent()
    }

    override fun onStepChanged(step: Step) {
        val stepView = stepper_view.viewForStep(step)
        // Copies the trimmed email into the verify step's text, so a typed ' user ' shows as
        // 'user'.
        if (step.id == R.id.resetPasswordVerifyStep) {
            stepView.verifyEmail.text = emailInput.text.trim()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        registerLifecycle(presenter, this)
    }

    @StepWork(
        step = 2131362899, // id of the step to validate
        work = StepEvent.WorkType.VALIDATE
    )
    /**
     * For an invalid email the presenter returns a Completable that fails at once with
     * StepException.Validation.
     */
    fun validateEmailStep() = presenter.requestPasswordReset(email = emailInput.text.trim())

    @StepWork(
        step = 2131362898, // id of the step to validate
        work = StepEvent.WorkType.VALIDATE
    )
    fun validateChangePasswordStep(): io.reactivex.Completable {
        // Only the email is trimmed, so the password is checked exactly as typed, spaces included.
        return presenter.updatePassword(email = emailInput.text.trim(), password = passwordInput.text)
    }

    override fun onNextClicked(view: View) {
        super.onNextClicked(view)
    }

    override fun hidePasswordLoading() = passwordInput.hideLoading()

    override fun showPasswordLoading() = passwordInput.showLoading()

    override fun showEmailInvalid() {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.mail_invalid_title)
            .setMessage(getString(R.string.mail_check_invalid))
            .setOkButton(R.string.ok)
            .show()
    }

    override fun hideEmailLoading() = emailInput.hideLoading()

    /**
     * Shows the success dialog and calls returnToLogin once the dialog returns a result.
     */
    override fun onBackClicked() {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.reset_password_success_title)
            .setMessage(R.string.reset_password_success_message)
            .setOkButton(R.string.ok)
            .setResultListener { _, _ -> returnToLogin() }
            .show()
    }

    override fun showErrorPopup(error: Throwable) {
        AppUtils.showError(this, error).setTitle(R.string.reset_password_fail_title)
    }

    override fun showEmailLoading() = emailInput.showLoading()

    override fun showPasswordInvalid() {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.password_invalid_title)
            .setMessage(getString(R.string.password_check_invalid))
            .setOkButton(R.string.ok)
            .show()
        // Empties the rejected password right after the dialog is shown.
        passwordInput.clear()
    }

    private fun returnToLogin() {
        // Starts navigation first, then finishes this activity.
        startNavigation()
        finish()
    }
}
