/*
 * Runs a multi-step wizard that collects civility, first name, last name and birthday, with
 * optional personal identifier and done steps, and acts as the view for CompleteAccountPresenter.
 * onCreate registers the presenter with the lifecycle, onViewReady wires the stepper and then
 * starts the presenter, and bindAccount fills the inputs from an existing Account2. Annotated
 * methods are tied to the stepper by step id. OnStepEvent methods set up a step's views when it is
 * created. StepWork VALIDATE methods either show a dialog and fail with StepException.Validation,
 * or hand the value to the presenter and complete. onStepChanged rewrites step titles and hints
 * from what the user has entered so far.
 */
package com.telmerio.vls.app.account.complete

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.config2.AppConfig
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.offers.OffersActivity
import com.telmerio.vls.app.subscribe.SubscribeActivity
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.CivilityChoiceBox
import com.telmerio.vls.widget.Toolbar
import com.telmerio.vls.widget.stepper.StepException
import com.telmerio.vls.widget.stepper.StepperIndicatorView
import com.telmerio.vls.widget.stepper.StepperView
import ui.dialog.ConfirmDialog
import app.ext.getSource
import app.extensions.startNavigation
import io.reactivex.Completable
import java.util.Calendar
import javax.inject.Inject
import payment.Account2
import stepper.OnStepEvent
import stepper.OnStepEvent.StepperListener
import stepper.Step
import stepper.StepEvent
import stepper.StepWork
import util.DateUtils
import validation.TextFormatter
import views.setVisible

class CompleteAccountActivity : BaseNavigationActivity(), LocationMapper, StepperListener {

    /**
     * Contract settings read from here decide whether the personal identifier step is enabled and
     * whether the "other" civility option is shown.
     */
    @Inject lateinit var behavior: AppConfig
    @Inject override lateinit var presenter: CompleteAccountPresenter

    /**
     * Closes the screen directly, with none of the confirmation that onBackPressed asks for.
     */
    override fun onBackClicked() {
        finish()
    }

    private var backEnabled = true

    override val isBackEnabled: Boolean get() {
        return backEnabled
    }

    override fun onNextClicked(view: View) {
        super.onNextClicked(view)
    }

    private fun setupStepperViews() {
        val stepper = findViewById<StepperView>(ViewIds.stepper_view)

        // Taps on any of these views, including the two name inputs, are attached to the stepper
        // as its next action.
        val views = arrayOf<View>(
            findViewById<InputText>(ViewIds.lastNameInput),
            findViewById<InputText>(ViewIds.firstNameInput),
            findViewById<Button>(ViewIds.validateButtonStep2),
            findViewById<Button>(ViewIds.validateButtonStep3),
            findViewById<Button>(ViewIds.validateButtonStep4)
        )
        stepper.attachNextClick(*views)

        stepper.setOnStepChangedListener(this)
    }

    /**
     * Civility codes are one-based and the choice box is zero-based, so a code of 1 selects index
     * 0, the civilityMr option; onStepChanged adds 1 back when reading the box.
     */
    override fun bindAccount(account: Account2) {
        val civility = Account2.DomainSex.toCode(account.sex)
        findViewById<CivilityChoiceBox>(ViewIds.civilityChoiceBox).setChoice(civility - 1, false)

        findViewById<InputText>(ViewIds.lastNameInput).setValue(account.lastName)
        findViewById<InputText>(ViewIds.firstNameInput).setValue(account.firstName)

        // When the account has no birth date, the picker starts at today minus 30 days instead of
        // being empty.
        val date = account.birthDate?.let { DateUtils.toCalendar(it) }
            ?: DateUtils.addDays(Calendar.getInstance(), -30)

        // Uses the same pattern that onCreateBirthdayStep sets on this input, so a prefilled date
        // and a picked date are formatted alike.
        findViewById<InputText>(ViewIds.birthdayInput).setDate(date, "d MMMM yyyy")
    }

    override fun onViewReady(savedInstanceState: Bundle?) {

        setupStepperViews()
        // Runs after the stepper views and listener exist, so anything the presenter binds or
        // configures finds them in place.
        presenter.start()
    }

    /**
     * Each branch looks up title views inside the view of the step being shown, using the first
     * name and civility as they stand when the step is reached.
     */
    override fun onStepChanged(step: Step) {
        val stepperView = findViewById<StepperView>(ViewIds.stepper_view)
        val stepValue = stepperView.viewForStep(step)

        if (step.id == R.id.completeAccountBirthdayStep) {

            val civility = findViewById<CivilityChoiceBox>(ViewIds.civilityChoiceBox).choice + 1
            val sex = Account2.DomainSex.fromCode(civility)

            val firstname = findViewById<InputText>(ViewIds.firstNameInput).text

            val title = stepValue.findViewById<TextView>(ViewIds.titleStep4)
            title.text = getString(R.string.complete_account_step_4_title, firstname)

            // Only MALE gets the "mr" hint; FEMALE, the "other" choice and any unmatched code all
            // get the "mme" hint.
            findViewById<InputText>(ViewIds.birthdayInput).setHint(
                if (sex == Account2.DomainSex.MALE) R.string.complete_account_step_4_hint_mr
                else R.string.complete_account_step_4_hint_mme
            )
        } else if (step.id == R.id.completeAccountDoneStep) {
            // The progress indicator is hidden once the final done step is reached.
            findViewById<StepperIndicatorView>(ViewIds.stepperIndicator).visibility = View.GONE
        } else if (step.id == R.id.completeAccountFirstNameStep) {

            val civility = findViewById<CivilityChoiceBox>(ViewIds.civilityChoiceBox).choice + 1
            val sex = Account2.DomainSex.fromCode(civility)

            val sexValue = getString(if (sex == Account2.DomainSex.MALE) R.string.civility_mr else R.string.civility_ms)

            val civilityTextView = stepValue.findViewById<TextView>(ViewIds.civilityTextView)
            civilityTextView.text = getString(R.string.complete_account_step_2_title, sexValue)

            // The civility sentence is shown only for MALE or FEMALE, so choosing the third option
            // hides it.
            civilityTextView.setVisible(
                sex == Account2.DomainSex.MALE || sex == Account2.DomainSex.FEMALE, true
            )

        } else if (step.id == R.id.completeAccountLastNameStep) {

            val firstname = findViewById<InputText>(ViewIds.firstNameInput).text
            stepValue.findViewById<TextView>(ViewIds.titleStep3).text =
                getString(R.string.complete_account_step_3_title, firstname)

        } else if (step.id == R.id.completeAccountPersonalIdentifierStep) {

            val firstname = findViewById<InputText>(ViewIds.firstNameInput).text
            // The personal identifier and phone number steps both use the step 5 title string.
            stepValue.findViewById<TextView>(ViewIds.personalIdentifierTitle).text =
                getString(R.string.complete_account_step_5_title, firstname)

        } else if (step.id == R.id.completeAccountPhoneNumberStep) {

            val firstname = findViewById<InputText>(ViewIds.firstNameInput).text
            stepValue.findViewById<TextView>(ViewIds.phoneNumberTitle).text =
                getString(R.string.complete_account_step_5_title, firstname)

        }
    }

    override fun configureSteps() {
        val stepper = findViewById<StepperView>(ViewIds.stepper_view)

        // The done step is left out when the wizard was opened from SubscribeActivity or
        // OffersActivity, and shown for any other source, including none.
        val from = intent.getSource()
        val showDone = from != SubscribeActivity::class.java && from != OffersActivity::class.java

        stepper.setStepEnabled(R.id.completeAccountDoneStep, showDone)
        // The personal identifier step is enabled only when the contract asks for one.
        stepper.setStepEnabled(
            R.id.completeAccountPersonalIdentifierStep,
            behavior.contract.settings.personalIdentifierType != null
        )

        // Runs after both enable flags are set, so the rebuilt step list reflects them.
        stepper.recreateSteps()
    }

    /**
     * Leaves only when the user confirms with OK; Cancel or dismissing the dialog keeps the wizard
     * open with its progress.
     */
    override fun onBackPressed() {
        var builder = ConfirmDialog.Builder(this)
        builder = builder.setTitle(R.string.dialog_exit_title)
            .setMessage(R.string.dialog_exit_message)
            .setCancelButton(R.string.cancel)
            .setOkButton(R.string.ok)

        builder.setResultListener { res: ConfirmDialog.DialogAction, _: Intent? ->
            if (res == ConfirmDialog.DialogAction.OK) {
                super.onBackPressed()
            }
        }

        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_account)

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        registerLifecycle(presenter, this)
    }

    /**
     * Taps on the done button open the offers destination and then finish this activity, so back
     * does not return to the wizard.
     */
    @OnStepEvent(event = StepEvent.EventType.ON_CREATE, step = R.id.completeAccountDoneStep)
    fun onCreateDoneStep() {
        findViewById<Button>(ViewIds.doneButton).setOnClickListener {
            startNavigation(R.id.nav_offers)
            finish()
        }
    }

    @OnStepEvent(event = StepEvent.EventType.ON_CREATE, step = R.id.completeAccountBirthdayStep)
    fun onCreateBirthdayStep() {
        findViewById<InputText>(ViewIds.birthdayInput).setDatePattern("d MMMM yyyy")
    }

    /**
     * Hides the "other" option per contract and makes a civility tap advance the wizard without a
     * separate next button.
     */
    @OnStepEvent(event = StepEvent.EventType.ON_CREATE, step = R.id.completeAccountCivilityStep)
    fun onCreateCivilityStep() {
        val choiceBox = findViewById<CivilityChoiceBox>(ViewIds.civilityChoiceBox)

        val tvSex = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityOther)
        // The "other" option is visible only when the contract enables it.
        tvSex.setVisible(behavior.contract.settings.isGenderOtherEnabled, true)

        choiceBox.setOnChoiceChangedListener {
            // A choice of -1 means nothing is selected, and then neither the stepper nor the
            // elevations change.
            if (it != -1) {
                val stepperView = findViewById<StepperView>(ViewIds.stepper_view)
                // The stepper is moved forward before the chosen option is raised; indexes 0, 1
                // and 2 map to the Mr, Ms and other views.
                stepperView.goNext()

                // Raise the selected option above the others
                when (choiceBox.choice) {
                    0 -> {
                        val tv = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityMr)
                        // The chosen option takes the toolbar elevation dimension and the other
                        // two are reset to 0, so exactly one option looks raised.
                        ViewCompat.setElevation(tv, resources.getDimension(R.dimen.toolbar_elevation))

                        val tv2 = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityMs)
                        ViewCompat.setElevation(tv2, 0f)

                        val tv3 = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityOther)
                        ViewCompat.setElevation(tv3, 0f)
                    }

                    1 -> {
                        val tv = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityMs)
                        ViewCompat.setElevation(tv, resources.getDimension(R.dimen.toolbar_elevation))

                        val tv2 = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityMr)
                        ViewCompat.setElevation(tv2, 0f)

                        val tv3 = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityOther)
                        ViewCompat.setElevation(tv3, 0f)
                    }

                    2 -> {
                        val tv = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityMr)
                        ViewCompat.setElevation(tv, 0f)

                        val tv2 = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityMs)
                        ViewCompat.setElevation(tv2, 0f)

                        val tv3 = choiceBox.findViewById<CheckedTextView>(ViewIds.civilityOther)
                        ViewCompat.setElevation(tv3, resources.getDimension(R.dimen.toolbar_elevation))
                    }
                }
            }
        }
    }

    /**
     * All three loading calls go to the same LoadingBar, so an error replaces the loading state in
     * that one widget.
     */
    override fun showLoading() {
        findViewById<LoadingBar>(ViewIds.loadingBar).show()
    }

    override fun hideLoading() {
        findViewById<LoadingBar>(ViewIds.loadingBar).hide()
    }

    override fun showError(throwable: Throwable) {
        findViewById<LoadingBar>(ViewIds.loadingBar).showError(throwable)
    }

    @StepWork(step = R.id.completeAccountFirstNameStep, work = StepEvent.WorkType.VALIDATE)
    fun validateFirstNameStep(): Completable {
        val firstNameView = findViewById<InputText>(ViewIds.firstNameInput)
        val firstName = firstNameView.text

        return if (!TextFormatter.isValidName(firstName)) {
            ConfirmDialog.Builder(this)
                .setTitle(R.string.firstname_invalid_title)
                .setMessage(getString(R.string.firstname_invalid_message))
                .setOkButton(R.string.ok)
                .show()
            // A failed Completable with StepException.Validation tells the stepper to stay on this
            // step.
            Completable.error(StepException.Validation())

        } else {
            presenter.setFirstName(firstName)
            Completable.complete()
        }.doOnSubscribe {
            firstNameView.startLoading()
        }.doFinally {
            firstNameView.stopLoading()
        }
    }

    @StepWork(step = R.id.completeAccountLastNameStep, work = StepEvent.WorkType.VALIDATE)
    fun validateLastNameStep(): Completable {
        val lastNameView = findViewById<InputText>(ViewIds.lastNameInput)
        val lastName = lastNameView.text

        return if (!TextFormatter.isValidName(lastName)) {
            ConfirmDialog.Builder(this)
                .setTitle(R.string.lastname_invalid_title)
                .setMessage(getString(R.string.lastname_invalid_message))
                .setOkButton(R.string.ok)
                .show()
            Completable.error(StepException.Validation())

        } else {
            presenter.setLastName(lastName)
            Completable.complete()
        }.doOnSubscribe {
            lastNameView.startLoading()
        }.doFinally {
            lastNameView.stopLoading()
        }
    }

    @StepWork(step = R.id.completeAccountBirthdayStep, work = StepEvent.WorkType.VALIDATE)
    fun validateBirthdayStep(): Completable {
        val birthdayView = findViewById<InputText>(ViewIds.birthdayInput)
        val birthday = birthdayView.date

        // A missing date fails the same way as an invalid one, so the presenter only receives a
        // non-null birthday.
        return if (birthday == null || !TextFormatter.isValidDate(birthday)) {
            ConfirmDialog.Builder(this)
                .setTitle(R.string.birthday_invalid_title)
                .setMessage(getString(R.string.birthday_invalid_message))
                .setOkButton(R.string.ok)
                .show()
            Completable.error(StepException.Validation())

        } else {
            presenter.setBirthday(birthday)
            Completable.complete()
        }.doOnSubscribe {
            birthdayView.startLoading()
        }.doFinally {
            birthdayView.stopLoading()
        }
    }

    @StepWork(step = R.id.completeAccountCivilityStep, work = StepEvent.WorkType.VALIDATE)
    fun validateCivilityStep(): Completable {
        val choiceBox = findViewById<CivilityChoiceBox>(ViewIds.civilityChoiceBox)

        return if (choiceBox.choice == -1) {
            ConfirmDialog.Builder(this)
                .setTitle(R.string.civility_invalid_title)
                .setMessage(getString(R.string.civility_invalid_message))
                .setOkButton(R.string.ok)
                .show()
            Completable.error(StepException.Validation())

        } else {
            presenter.setCivility(choiceBox.choice)
            Completable.complete()
        }
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it asks for the same exit confirmation
     * as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
