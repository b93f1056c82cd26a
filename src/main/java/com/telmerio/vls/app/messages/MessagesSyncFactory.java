/*
 * Builds MessagesUseCases around the AccountFlow via the module's provideUseCases, throwing
 * NullPointerException on a null result.
 */
package com.telmerio.vls.app.messages;

import dagger.internal.Preconditions;

import app.messages.contract.AccountFlow;

public final class MessagesSyncFactory {
  public static MessagesUseCases provide(MessagesModule module, AccountFlow sync) {
    return Preconditions.checkNotNullFromProvides(module.provideUseCases(sync));
  }
}
