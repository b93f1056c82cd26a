/*
 * Sign-in screen that collects an email and password and shows the presenter's outcomes. Button
 * clicks go to the presenter, which answers through SignInView callbacks such as onSignedIn,
 * showSignInError and openUrl. A static flag lets only one instance run; a second instance
 * finishes inside onCreate. On success, the account name, type and token are stored as the
 * authenticator result. finish passes that result to the response in the intent, if the screen was
 * started with one.
 */
package com.telmerio.vls.app.signin

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.telmerio.cyclocity.vls.core.widget.ExtendedTextView
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.vls.ViewIds
import app.account2.OpenIdPayload
import app.extensions.email
import app.extensions.startResetPassword
import app.extensions.startSignUp
import ui.AppUtils
import ui.dialog.ConfirmDialog
import ui.dialog.ConfirmDialog.DialogAction
import com.telmerio.vls.vilnius.R
import javax.inject.Inject
import navigation.ActivityStarter
import utils.PrefUtils
import validation.TextFormatter

class SignInActivity : BaseActivity(), SignInView {

    companion object {
        // Set while a sign-in screen is open, so a second one closes right away
        private var isRunning = false
    }

    @Inject
    override lateinit var presenter: SignInContract

    private lateinit var progressDialog: ProgressDialog

    // Set by the instance that raised isRunning
    private var ownsRunningFlag = false

    // Handed to the account manager's caller when the screen finishes, as AccountAuthenticatorActivity does
    private var authenticatorResult: Bundle? = null

    /**
     * Read by finish. If this is never set, finish reports a cancel to the authenticator response.
     */
    private fun setAccountAuthenticatorResult(result: Bundle) {
        authenticatorResult = result
    }

    private fun setupListeners() {
        // Tapping the password icon toggles whether the password is visible, and a long press
        // shows its hint.
        findViewById<InputText>(ViewIds.passwordInput).setOnIconClickListener({ findViewById<InputText>(ViewIds.passwordInput).toggleVisibility() }, false)
        findViewById<InputText>(ViewIds.passwordInput).setOnIconLongClickListener({ findViewById<InputText>(ViewIds.passwordInput).showHint(); true }, false)
        findViewById<Button>(ViewIds.signInButton).setOnClickListener { presenter.signIn() }
        findViewById<ExtendedTextView>(ViewIds.resetPasswordText).setOnClickListener { onEmailClicked() }
        findViewById<Button>(ViewIds.migrationButton).setOnClickListener { presenter.openAccountMigration() }
        findViewById<TextView>(ViewIds.logOutText).setOnClickListener { presenter.logOut() }
    }

    override fun showLoading() {
        progressDialog.setMessage(getString(R.string.connect_account_signing_in))
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.dismiss()
    }

    /**
     * Also used when the sign-in flow completes, so both paths close the screen with RESULT_OK.
     */
    override fun onRegisterDeviceSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showRegisterDeviceError(error: Throwable) {
        // Once the error is shown, its callback goes on as if registration had succeeded, so the
        // screen still closes with RESULT_OK.
        AppUtils.showError(this, error) { this.onRegisterDeviceSuccess() }
    }

    override val password: String
        get() = findViewById<InputText>(ViewIds.passwordInput).getText()

    override val email: String
        get() {
            val s: CharSequence =
                findViewById<InputText>(ViewIds.emailInput).getText()
            return s.trim().toString()
        }

    override fun setupView() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // An email carried by the intent wins. Otherwise the email saved at the last sign-in is
        // used, or null when there is none.
        findViewById<InputText>(ViewIds.emailInput).setText(
            intent.email
                ?: sharedPreferences.getString(PrefUtils.Keys.emailKey(), null)
        )
    }

    override fun onSignedIn(payload: OpenIdPayload) {
        val results = Bundle()
        results.putString(AccountManager.KEY_ACCOUNT_NAME, payload.email)
        results.putString(
            AccountManager.KEY_ACCOUNT_TYPE,
            getString(R.string.authenticator_account_type)
        )
        results.putString(AccountManager.KEY_AUTHTOKEN, payload.idToken)

        setAccountAuthenticatorResult(results)

        // Saving the email lets setupView prefill it on the next sign-in.
        saveEmail(payload.email)
        onRegisterDeviceSuccess()
    }

    override fun onLoggedOut() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showSignInError(error: Throwable) {
        AppUtils.showError(this, error)
            .setTitle(R.string.connect_account_fail_title)
    }

    /**
     * Any touch hides the soft keyboard while a view has focus. The event is then dispatched as
     * usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        currentFocus?.let { view ->
            (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // The response gets the stored bundle, or a cancel if no sign-in succeeded. This includes
        // a duplicate instance that finishes inside onCreate.
        intent.getParcelableExtra<AccountAuthenticatorResponse>(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)?.let { response ->
            authenticatorResult?.let { response.onResult(it) }
                ?: response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        }
        super.finish()
        overridePendingTransition(
            R.transition.signin_activity_enter,
            R.transition.signin_activity_exit
        )
    }

    /**
     * OK opens the migration URL, and Cancel starts sign-up with the typed email. Any other action
     * does nothing.
     */
    override fun openUrl(migrationUrl: String) {
        ConfirmDialog.Builder(this).setMessage(
            getString(
                R.string.dialog_do_you_have_a_subscription,
                getString(R.string.product_name)
            )
        )
            .setCancelButton(R.string.permission_dialog_no)
            .setOkButton(R.string.permission_dialog_yes)
            .setResultListener { action, _ ->
                when (action) {
                    DialogAction.OK -> {
                        val uri = Uri.parse(migrationUrl)
                        ActivityStarter.openUri(this, uri)
                    }
                    DialogAction.CANCEL -> {
                        startSignUp(email)
                    }
                    else -> {}
                }
            }
            .show()
    }

    /**
     * Adds one line per failing field. For each field, the empty and invalid checks exclude each
     * other. For example, an empty email and a password that fails isValidPassword give two lines,
     * and the password hint is shown.
     */
    override fun showInvalidInput(email: String, password: String) {
        val msg = StringBuilder()

        if (email.isEmpty()) {
            msg.append(getString(R.string.mail_check_required)).append("\n")
        } else if (!TextFormatter.isValidEmail(email)) {
            msg.append(getString(R.string.mail_check_invalid)).append("\n")
        }

        if (password.isEmpty()) {
            msg.append(getString(R.string.password_check_required)).append("\n")
        } else if (!TextFormatter.isValidPassword(password)) {
            msg.append(getString(R.string.password_check_invalid)).append("\n")
            findViewById<InputText>(ViewIds.passwordInput).showHint()
        }

        AppUtils.showInfo(this, msg)
            .setTitle(R.string.connect_account_fail_title)
    }

    fun saveEmail(email: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences.edit()
            .putString(PrefUtils.Keys.emailKey(), email)
            .apply()
    }

    fun onEmailClicked() {
        // Starts the password reset with the email currently typed.
        return startResetPassword(email)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 10004 returning RESULT_OK triggers device registration. The returned email
        // fills the field when data is present.
        if (requestCode == 10004 && resultCode == Activity.RESULT_OK) {
            presenter.registerDevice()
            data?.let {
                findViewById<InputText>(ViewIds.emailInput).setText(
                    it.email
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, together with the exit transition applied in finish.
        overridePendingTransition(
            R.transition.signin_activity_enter,
            R.transition.signin_activity_exit
        )
        super.onCreate(savedInstanceState)

        // Created before the duplicate check, so progressDialog is set on both paths.
        progressDialog = AppUtils.createProgressDialogFromRes(this, R.string.loading)
        if (isRunning) {
            // finish returns Unit, so this returns early without a layout, listeners or presenter
            // registration.
            return finish()
        }
        isRunning = true
        ownsRunningFlag = true
        setContentView(R.layout.activity_signin)
        setupListeners()
        registerLifecycle(presenter, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so a later sign-in screen can open; a duplicate that closed at once leaves it set.
        if (ownsRunningFlag) isRunning = false
    }

    /**
     * When migration is not available, the flow goes straight to sign-up with the typed email.
     */
    override fun showMigrationUnavailable() {
        startSignUp(email)
    }
}
