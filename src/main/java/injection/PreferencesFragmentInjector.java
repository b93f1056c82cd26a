package injection;

import com.telmerio.vls.app.account.dialog.preferences.PreferencesFragment;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

/**
 * Fills the injected fields of a PreferencesFragment; HiltPreferencesDialog calls it once.
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface PreferencesFragmentInjector {
    void inject(PreferencesFragment fragment);
}
