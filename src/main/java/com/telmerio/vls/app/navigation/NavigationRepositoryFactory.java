/*
 * Binds the concrete MessageSender to MessageSenderContract via the module's bindMessageSender;
 * NavigationInteractorFactory takes that contract as sendMessage, and a null result throws.
 */
package com.telmerio.vls.app.navigation;

import app.messages.flow.MessageSender;

import dagger.internal.Preconditions;

import app.messages.contract.MessageSenderContract;

public final class NavigationRepositoryFactory {
  public static MessageSenderContract provide(NavigationModule module, MessageSender sender) {
    return Preconditions.checkNotNullFromProvides(module.bindMessageSender(sender));
  }
}
