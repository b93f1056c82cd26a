/*
 * Declares the preference-screen display callbacks, with PreferencesActions as the host type.
 */
package preferences

import payment.Account2
import app.features.Contract2
import app.model3.Reward2
import app.session.ViewHostProvider

interface PreferencesView : ViewHostProvider<PreferencesActions> {
    fun showAccount(account: Account2)
    fun showPreferences(item: Reward2)
    /**
     * The reward can be null here, while the account and contract are always supplied.
     */
    fun showAccountUpdated(account: Account2, reward: Reward2?, contract: Contract2)

    fun showLoading()
    fun showErrorPopup(throwable: Throwable)
}
