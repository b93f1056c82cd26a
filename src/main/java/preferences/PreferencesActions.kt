/*
 * Declares the preference-screen actions: sending an UpdateReward2 and sending an AccountPatch to
 * the host.
 */
package preferences

import payment.AccountPatch
import app.model3.UpdateReward2
import app.session.ViewHost

interface PreferencesActions : ViewHost {

    fun updateSettings(reward: UpdateReward2)

    fun updatePreferences(data: AccountPatch)
}
