/*
 * Android service whose binder is the app's account authenticator, so the system AccountManager
 * can reach it. The class has no Hilt injection annotation, so it fetches the authenticator from
 * the singleton component through an entry point.
 */
package com.telmerio.cyclocity.vls.core.authenticator

import android.app.Service
import android.content.Intent
import android.os.IBinder
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/**
 * Hands the app's [AppAuthenticator] to Android's AccountManager.
 */
class AccountAuthenticatorService : Service() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AuthenticatorEntryPoint {
        fun authenticator(): AppAuthenticator
    }

    /**
     * Resolved on the first onBind, when applicationContext is ready; later binds reuse the same
     * instance.
     */
    private val authenticator: AppAuthenticator by lazy {
        EntryPointAccessors.fromApplication(applicationContext, AuthenticatorEntryPoint::class.java).authenticator()
    }

    override fun onBind(intent: Intent?): IBinder = authenticator.iBinder
}
