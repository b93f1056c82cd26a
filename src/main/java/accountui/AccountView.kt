/*
 * Declares what the account dashboard presenter can make its screen do: loading and balance
 * states, the account with its alerts, last reward and subscription period, and the outcome of
 * loading and unsubscribing, with each failure handed over as its Throwable.
 */
package accountui

import app.model3.Reward2
import app.session.ViewHostProvider
import payment.Account2
import payment.AccountOffer
import subscription.model.PeriodItem

/**
 * The account dashboard as its presenter drives it.
 */
interface AccountView : ViewHostProvider<AccountPresenterContract> {
    fun showLoading()
    fun hideLoading()
    fun resetState()
    fun showBalance()
    fun hideBalance()
    fun showAlerts(alerts: List<AccountOffer>)
    fun showLastReward(reward: Reward2)
    fun showAccount(account: Account2)
    fun showLoadDataError(error: Throwable)
    fun showPeriod(period: PeriodItem)
    fun showNoSubscription()
    fun setCurrencyEnabled(enabled: Boolean)
    fun onUnsubscribed()
    fun showUnsubscribeError(error: Throwable)
    fun refresh()
    fun update()
}
