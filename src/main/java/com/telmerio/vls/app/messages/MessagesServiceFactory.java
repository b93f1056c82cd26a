/*
 * Resolves the MessagesService from a plain Service through the module's provideMessagesService; a
 * null result throws NullPointerException.
 */
package com.telmerio.vls.app.messages;

import android.app.Service;

import dagger.internal.Preconditions;

public final class MessagesServiceFactory {
  public static MessagesService provide(MessagesModule module, Service service) {
    return Preconditions.checkNotNullFromProvides(module.provideMessagesService(service));
  }
}
