/*
 * Combines the GetList and GetAccount use cases with the MessageSenderContract from
 * NavigationRepositoryFactory into NavigationUseCases via the module's provideUseCases; a null
 * result throws.
 */
package com.telmerio.vls.app.navigation;

import app.account.usecase.GetAccount;
import app.account.usecase.GetList;

import dagger.internal.Preconditions;

import app.messages.contract.MessageSenderContract;

public final class NavigationInteractorFactory {
  public static NavigationUseCases provide(NavigationModule module, GetList getList,
      GetAccount getAccount, MessageSenderContract sendMessage) {
    return Preconditions.checkNotNullFromProvides(module.provideUseCases(getList, getAccount, sendMessage));
  }
}
