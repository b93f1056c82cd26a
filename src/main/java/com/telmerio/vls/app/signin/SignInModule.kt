/*
 * Wires the sign-in screen in activity scope. The activity serves as SignInView and
 * SignInPresenter as SignInContract. SignInInteractor and AccountBuilder are bound as the Login
 * and AccountFlow use cases, which are bundled into SignInUseCasesImpl.
 */
package com.telmerio.vls.app.signin

import dagger.Module
import dagger.Provides
import app.messages.flow.AccountBuilder
import signin.SignInInteractor
import app.login.Login
import app.messages.contract.AccountFlow
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class SignInModule {

    @Provides
    fun provideView(activity: SignInActivity): SignInView = activity

    @Provides
    fun provideUseCases(
        signIn: Login,
        registerDevice: AccountFlow
    ): SignInUseCases {
        return SignInUseCasesImpl(signIn, registerDevice)
    }

    @Provides
    fun bindSignIn(impl: SignInInteractor): Login = impl

    @Provides
    fun bindRegisterDevice(impl: AccountBuilder): AccountFlow = impl

    @Provides
    fun bindPresenter(impl: SignInPresenter): SignInContract = impl

    /**
     * Plain holder; with no scope annotation on provideUseCases, each injection gets a new
     * instance.
     */
    class SignInUseCasesImpl(
        override val signInUseCase: Login,
        override val registerDeviceUseCase: AccountFlow
    ) : SignInUseCases
}
