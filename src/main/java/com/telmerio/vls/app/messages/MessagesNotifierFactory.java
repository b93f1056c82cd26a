/*
 * Wraps an AccountBuilder as the AccountFlow contract, the type MessagesSyncFactory takes, through
 * the module's provideRegisterDevice; a null result throws.
 */
package com.telmerio.vls.app.messages;

import app.messages.flow.AccountBuilder;

import dagger.internal.Preconditions;

import app.messages.contract.AccountFlow;

public final class MessagesNotifierFactory {
  public static AccountFlow provide(MessagesModule module, AccountBuilder accountBuilder) {
    return Preconditions.checkNotNullFromProvides(module.provideRegisterDevice(accountBuilder));
  }
}
