package preferences

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.account.dialog.preferences.PreferencesFragment

object PreferencesFragmentCaster {
    /**
     * Throws ClassCastException when the fragment is not a PreferencesFragment.
     */
    fun asPreferences(fragment: Fragment): PreferencesFragment = fragment as PreferencesFragment
}
