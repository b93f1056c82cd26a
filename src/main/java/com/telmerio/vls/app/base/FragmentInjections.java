/*
 * Static setters that fill BaseDialogFragment's account manager, state, schedulers and use cases
 * fields, as ActivityInjections does for activities. Each assigns its argument as is, with no null
 * check, and replaces any earlier value.
 */
package com.telmerio.vls.app.base;

import app.session.SchedulerSet;
import com.telmerio.cyclocity.vls.core.authenticator.AndroidAccountManager;

/**
 * Field injection helpers for {@link BaseDialogFragment}
 */
public final class FragmentInjections {

    public static void injectAuthenticator(BaseDialogFragment injected, AndroidAccountManager authenticator) {
        injected.accountManager = authenticator;
    }

    public static void injectSessionStore(BaseDialogFragment injected, StateHolder accountUseCase) {
        injected.state = accountUseCase;
    }

    public static void injectAccountSession(BaseDialogFragment injected, SchedulerSet schedulerSet) {
        injected.schedulers = schedulerSet;
    }

    public static void injectCache(BaseDialogFragment injected, UseCases cache) {
        injected.useCases = cache;
    }

}
