/*
 * Static hook that passes a DefaultStateHolder to BaseModule.provideState and returns the
 * resulting StateHolder. A null from the module throws.
 */
package com.telmerio.vls.app.base;

import dagger.internal.Preconditions;

/**
 * Provider for a binding of {@link BaseModule}
 */
public final class AppServiceProvider {

    public static StateHolder provide(BaseModule baseModule, DefaultStateHolder defaultStateHolder) {
        return Preconditions.checkNotNullFromProvides(
                baseModule.provideState(defaultStateHolder)
        );
    }
}
