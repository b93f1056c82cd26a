/*
 * Runs the email step of sign-up. It pre-fills the input from the shared sign-up data and hooks
 * the input and validate button into the activity's stepper. Its validateEmailStep, marked as the
 * step's VALIDATE work, hands the trimmed text to the presenter. The presenter is registered
 * against this fragment's lifecycle on attach and calls back through the view methods, which here
 * show dialogs, toggle the input's loading state or store the checked email in the shared data.
 * Views come from an id-keyed cache that is cleared when the view is destroyed.
 */
package com.telmerio.vls.app.signup.step.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.signup.SignUpModule.Data as SignUpData
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.stepper.StepperView
import app.signup.SignUpEmailView
import ui.AppUtils
import app.ext.getErrorMessage
import io.reactivex.Completable
import stepper.StepEvent
import stepper.StepWork
import javax.inject.Inject

class SignUpEmailFragment : EmailStepFragment(), SignUpEmailView {

    @Inject
    override lateinit var presenter: SignUpEmailPresenter

    @Inject
    lateinit var data: SignUpData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerLifecycle(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedViewById(ViewIds.emailInput) as InputText).apply {
            // Restores the email kept in the shared data, so the field is filled again when this
            // step's view is recreated.
            updateText(data.email.value)
        }

        val parentView = appCompatActivity.findViewById<StepperView>(ViewIds.stepper_view)
        val editText = findCachedViewById(ViewIds.emailInput) as InputText
        val button = findCachedViewById(ViewIds.validateButtonStep1) as Button

        parentView.attachNextClick(
            editText,
            button
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sign_up_email_step, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Called by the presenter when the lookup subscribes; it starts the input's loading state,
     * which hideLoading stops once the lookup finishes.
     */
    override fun showNextStep() {
        (findCachedViewById(ViewIds.emailInput) as InputText).startLoading()
    }

    override fun hideLoading() {
        (findCachedViewById(ViewIds.emailInput) as InputText).stopLoading()
    }

    /**
     * Called when the lookup finds a verified account for the address; it shows the mail-exists
     * dialog.
     */
    override fun clearEmailField() {
        AppUtils
            .showInfoRes(
                appCompatActivity,
                R.string.mail_exist_message
            )
            .setTitle(R.string.mail_exist_title)
    }

    override fun showEmail(email: String) {
        data.email.value = email
    }

    override fun showError(error: Throwable) {
        // Falls back to the generic account message when the error yields no message of its own.
        AppUtils.showInfo(appCompatActivity, error.getErrorMessage(appCompatActivity) ?: getString(R.string.accounts_exception_generic))
            .setTitle(R.string.mail_check_fail_title)
    }

    /**
     * Called when the address fails the format check; it shows the invalid-mail dialog before the
     * step fails.
     */
    override fun showLoading() {
        AppUtils
            .showInfoRes(
                appCompatActivity,
                R.string.mail_check_invalid
            )
            .setTitle(R.string.mail_invalid_title)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks the view up in the fragment's view once and caches it by id.
    fun findCachedViewById(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    @StepWork(work = StepEvent.WorkType.VALIDATE)
    fun validateEmailStep(): Completable {
        return presenter.validateEmail((findCachedViewById(ViewIds.emailInput) as InputText).text.trim().toString())
    }
}
