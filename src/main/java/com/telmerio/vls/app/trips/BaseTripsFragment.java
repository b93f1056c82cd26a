package com.telmerio.vls.app.trips;

import android.content.Context;

import com.telmerio.vls.app.base.PresenterFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of TripsFragment: injects the screen's own fields through TripsFragmentInjector on attach.
 */
public abstract class BaseTripsFragment extends PresenterFragment {

    private boolean injected19 = false;

    /** The context the fragment is attached to; null before the first attach. */
    public Context mHost;

    BaseTripsFragment() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected19) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected19 = true;
            ((TripsFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((TripsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHost = context;
    }

    /** True once this view shows the trips, so it does not load them again. */
    protected boolean hasLoaded() {
        return isCacheValid();
    }

    @Override
    public void setContentVisible(boolean visible) {
        super.setContentVisible(visible);
        setCacheValid(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets a new, empty list, so its trips are loaded again.
        setCacheValid(false);
    }
}
