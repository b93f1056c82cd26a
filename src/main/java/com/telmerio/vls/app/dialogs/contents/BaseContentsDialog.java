package com.telmerio.vls.app.dialogs.contents;

import app.contents.ContentsDialog;
import com.telmerio.vls.app.base.BaseDialogFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt component of ContentsDialog: injects the screen's own fields through ContentsDialogInjector on attach.
 */
public abstract class BaseContentsDialog extends BaseDialogFragment {

    private boolean injected20 = false;

    protected BaseContentsDialog() {
        super();
    }

    @Override
    protected void injectIfNeeded() {
        if (!injected20) {
            // Set before injecting, so the second onAttach overload does not inject again.
            injected20 = true;
            ((ContentsDialogInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ContentsDialog) UnsafeCasts.unsafeCast(this));
        }
    }
}
