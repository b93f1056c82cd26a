/*
 * Turns a plain Activity into the SearchMapActivity via SearchMapActivityModule; a null result
 * throws NullPointerException.
 */
package com.telmerio.vls.app.map.search;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class SearchMapActivityFactory {
    public static SearchMapActivity provide(Activity activity) {
        return Preconditions.checkNotNullFromProvides(SearchMapActivityModule.INSTANCE.provideActivity(activity));
    }
}
