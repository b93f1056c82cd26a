/*
 * Lets Hilt supply the fragment component's Fragment as PreferencesFragment, which the preferences
 * bindings then depend on.
 */
package preferences

import androidx.fragment.app.Fragment
import com.telmerio.vls.app.account.dialog.preferences.PreferencesFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
object PreferencesFragmentCaster {
    /**
     * The cast throws ClassCastException if the component's Fragment is not a PreferencesFragment.
     */
    @Provides
    fun asPreferences(fragment: Fragment): PreferencesFragment = fragment as PreferencesFragment
}
