/*
 * Hilt module for activity scope that wires the redirect screen. The view binding casts the
 * Activity, so requesting RedirectionView from any other activity throws. The use cases are
 * bundled into a simple holder.
 */
package com.telmerio.vls.app.redirect

import android.app.Activity
import dagger.Module
import dagger.Provides
import usecase.AuthenticateUseCase
import app.messages.contract.AccountFlow
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
internal class RedirectionModule {

    @Provides
    fun bindView(activity: Activity): RedirectionView = activity as RedirectionActivity

    @Provides
    fun bindPresenter(impl: RedirectionPresenter): RedirectionPresenterContract = impl

    @Provides
    fun provideUseCases(
        authenticate: AuthenticateUseCase,
        registerDevice: AccountFlow
    ): RedirectionUseCases = RedirectionUseCasesImpl(
        authenticate, registerDevice
    )

    /**
     * Holds both injected use cases unchanged.
     */
    class RedirectionUseCasesImpl(
        override val authenticate: AuthenticateUseCase,
        override val registerDevice: AccountFlow
    ) : RedirectionUseCases
}
