package com.telmerio.vls.app.dialogs.contents;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;

import app.contents.ContentsDialog;

/**
 * Dependency injector of {@link ContentsDialog}
 */
@EntryPoint
@InstallIn(FragmentComponent.class)
public interface ContentsDialogInjector {
    /**
     * BaseContentsDialog calls this at most once per instance.
     */
    void inject(ContentsDialog contentsDialog);
}
