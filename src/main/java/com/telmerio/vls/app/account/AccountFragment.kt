/*
 * A fragment that shows the user's account: name, email, alerts, subscription period and last
 * reward balance, and whether the balance and currency sections appear. It passes its lifecycle
 * and button taps to the injected presenter, which calls back through the view methods here to
 * fill or clear the screen. It keeps the account and last reward it receives, so the preferences
 * dialog can open with them and send changes back through showAccount and showLastReward. Every
 * view lookup is null-safe, so callbacks that arrive after the view is gone do nothing.
 */
package com.telmerio.vls.app.account

import accountui.AccountPresenterContract
import accountui.AccountView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.putAccount
import app.extensions.putReward
import app.extensions.startDeleteAccount
import app.model3.Reward2
import app.util.FormatUtils
import com.telmerio.cyclocity.vls.core.widget.LoadingBar
import com.telmerio.vls.ViewIds
import com.telmerio.vls.app.account.dialog.preferences.PreferencesFragment
import com.telmerio.vls.app.account.edit.AccountEditActivity
import com.telmerio.vls.app.account.favorite.FavoritesStationsActivity
import com.telmerio.vls.app.base.PresenterFragment
import com.telmerio.vls.vilnius.R
import payment.Account2
import payment.AccountOffer
import subscription.model.PeriodItem
import javax.inject.Inject

/**
 * The account dashboard: the account, its balance, its subscription and its alerts.
 */
class AccountFragment : PresenterFragment(), AccountView {

    /**
     * Must be set before onAttach, which hands it to attachPresenter; reading this lateinit
     * property while unset throws.
     */
    @Inject
    override lateinit var presenter: AccountPresenterContract

    /**
     * The last account from showAccount; it stays null until then, and while null the preferences
     * button does nothing.
     */
    private var account: Account2? = null
    /**
     * The last reward from showLastReward, passed to the preferences dialog; it may still be null
     * when the dialog opens.
     */
    private var lastReward: Reward2? = null

    // LifeCycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is attached here, before onCreateView, so it is in place when
        // onViewCreated calls loadConfigurations.
        attachPresenter(presenter, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit and favorites screens open as their own activities with no result expected;
        // onResume notifies the presenter when the user comes back.
        view.findViewById<View>(ViewIds.account_edit).setOnClickListener {
            startActivity(Intent(appActivity, AccountEditActivity::class.java))
        }
        view.findViewById<View>(ViewIds.account_favorite_stations).setOnClickListener {
            startActivity(Intent(appActivity, FavoritesStationsActivity::class.java))
        }
        view.findViewById<View>(ViewIds.account_unsubscribe).setOnClickListener {
            presenter.unsubscribe()
        }
        view.findViewById<View>(ViewIds.account_preferences).setOnClickListener { showPreferences() }
        // Account deletion starts through an activity extension, not through the presenter.
        view.findViewById<View>(ViewIds.account_delete).setOnClickListener { appActivity.startDeleteAccount() }
        // Configurations load once the views exist; later loads come from onResume and from the
        // refresh, update and unsubscribe callbacks.
        presenter.loadConfigurations()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the return from the edit and favorites screens.
        presenter.onResume()
    }

    // Screen states

    override fun showLoading() {
        // The safe calls make this do nothing when the view is gone or has no loading bar.
        view?.findViewById<LoadingBar>(ViewIds.loading_bar)?.showLoading()
    }

    override fun hideLoading() {
        // hide makes the whole bar gone, along with any error message it was showing.
        view?.findViewById<LoadingBar>(ViewIds.loading_bar)?.hide()
    }

    /**
     * Only the name, email, alerts and last reward texts are cleared; the subscription text keeps
     * its last value until showPeriod or showNoSubscription runs.
     */
    override fun resetState() {
        setContentLoaded(false)
        setText(ViewIds.account_name, null)
        setText(ViewIds.account_email, null)
        setText(ViewIds.account_alerts, null)
        setText(ViewIds.account_last_reward, null)
    }

    override fun showBalance() {
        view?.findViewById<View>(ViewIds.account_balance_layout)?.visibility = View.VISIBLE
    }

    override fun hideBalance() {
        view?.findViewById<View>(ViewIds.account_balance_layout)?.visibility = View.GONE
    }

    override fun showAlerts(alerts: List<AccountOffer>) {
        // Each alert type maps to one string, with one alert per line in list order; for example,
        // INVALID_CB then EXPIRING_CB gives two lines, and an empty list gives empty text.
        setText(ViewIds.account_alerts, alerts.joinToString("\n") { getString(alertText(it.alertType)) })
        // The subscription shown is the one an alert names; without one, there is none to show.
        presenter.loadSubscription(alerts.firstOrNull { it.subscriptionId != null }?.subscriptionId)
    }

    override fun showLastReward(reward: Reward2) {
        lastReward = reward
        // The Int balance is converted to a string and placed in the rewards_points format.
        setText(ViewIds.account_last_reward, getString(R.string.rewards_points, reward.balance.toString()))
    }

    override fun showAccount(account: Account2) {
        // The account is stored for the preferences dialog first, and content is marked loaded
        // only after both texts are set.
        this.account = account
        setText(ViewIds.account_name, account.displayName)
        setText(ViewIds.account_email, account.email)
        setContentLoaded(true)
    }

    override fun showLoadDataError(error: Throwable) {
        // The error text goes on the loading bar and content is marked not loaded; it is marked
        // loaded again only by a later showAccount.
        view?.findViewById<LoadingBar>(ViewIds.loading_bar)?.showError(error)
        setContentLoaded(false)
    }

    override fun showPeriod(period: PeriodItem) {
        // The period line uses the offer title, or an empty string if it is null, and the validity
        // start and end dates formatted by FormatUtils.
        setText(
            ViewIds.account_subscription,
            getString(
                R.string.account_subscription_period,
                period.offer.title.orEmpty(),
                FormatUtils.formatDate(period.origin.validityStart),
                FormatUtils.formatDate(period.origin.validityEnd)
            )
        )
    }

    override fun showNoSubscription() {
        setText(ViewIds.account_subscription, getString(R.string.account_no_subscription))
    }

    override fun setCurrencyEnabled(enabled: Boolean) {
        // GONE rather than INVISIBLE, so the currency row takes no space while disabled.
        view?.findViewById<View>(ViewIds.account_currency)?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onUnsubscribed() {
        // After unsubscribing, the data is reloaded through the presenter so the screen shows the
        // new state.
        presenter.loadData()
    }

    override fun showUnsubscribeError(error: Throwable) {
        // Unsubscribe failures go to a dialog, while load failures show on the loading bar.
        showErrorDialog(error)
    }

    override fun refresh() {
        presenter.loadData()
    }

    override fun update() {
        // update reloads configurations as well as data, while refresh reloads data only.
        presenter.loadConfigurations()
        presenter.loadData()
    }

    /** The opt-ins dialog for the loaded account; what it changes on the server shows here. */
    private fun showPreferences() {
        // Without a loaded account, the tap does nothing.
        val account = account ?: return
        PreferencesFragment().apply {
            // The dialog receives the account and the last reward, which may be null, as
            // arguments; its callbacks reuse showAccount and showLastReward, so they also refresh
            // the stored copies.
            arguments = Bundle().apply { putAccount(account); putReward(lastReward) }
            setCallbacks(this@AccountFragment::showAccount, this@AccountFragment::showLastReward)
        }.show(childFragmentManager, PREFERENCES_TAG)
    }

    /**
     * Null-safe on both the view and the lookup, so text set after the view is gone is dropped.
     */
    private fun setText(id: Int, text: CharSequence?) {
        view?.findViewById<TextView>(id)?.text = text
    }

    /**
     * The when has no else branch, so it compiles only while it covers every AlertType; a new type
     * needs a string here.
     */
    private fun alertText(type: AccountOffer.AlertType): Int = when (type) {
        AccountOffer.AlertType.PAYMENT_REJECTED -> R.string.account_alert_payment_rejected
        AccountOffer.AlertType.POST_PAYMENT_REJECTED -> R.string.account_alert_post_payment_rejected
        AccountOffer.AlertType.INVALID_CB -> R.string.account_alert_invalid_cb
        AccountOffer.AlertType.NO_VALID_SUBSCRIPTIONS -> R.string.account_alert_no_valid_subscriptions
        AccountOffer.AlertType.PROOF_WAITING -> R.string.account_alert_proof_waiting
        AccountOffer.AlertType.EXPIRING_CB -> R.string.account_alert_expiring_cb
        AccountOffer.AlertType.EXPIRING_SUBSCRIPTION -> R.string.account_alert_expiring_subscription
        AccountOffer.AlertType.EXPIRING_SOON_SUBSCRIPTION -> R.string.account_alert_expiring_soon_subscription
    }

    companion object {
        /**
         * Tag of the preferences dialog in childFragmentManager.
         */
        private const val PREFERENCES_TAG = "preferences"
    }
}
