/*
 * Gives a dialog fragment Hilt field injection. On attach it wraps the host context for this
 * fragment, then injects itself once through the PreferencesFragmentInjector entry point of its
 * generated component. getContext and the layout inflater both return wrapped contexts, so code
 * and inflated views see the wrapper rather than the raw host context. The cached wrapper also
 * lets onAttach(Activity) check that a later attach targets the same activity.
 */
package com.telmerio.vls.app.account.dialog.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.telmerio.vls.app.base.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injection.PreferencesFragmentInjector;

public abstract class HiltPreferencesDialog extends BaseDialogFragment {

    public HiltPreferencesDialog() {
        super();
    }

    /**
     * Created on the first attach and then kept, even after detach; getContext and the reattach
     * check both read it.
     */
    private ContextWrapper contextWrapper2;
    // true when Hilt's getContext fix is disabled
    private boolean contextChecked2;
    private boolean injected2 = false;

    /**
     * Uses super.getContext() rather than the override, which would return this wrapper or
     * recurse. Only the first call with no wrapper sets both fields, so the flag is never
     * refreshed.
     */
    private void initContext() {
        if (contextWrapper2 == null) {
            contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach both conditions hold, so null is returned as the framework
        // would. After a detach, the old wrapper comes back only if the flag was set at first
        // attach.
        if (super.getContext() == null && !contextChecked2) {
            return null;
        }
        initContext();
        return contextWrapper2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloned = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get a context wrapped around the cloned one
        // and tied to this fragment.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(cloned, this));
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected2) {
            // Set before injecting, so a second trigger does nothing. An inject call that throws
            // is not retried.
            injected2 = true;
            ((PreferencesFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((PreferencesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper wrapper = contextWrapper2;
        // The first attach has no wrapper yet and passes. A later attach to a different activity
        // fails with the message below.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
