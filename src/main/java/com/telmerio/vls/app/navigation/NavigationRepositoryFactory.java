package com.telmerio.vls.app.navigation;

import app.messages.flow.MessageSender;

import daggerinternal.Preconditions;

import contract.MessageSenderContract;

public final class NavigationRepositoryFactory {
  public static MessageSenderContract provide(NavigationModule module, MessageSender sender) {
    // Exposes MessageSender as MessageSenderContract; a null result throws.
    return Preconditions.checkNotNullFromProvides(module.bindMessageSender(sender));
  }
}
