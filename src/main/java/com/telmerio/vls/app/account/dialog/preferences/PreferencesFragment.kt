/*
 * Shows a preferences dialog with switches for system and partner communication opt-in and for
 * bonus auto-spend, and turns each user toggle into a request to the injected presenter. When the
 * view is created, the switch listeners are attached and then the presenter is started, which
 * renders the stored account and reward through showAccountUpdated. Each presenter request ends
 * with that same render, so the switches again match the presenter's stored state. The isRendering
 * flag keeps those programmatic changes from being sent back as new requests. Results of
 * successful updates leave the dialog through the lambdas given to setCallbacks.
 */
package com.telmerio.vls.app.account.dialog.preferences

import payment.Account2
import payment.Account2.AccountStatus
import payment.AccountPatch
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.telmerio.vls.vilnius.R
import app.features.Contract2
import ui.AppUtils
import kotlinx.android.synthetic.main.dialog_profile_preferences.*
import preferences.PreferencesActions
import preferences.PreferencesView
import app.model3.Reward2
import app.model3.UpdateReward2
import views.setVisible
import javax.inject.Inject

class PreferencesFragment : HiltPreferencesDialog(), PreferencesView {

    @Inject
    override lateinit var presenter: PreferencesActions

    /**
     * Optional listeners set by setCallbacks that receive each account or reward the presenter
     * reports after a successful update; when one is null, the result is simply dropped.
     */
    private var onAccountChanged: ((Account2) -> Unit)? = null
    private var onRewardChanged: ((Reward2) -> Unit)? = null

    /** True while server state is being rendered into the switches. */
    private var isRendering = false

    /**
     * Listeners are attached before presenter.onStart triggers the first render, so that render
     * depends on isRendering to keep the listeners silent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentLayout(R.layout.dialog_profile_preferences)
        setupViews()
        presenter.onStart()
    }

    /**
     * Only results that arrive after this call reach the new lambdas, and passing null stops
     * forwarding for that kind of result.
     */
    fun setCallbacks(
        onAccountChanged: ((Account2) -> Unit)?,
        onRewardChanged: ((Reward2) -> Unit)?
    ) {
        this.onAccountChanged = onAccountChanged
        this.onRewardChanged = onRewardChanged
    }

    override fun showErrorPopup(error: Throwable) {
        AppUtils.showError(requireContext(), error)
            .setTitle(R.string.create_account_fail_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerLifecycle(presenter, this)
    }

    private fun setupViews() {
        setupAccountSwitch()
        setupSystemSwitch()
        setupPartnerSwitch()
        setupBonusSwitch()
    }

    private fun setupSystemSwitch() {
        optInSystemSwitch.text =
            getString(R.string.pref_optin_system_title, getString(R.string.product_name))

        optInSystemSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isRendering) return@setOnCheckedChangeListener
            // Checked maps to ACTIVATED and unchecked to SEEN, and only optInSystem is given, so
            // every other patch field keeps its default.
            val patch = AccountPatch(optInSystem = if (isChecked) AccountStatus.ACTIVATED else AccountStatus.SEEN)
            presenter.updatePreferences(patch)
            // The color changes right away, before the request finishes; the render that ends the
            // request sets it again from the stored account.
            optInSystemSwitch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.colorControlActivated else R.color.colorSecondaryDisabled
                )
            )
        }
    }


    private fun setupAccountSwitch() {
        optInAccountSwitch.setOnCheckedChangeListener { _, isChecked ->
            val patch = AccountPatch()
            presenter.updatePreferences(patch)
            optInAccountSwitch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.colorControlActivated else R.color.colorSecondaryDisabled
                )
            )
        }
    }
    private fun setupPartnerSwitch() {
        optInPartnerSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isRendering) return@setOnCheckedChangeListener
            // Same mapping as the system switch, but only optInPartner is filled in.
            val patch = AccountPatch(optInPartner = if (isChecked) AccountStatus.ACTIVATED else AccountStatus.SEEN)
            presenter.updatePreferences(patch)
            optInPartnerSwitch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.colorControlActivated else R.color.colorSecondaryDisabled
                )
            )
        }
    }


    private fun setupBonusSwitch() {
        useBonusSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isRendering) return@setOnCheckedChangeListener
            // Carries only the new auto-spend flag; the presenter adds the account id before
            // executing the update.
            val settings = UpdateReward2(isChecked)
            presenter.updateSettings(settings)
            useBonusSwitch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.colorControlActivated else R.color.colorSecondaryDisabled
                )
            )
        }
    }

    override fun showAccountUpdated(account: Account2, reward: Reward2?, contract: Contract2) {
        // When this contract setting is true, the partner divider and switch are hidden, but the
        // switch's checked state is still rendered below.
        val isPartnerEnabled = contract.settings.isOptinCommunicationPartnerHidden
        optInPartnerDivider.setVisible(!isPartnerEnabled)
        optInPartnerSwitch.setVisible(!isPartnerEnabled)
        val isSystemActivated = account.systemOptInStatus == AccountStatus.ACTIVATED
        // Assigning isChecked invokes the change listener whenever the value differs; the
        // listeners ignore it while rendering.
        isRendering = true
        optInSystemSwitch.isChecked = isSystemActivated
        optInSystemSwitch.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isSystemActivated) R.color.colorControlActivated else R.color.colorSecondaryDisabled
            )
        )
        val isPartnerActivated = account.partnerOptInStatus == AccountStatus.ACTIVATED
        optInPartnerSwitch.isChecked = isPartnerActivated
        optInPartnerSwitch.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isPartnerActivated) R.color.colorControlActivated else R.color.colorSecondaryDisabled
            )
        )
        // With no reward, the bonus switch keeps whatever checked state it had and is hidden below
        // instead.
        if (reward != null) {
            useBonusSwitch.isChecked = reward.autoSpend
            useBonusSwitch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (reward.autoSpend) R.color.colorControlActivated else R.color.colorSecondaryDisabled
                )
            )
        }
        // Reset only after every isChecked assignment, because the listener calls those
        // assignments trigger run synchronously and must all be ignored first.
        isRendering = false
        useBonusSwitch.setVisible(reward != null)
        useBonusDivider.setVisible(reward != null)
        // Ends the loading state that the presenter starts on subscribe; on the first render from
        // onStart, no loading was shown.
        hideProgress()
    }

    /**
     * Called by the presenter only after a successful account patch, with the account returned by
     * that patch.
     */
    override fun showAccount(account: Account2) {
        onAccountChanged?.invoke(account)
    }

    /**
     * Called only after a successful reward update, with the reward that the update returned.
     */
    override fun showPreferences(reward: Reward2) {
        onRewardChanged?.invoke(reward)
    }

    companion object
}
