/*
 * Exposes NavigationPresenter as NavigationPresenterContract through the module's bindPresenter; a
 * null result throws NullPointerException.
 */
package com.telmerio.vls.app.navigation;

import dagger.internal.Preconditions;

public final class NavigationPresenterFactory {
  public static NavigationPresenterContract provide(NavigationModule module,
      NavigationPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.bindPresenter(presenter));
  }
}
