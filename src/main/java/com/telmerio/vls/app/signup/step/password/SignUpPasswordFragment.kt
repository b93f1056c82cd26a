/*
 * Shows the password step of sign-up and turns the stepper's validate work into an
 * account-creation request. onAttach hooks the presenter to this fragment's lifecycle, and
 * onViewCreated wires hint toggling on the password input and gives this step's button to the
 * host's stepper. validatePasswordStep combines the typed password with the email and target class
 * from the shared sign-up data, and returns the presenter's Completable. The presenter calls back
 * into the progress and error methods while that Completable runs.
 */
package com.telmerio.vls.app.signup.step.password

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signup.SignUpModule
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import contract.SignUpPasswordView
import javax.inject.Inject
import stepper.StepEvent
import stepper.StepWork
import ui.AppUtils

class SignUpPasswordFragment : SignUpPasswordBaseFragment(), SignUpPasswordView {

    @Inject lateinit var presenter: SignUpPasswordPresenter
    @Inject lateinit var data: SignUpModule.Data

    /**
     * Called when the presenter rejects the password format, before any network work; it also
     * reopens the input's hint.
     */
    override fun showInvalidPasswordError() {
        AppUtils.showInfoRes(hostActivity(), R.string.password_check_invalid).apply {
            setTitle(R.string.password_invalid_title)
        }
        requireView().findViewById<InputText>(ViewIds.passwordInput).showHint()
    }

    override fun showCreateAccountError(error: Throwable) {
        AppUtils.showError(hostActivity(), error).apply {
            setTitle(R.string.create_account_fail_title)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering at attach, before the first start, lets the presenter receive every start
        // and stop of this fragment.
        registerLifecycle(presenter, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sign_up_password_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap hides the input's hint and a long press shows it again.
        requireView().findViewById<InputText>(ViewIds.passwordInput).setOnClickAction({
            requireView().findViewById<InputText>(ViewIds.passwordInput).hideHint()
        }, false)
        requireView().findViewById<InputText>(ViewIds.passwordInput).setOnLongClickAction({
            requireView().findViewById<InputText>(ViewIds.passwordInput).showHint()
            true
        }, false)

        // The stepper lives in the host activity's layout, so it is looked up there; it takes this
        // step's button as its next-click trigger.
        hostActivity().findViewById<StepperView>(ViewIds.stepper_view).attachNextClick(
            requireView().findViewById<Button>(ViewIds.validateButtonStep2)
        )
    }

    /**
     * Run as this step's VALIDATE work. If email or target class holds null, toString() passes the
     * text "null". The Completable fails with StepException.Validation for a badly formed
     * password, or with the create-user error.
     */
    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validatePasswordStep(): io.reactivex.Completable = presenter.createUser(
        data.email.value.toString(),
        requireView().findViewById<InputText>(ViewIds.passwordInput).getText(),
        data.targetClass.value.toString()
    )

    override fun hideProgress() {
        requireView().findViewById<InputText>(ViewIds.passwordInput).hideLoader()
    }

    /**
     * Progress is shown on the password input's own loader rather than in a separate dialog.
     */
    override fun showProgress() {
        requireView().findViewById<InputText>(ViewIds.passwordInput).showLoader()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
