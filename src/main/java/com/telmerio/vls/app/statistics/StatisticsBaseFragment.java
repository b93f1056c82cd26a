package com.telmerio.vls.app.statistics;

import com.telmerio.vls.app.base.PresenterFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of StatisticsFragment: injects the screen's own fields through StatisticsFragmentInjector on attach.
 */
public abstract class StatisticsBaseFragment extends PresenterFragment {

    private boolean injected17 = false;

    StatisticsBaseFragment() {
        super();
    }

    /** The context the screen formats its texts with. */
    protected android.content.Context hostContext() {
        return requireContext();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected17) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected17 = true;
            ((StatisticsFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((StatisticsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
