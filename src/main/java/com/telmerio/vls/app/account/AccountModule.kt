/*
 * Supplies the account fragment's view, presenter and use cases in the fragment component. The
 * fragment is bound as AccountView and AccountPresenter as the contract. The two Impl classes are
 * bound to their use cases. provideUseCases gathers those with the already bound GetList and
 * AccountSubscriptionUseCase into one AccountUseCases for the presenter.
 */
package com.telmerio.vls.app.account

import accountui.AccountPresenterContract
import accountui.AccountUseCases
import accountui.AccountView
import app.account.usecase.GetDashboard
import app.account.usecase.GetList
import app.account.usecase.UnsubscribeAccount
import app.interactor2.AccountSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * GetList and AccountSubscriptionUseCase are already bound in the fragment component
 * (NavigationModule, MapUseCaseModule), so only the dashboard's own use cases are bound here.
 */
@InstallIn(FragmentComponent::class)
@Module
class AccountModule {

    /**
     * The AccountFragment comes from AccountFragmentCaster, so this binding needs the component's
     * fragment to really be one.
     */
    @Provides
    fun provideView(fragment: AccountFragment): AccountView = fragment

    @Provides
    fun providePresenter(impl: AccountPresenter): AccountPresenterContract = impl

    @Provides
    fun bindGetDashboard(impl: GetDashboard.Impl): GetDashboard = impl

    @Provides
    fun bindUnsubscribeAccount(impl: UnsubscribeAccount.Impl): UnsubscribeAccount = impl

    @Provides
    fun provideUseCases(
        loadData: GetDashboard,
        unsubscribeAccount: UnsubscribeAccount,
        loadSubscription: AccountSubscriptionUseCase,
        getConfigurations: GetList
    ): AccountUseCases {
        // None of these providers is scoped, so each injection of AccountUseCases gets a new
        // wrapper object.
        return object : AccountUseCases {
            override val loadData = loadData
            override val unsubscribeAccount = unsubscribeAccount
            override val loadSubscription = loadSubscription
            override val getConfigurations = getConfigurations
        }
    }
}
