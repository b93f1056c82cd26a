/*
 * Builds the NavigationScreen from the NavigationFragment via the module's provideView; a null
 * result throws NullPointerException.
 */
package com.telmerio.vls.app.navigation;

import dagger.internal.Preconditions;

public final class NavigationViewFactory {
  public static NavigationScreen provide(NavigationModule module, NavigationFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideView(fragment));
  }
}
