package com.telmerio.vls.app.messages;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;

/**
 * Fills the injected fields of a MessagesService; MessagesServiceBase calls it once.
 */
@EntryPoint
@InstallIn(ServiceComponent.class)
public interface MessagesServiceInjector {
    void injectService(MessagesService service);
}
