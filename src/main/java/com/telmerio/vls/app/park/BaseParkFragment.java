package com.telmerio.vls.app.park;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.telmerio.vls.app.base.PresenterFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of ParkFragment: injects the screen's own fields through ParkFragmentInjector on attach.
 */
public abstract class BaseParkFragment extends PresenterFragment {

    private boolean injected18 = false;

    /** The activity the screen shows in, set on attach. */
    protected AppCompatActivity mHost;

    BaseParkFragment() {
        super();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        mHost = (AppCompatActivity) requireActivity();
        super.onAttach(context);
    }

    /** Shows a short message on what the screen is doing. */
    protected void showStatusMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Rebuilds the options menu, so its items show the current state. */
    public void refreshMenu() {
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected18) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected18 = true;
            ((ParkFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ParkFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
