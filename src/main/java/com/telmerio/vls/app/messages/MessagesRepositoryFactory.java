/*
 * Exposes MessagesPresenterImpl as MessagesPresenter via the module's provideMessagesPresenter,
 * throwing NullPointerException on a null result.
 */
package com.telmerio.vls.app.messages;

import dagger.internal.Preconditions;

public final class MessagesRepositoryFactory {
  public static MessagesPresenter provide(MessagesModule module, MessagesPresenterImpl repository) {
    return Preconditions.checkNotNullFromProvides(module.provideMessagesPresenter(repository));
  }
}
