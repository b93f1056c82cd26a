/*
 * Builds the SearchMapView from the SearchMapActivity via the module's provideView; a null result
 * throws NullPointerException.
 */
package com.telmerio.vls.app.map.search;

import dagger.internal.Preconditions;

public final class SearchMapViewFactory {
  public static SearchMapView provide(SearchMapModule module, SearchMapActivity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideView(activity));
  }
}
