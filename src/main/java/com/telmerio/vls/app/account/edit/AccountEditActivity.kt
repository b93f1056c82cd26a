/*
 * Shows the account's profile, phone number and postal address, and lets the user edit the phone
 * and address. The activity is the passive view of an MVP pair: handleIntent builds the spinners
 * and the phone formatter, then asks the presenter to load the account, which comes back through
 * showAccount or showLoading2. Focusing any form field switches the toolbar menu into edit mode,
 * and the done action sends the fields through submitAccount. Leaving edit mode always goes
 * through onAccountReloaded, which decides whether the form is refilled from the stored account.
 */
package com.telmerio.vls.app.account.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import com.telmerio.cyclocity.vls.core.widget.InputText
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import app.model.Country
import com.telmerio.vls.ViewIds
import app.adapter.CountryAdapter
import com.telmerio.vls.vilnius.R
import com.telmerio.vls.widget.Toolbar
import app.config2.AppConfig
import ui.dialog.ConfirmDialog
import ui.AppUtils
import app.extensions.startCompleteAccount
import app.extensions.startResetPassword
import focus.FocusListener
import focus.resetFocus
import focus.setFocusListener
import payment.Account2
import payment.Address2
import phone.PhoneNumberTextWatcher
import ui.adapter.PhoneCodesSpinnerAdapter
import app.util.FormatUtils
import app.util.MultiFormatDateParser
import javax.inject.Inject

class AccountEditActivity : HiltAccountEditActivity(), AccountEditView {

    @Inject override lateinit var presenter: AccountEditPresenterContract
    @Inject lateinit var behavior: AppConfig

    /**
     * True while the form is in edit mode; it picks the menu that onCreateOptionsMenu inflates and
     * changes what the home button does.
     */
    private var editing = false
    /**
     * Set only around the notifyAccountChanged call in refreshEditState, so that reload leaves
     * edit mode without overwriting what the user typed.
     */
    private var ignoreUpdates = false

    /**
     * Reported through isBackEnabled; nothing in this class changes it from true.
     */
    private var backEnabled2: Boolean = true

    override val isBackEnabled get() = backEnabled2

    /**
     * Both are created in setupViews and must exist before setPhoneNumber runs, which is why
     * handleIntent sets up the views before starting the presenter.
     */
    private lateinit var phoneCodesAdapter: PhoneCodesSpinnerAdapter
    private lateinit var phoneInputFormatter: PhoneNumberTextWatcher
    /**
     * Last focus state reported for each view; edit mode lasts while any entry is true.
     */
    private val focusedViews = HashMap<View, Boolean>()

    /**
     * Selects the address country in the country spinner, falling back to behavior.email when the
     * account has no country; the position comes from the adapter's indexOfIso lookup.
     */
    private fun selectCountry(address: Address2) {
        val iso = if (address.country.isNullOrBlank()) {
            behavior.email
        } else {
            address.country as String
        }
        val adapter = findViewById<AppCompatSpinner>(ViewIds.countrySpinner).adapter as CountryAdapter
        val position = adapter.indexOfIso(iso)
        findViewById<AppCompatSpinner>(ViewIds.countrySpinner).setSelection(position)
    }

    /**
     * Splits a stored phone number into country code and number, selects that code in the phone
     * input's spinner, and shows the number in the editable field and, in international format, in
     * the header text.
     */
    private fun setPhoneNumber(phone: String) {
        val number = MultiFormatDateParser.parsePhoneNumber(phone)
        val code = FormatUtils.Formatter2.parseCountryCode(phone, behavior.email)
        val position = phoneCodesAdapter.indexOfCode(code)
        // The formatter's code is set before setText so the text watcher formats the number for
        // the matching country.
        phoneInputFormatter.phoneCode = phoneCodesAdapter.getItem(position)
        findViewById<InputText>(ViewIds.phoneInput).setSelectedSpinnerItem(position)
        findViewById<InputText>(ViewIds.phoneInput).setText(FormatUtils.Formatter2.formatPhoneWithFormat(number))
        findViewById<TextView>(ViewIds.phoneText).text = FormatUtils.Formatter2.formatPhoneWithFormat(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    }

    /**
     * Attaches the country adapter, the phone code list with its formatter and the address length
     * limits; the phone input starts on the code found for behavior.email.
     */
    private fun setupViews() {
        val adapter = CountryAdapter(this)
        findViewById<AppCompatSpinner>(ViewIds.countrySpinner).adapter = adapter
        findViewById<AppCompatSpinner>(ViewIds.countrySpinner).onItemSelectedListener = SpinnerItemSelectedListener(adapter)

        val countryCode = behavior.email
        phoneCodesAdapter = PhoneCodesSpinnerAdapter(this)
        val phoneCodeIndex = phoneCodesAdapter.indexOfCountry(countryCode)
        val phoneCode = phoneCodesAdapter.findByCountry(countryCode)

        phoneInputFormatter = PhoneNumberTextWatcher(phoneCode)
        findViewById<InputText>(ViewIds.phoneInput).editText.addTextChangedListener(phoneInputFormatter)
        findViewById<InputText>(ViewIds.phoneInput).setSpinnerItems(phoneCodesAdapter, phoneCodeIndex)

        // Changing the code re-sets the current text so the text watcher runs again and reformats
        // it under the new code; the adapter also records the chosen position.
        findViewById<InputText>(ViewIds.phoneInput).setSpinnerListener(object : InputText.SpinnerListener<PhoneCode> {
            override fun onItemSelected(item: PhoneCode, position: Int) {
                phoneInputFormatter.phoneCode = item
                findViewById<InputText>(ViewIds.phoneInput).setText(findViewById<InputText>(ViewIds.phoneInput).text)

                phoneCodesAdapter.selectedPosition = position
            }
        })

        // The configured address length wins and the resource value applies only when it is null;
        // one filter array is shared by the street and complement fields.
        val maxLength = behavior.contract.settings.maxLengthAddress ?: resources.getInteger(R.integer.max_length_street)
        val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        findViewById<InputText>(ViewIds.streetInput).editText.filters = filterArray
        findViewById<InputText>(ViewIds.complementAddressInput).editText.filters = filterArray
    }

    /**
     * Runs on each focus change: while any view is focused it enters edit mode once; when no view
     * is focused it asks the presenter to re-send the account with ignoreUpdates set, so
     * onAccountReloaded only clears the edit flag and menu and keeps the typed values.
     */
    private fun refreshEditState() {
        if (focusedViews.containsValue(true)) {
            if (!editing) {
                enterEditMode()
            }
        } else {
            ignoreUpdates = true
            presenter.notifyAccountChanged()
            ignoreUpdates = false
        }
    }

    /**
     * invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which now inflates
     * the edit menu.
     */
    private fun enterEditMode() {
        editing = true
        invalidateOptionsMenu()
    }

    /**
     * Reads the phone text, chosen phone code and address fields as they are on screen and hands
     * them to the presenter, which validates the phone before sending anything.
     */
    private fun submitAccount() {
        val phone = findViewById<InputText>(ViewIds.phoneInput).text
        val code = findViewById<InputText>(ViewIds.phoneInput).spinnerValue as PhoneCode
        val countryIso = (findViewById<AppCompatSpinner>(ViewIds.countrySpinner).selectedItem as Country).iso
        val street = findViewById<InputText>(ViewIds.streetInput).text
        val complement = findViewById<InputText>(ViewIds.complementAddressInput).text
        val city = findViewById<InputText>(ViewIds.cityInput).text
        val zip = findViewById<InputText>(ViewIds.zipCodeInput).text

        // Argument order is street, complement, city, zip code, country ISO.
        val address = Address2(street, complement, city, zip, countryIso)

        presenter.updateAccount(
            phone,
            code,
            address
        )
    }

    /**
     * Keeps the country adapter's own selected position in step with the spinner, using -1 when
     * nothing is selected.
     */
    private class SpinnerItemSelectedListener(private val adapter: CountryAdapter) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            adapter.setSelectedPosition(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            adapter.setSelectedPosition(-1)
        }
    }

    /**
     * Called when the loaded account is not complete: starts the complete account flow and hides
     * the loading bar.
     */
    override fun showLoading2() {
        startCompleteAccount()
        findViewById<LoadingBar>(ViewIds.loadingBar).hide()
    }

    /**
     * Always leaves edit mode and rebuilds the menu; the form is refilled from the account only
     * when ignoreUpdates is false, as after the home button or a successful update.
     */
    override fun onAccountReloaded(account: Account2) {
        editing = false
        if (!ignoreUpdates) {
            showAccount(account)
        }
        invalidateOptionsMenu()
    }

    /**
     * Fills the header, address fields, phone and country from the account, using the drawer title
     * string when the display name is empty, then attaches the focus listener that drives edit
     * mode and picks a profile image.
     */
    override fun showAccount(account: Account2) {
        findViewById<LinearLayout>(ViewIds.accountLayout).resetFocus()

        // Profile header
        findViewById<TextView>(ViewIds.nameText).text = account.displayName.ifEmpty { null }
                ?: this@AccountEditActivity.getString(R.string.drawer_main_title)
        findViewById<TextView>(ViewIds.emailText).text = account.email

        // Address form
        findViewById<InputText>(ViewIds.streetInput).setText(account.address.street)
        findViewById<InputText>(ViewIds.complementAddressInput).setText(account.address.complement)
        findViewById<InputText>(ViewIds.zipCodeInput).setText(account.address.zipCode)
        findViewById<InputText>(ViewIds.cityInput).setText(account.address.city)

        // A null phone number leaves the phone input as it was.
        account.phoneNumber?.let { setPhoneNumber(it) }
        selectCountry(account.address)

        // Enable edition when one of those views is focused
        val focuscb: FocusListener = object : FocusListener {
            override fun onFocusChanged(v: View, hasFocus: Boolean) {
                focusedViews[v] = hasFocus
                refreshEditState()
            }
        }
        // Each focus change is stored in focusedViews before refreshEditState reads it.
        findViewById<LinearLayout>(ViewIds.accountLayout).setFocusListener(focuscb)

        // OTHER shares the MALE image; any other value shows the disconnected image.
        when (account.sex) {
            Account2.DomainSex.MALE -> findViewById<ImageView>(ViewIds.profileImage).setImageResource(R.drawable.ic_profile_mr)
            Account2.DomainSex.FEMALE -> findViewById<ImageView>(ViewIds.profileImage).setImageResource(R.drawable.ic_profile_ms)
            Account2.DomainSex.OTHER -> findViewById<ImageView>(ViewIds.profileImage).setImageResource(R.drawable.ic_profile_mr)
            else -> findViewById<ImageView>(ViewIds.profileImage).setImageResource(R.drawable.ic_profile_disconnected)
        }
        findViewById<LoadingBar>(ViewIds.loadingBar).hide()
    }

    /**
     * Leaves edit mode and refills the form with the saved account, then shows a confirmation
     * dialog.
     */
    override fun onAccountUpdated(account: Account2) {
        onAccountReloaded(account)
        ConfirmDialog.Builder(this)
                .setMessage(this@AccountEditActivity.getString(R.string.account_update_finish_message))
                .setOkButton(R.string.ok)
                .show()
    }

    /**
     * Uses the shared error display and replaces its title.
     */
    override fun showErrorPopup(error: Throwable) {
        AppUtils.showError(this, error)
                .setTitle(R.string.create_account_fail_title)
    }

    /**
     * setupViews must run first: the account load started by onStart ends in setPhoneNumber, which
     * needs the phone adapter and formatter.
     */
    override fun handleIntent(savedInstanceState: Bundle?) {
        setupViews()
        presenter.onStart()
    }

    /**
     * One dialog for a failed phone check, joining the required-field message and the invalid
     * phone message.
     */
    override fun showValidationError() {
        ConfirmDialog.Builder(this)
            .setTitle(R.string.api_error_title)
            .setMessage(this@AccountEditActivity.getString(R.string.account_update_field_required)
                    + "\n"
                    + this@AccountEditActivity.getString(R.string.phone_invalid_message)
                    + "\n")
            .setOkButton(R.string.ok)
            .show()
    }

    override fun showLoadingBar() {
        findViewById<LoadingBar>(ViewIds.loadingBar).show()
    }

    override fun showLoadingBarError(error: Throwable) {
        findViewById<LoadingBar>(ViewIds.loadingBar).showError(error)
    }

    /**
     * For request code 10003, RESULT_OK reloads the account through presenter.onStart and any
     * other result closes the screen; other request codes are only passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10003) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    presenter.onStart()
                }
                else -> {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_edit)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val drawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background)
        supportActionBar?.setBackgroundDrawable(drawable)

        // Registers the presenter as a lifecycle observer of this activity so it can react to
        // ON_STOP.
        registerLifecycle(
            receiver = presenter,
            owner = this
        )
    }

    /**
     * Chooses the edit menu or the normal menu from the editing flag; invalidateOptionsMenu calls
     * elsewhere trigger this again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            if (editing) {
                R.menu.menu_account_details_edit
            } else {
                R.menu.menu_account_details
            },
            menu)
        return true
    }

    /**
     * Home while editing discards edits: notifyAccountChanged re-sends the stored account with
     * ignoreUpdates false, refilling the form. Outside edit mode home falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (editing) {
                    presenter.notifyAccountChanged()
                    return true
                }
            }
            R.id.action_done -> {
                submitAccount()
                return true
            }
            R.id.action_reset_password -> {
                // The reset password flow gets the email shown in the header.
                startResetPassword(findViewById<TextView>(ViewIds.emailText).text.toString())
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
