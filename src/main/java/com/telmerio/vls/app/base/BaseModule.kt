/*
 * Hilt module for the app-wide component that binds each use case interface to its Impl as a
 * singleton and assembles the three into a UseCases bundle. StateHolder is bound to
 * DefaultStateHolder without a scope.
 */
package com.telmerio.vls.app.base

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import usecase.AuthenticateUseCase
import usecase.GetAccountIdUseCase
import usecase.InitUseCase
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class BaseModule {

    @Provides
    @Singleton
    fun provideAuthenticate(impl: AuthenticateUseCase.Impl) : AuthenticateUseCase {
        return impl
    }

    @Provides
    @Singleton
    fun provideGetAccountId(impl: GetAccountIdUseCase.Impl) : GetAccountIdUseCase {
        return impl
    }

    @Provides
    @Singleton
    fun provideInitBehavior(impl: InitUseCase.Impl) : InitUseCase {
        return impl
    }

    /**
     * Unscoped, so whether injections share one DefaultStateHolder depends on that class's own
     * scope.
     */
    @Provides
    fun provideState(impl: DefaultStateHolder) : StateHolder {
        return impl
    }

    /**
     * Unscoped, so each injection gets a new wrapper, but it wraps the same three singleton use
     * cases.
     */
    @Provides
    fun provideUseCases(authenticate: AuthenticateUseCase, initBehavior: InitUseCase, getAccountId: GetAccountIdUseCase) : UseCases {
        return UseCasesImpl(authenticate, initBehavior, getAccountId)
    }

    private class UseCasesImpl(private val authenticate: AuthenticateUseCase, private val initBehavior: InitUseCase, private val getAccountId: GetAccountIdUseCase) : UseCases {

        /**
         * stateUseCase returns the authenticate use case.
         */
        override val stateUseCase: AuthenticateUseCase
            get() = authenticate

        override val accountIdUseCase: GetAccountIdUseCase
            get() = getAccountId

        override val initUseCase: InitUseCase
            get() = initBehavior
    }

}
