/*
 * Static setters that fill BaseActivity's account manager, state, schedulers and use cases fields,
 * in the form a generated injector calls once it has each dependency. Each assigns its argument
 * directly, with no null check, and a repeated call overwrites the earlier value.
 */
package com.telmerio.vls.app.base;

import app.session.SchedulerSet;
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager;

/**
 * Field injection helpers for {@link BaseActivity}
 */
public final class ActivityInjections {

    public static void injectAuthenticator(BaseActivity injected, AndroidAccountManager authenticator) {
        injected.accountManager = authenticator;
    }

    public static void injectSessionStore(BaseActivity injected, StateHolder accountUseCase) {
        injected.state = accountUseCase;
    }

    public static void injectAccountSession(BaseActivity injected, SchedulerSet schedulerSet) {
        injected.schedulers = schedulerSet;
    }

    public static void injectCache(BaseActivity injected, UseCases cache) {
        injected.useCases = cache;
    }

}
