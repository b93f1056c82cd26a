/*
 * Hosts the sign-up stepper: onCreate fills the shared Data view model with the trimmed e-mail and
 * the source class from the launching intent, and onPostCreated wires up the stepper and, on the
 * activation step, asks the presenter to check verification. The presenter calls back through
 * SignUpView to show or hide loading and to jump to the done step. A later intent from
 * RedirectionActivity replaces the e-mail and jumps to activation. Back and up both ask for
 * confirmation first, while onBackClicked returns the e-mail as the result.
 */
package com.telmerio.vls.app.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.telmerio.vls.app.redirect.RedirectionActivity
import com.telmerio.vls.app.signin.SignInActivity
import com.telmerio.vls.vilnius.R
import ui.dialog.ConfirmDialog
import app.extensions.email
import app.extensions.putEmail
import app.extensions.startNavigation
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sign_up.*
import kotlinx.android.synthetic.main.activity_sign_up.view.*
import app.ext.getSource
import stepper.OnStepEvent
import stepper.Step

class SignUpActivity : SignUpBaseActivity(), OnStepEvent.StepperListener, SignUpView {

    @Inject
    override lateinit var presenter: SignUpPresenter

    lateinit var data: SignUpModule.Data

    private fun setupStepper() {
        stepper_view.setOnStepChangedListener(this)

        stepper_view.recreateSteps()
    }

    override fun onPostCreated(savedInstanceState: Bundle?) {
        setupStepper()

        val email = data.email.value
        // The e-mail comes from the Data filled in onCreate; a null or invalid value makes
        // verifyEmail do nothing.
        if (stepper_view.currentStepIndex == R.id.signUpActivationStep) {
            presenter.verifyEmail(email)
        }
    }

    override fun onStepChanged(step: Step) {
        val view = stepper_view.viewForStep(step)
        when (step.id) {
            // Only the activation step is handled: it hides the step indicator and shows the
            // e-mail from Data, while other steps leave the view unchanged.
            R.id.signUpActivationStep -> {
                stepperIndicator.isVisible = false
                view.emailText.text = data.email.value
            }
        }
    }

    override fun onBackPressed() {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.dialog_exit_title_signup)
            .setMessage(R.string.dialog_exit_message_signup)
            .setCancelButton(R.string.cancel)
            .setOkButton(R.string.ok)
            .setResultListener { action, _ ->
                if (action == ConfirmDialog.DialogAction.OK) {
                    // Calls the base back handling directly, since calling this class's
                    // onBackPressed would open the dialog again.
                    super@SignUpActivity.onBackPressed()
                }
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLifecycle(presenter, this)
        setContentView(R.layout.activity_sign_up)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Same ViewModelStore and class as SignUpModule.provideData, so both get one shared Data
        // instance.
        data = ViewModelProvider(this).get(SignUpModule.Data::class.java)

        // Runs on every creation; a missing e-mail in the intent sets null here.
        data.email.value = intent.email?.trim()
        data.targetClass.value = intent.getSource()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        data.targetClass.value = intent.getSource()
        if (data.targetClass.value == RedirectionActivity::class.java) {
            data.email.value = intent.email
            // onNewIntent does not replace getIntent(), so the new e-mail is written into the
            // activity's current intent to keep the two in step.
            this.intent.putEmail(data.email.value)
            stepper_view.goToStep(R.id.signUpActivationStep)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes through the same confirmation dialog as the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackClicked() {
        // Sign-in and redirection sources start navigation first; every source then gets RESULT_OK
        // with the e-mail, and the activity finishes.
        when (data.targetClass.value) {
            SignInActivity::class.java,
            RedirectionActivity::class.java -> startNavigation()
        }

        // This local shadows the data field, hence this.data on the next line.
        val data = Intent()
        data.putEmail(this.data.email.value)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun showSignUpDone() {
        stepper_view.goToStep(R.id.signUpDoneStep)
    }

    override fun showLoading() {
        loadingBar.start()
    }

    override fun hideLoading() {
        loadingBar.stop()
    }

    companion object
}
