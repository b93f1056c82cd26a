package com.telmerio.vls.app.account.edit;

import android.app.Activity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountEditActivityProvider implements Provider {

    public static AccountEditActivity provide(Activity activity) {
        // Narrows the host activity through the caster. A null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                AccountEditActivityCaster.INSTANCE.toAccountEditActivity(activity)
        );
    }
}
