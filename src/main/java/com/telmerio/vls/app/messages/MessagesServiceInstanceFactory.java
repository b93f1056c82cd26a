/*
 * Derives the MessagesView from the MessagesService via the module's provideMessagesView; a null
 * result throws NullPointerException.
 */
package com.telmerio.vls.app.messages;

import dagger.internal.Preconditions;

public final class MessagesServiceInstanceFactory {
  public static MessagesView provide(MessagesModule module, MessagesService service) {
    return Preconditions.checkNotNullFromProvides(module.provideMessagesView(service));
  }
}
