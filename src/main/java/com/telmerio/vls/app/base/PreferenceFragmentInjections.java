/*
 * Static setters that fill BaseFragment's account manager, state, schedulers and use cases fields,
 * matching ActivityInjections and FragmentInjections. Each assigns its argument directly, without
 * a null check, and a later call replaces the earlier value.
 */
package com.telmerio.vls.app.base;

import app.session.SchedulerSet;
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager;

/**
 * Field injection helpers for {@link BaseFragment}
 */
public final class PreferenceFragmentInjections {

    public static void injectAuthenticator(BaseFragment injected, AndroidAccountManager authenticator) {
        injected.accountManager = authenticator;
    }

    public static void injectSessionStore(BaseFragment injected, StateHolder accountUseCase) {
        injected.state = accountUseCase;
    }

    public static void injectAccountSession(BaseFragment injected, SchedulerSet schedulerSet) {
        injected.schedulers = schedulerSet;
    }

    public static void injectCache(BaseFragment injected, UseCases cache) {
        injected.useCases = cache;
    }

}
