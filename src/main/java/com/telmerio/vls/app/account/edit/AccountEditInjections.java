/*
 * Static setters that a generated injector can call to put dependencies straight into an
 * AccountEditActivity. Each overwrites its field with the given value, without a null check.
 */
package com.telmerio.vls.app.account.edit;

import app.config2.AppConfig;

/**
 * Field injection helpers for {@link AccountEditActivity}
 */
public final class AccountEditInjections {

    public static void injectEventBus(AccountEditActivity instance, AppConfig eventBus) {
        instance.behavior = eventBus;
    }

    public static void injectSessionStore(AccountEditActivity instance, AccountEditPresenterContract store) {
        instance.presenter = store;
    }

}
