/*
 * Exposes the concrete SearchMapPresenter as SearchMapPresenterContract through the module's
 * bindPresenter, refusing a null result.
 */
package com.telmerio.vls.app.map.search;

import dagger.internal.Preconditions;

public final class SearchMapPresenterFactory {
  public static SearchMapPresenterContract provide(SearchMapModule module,
      SearchMapPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(module.bindPresenter(presenter));
  }
}
