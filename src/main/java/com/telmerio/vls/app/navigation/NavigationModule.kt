/*
 * Supplies the navigation screen's graph in the fragment component. The injected Fragment is
 * resolved to the NavigationFragment, which serves as the NavigationScreen. The presenter, message
 * sender and list use case are bound to their contracts. The three use cases the presenter needs
 * are grouped into one NavigationUseCases object.
 */
package com.telmerio.vls.app.navigation

import androidx.fragment.app.Fragment
import app.account.usecase.GetAccount
import app.account.usecase.GetList
import app.messages.contract.MessageSenderContract
import app.messages.flow.MessageSender
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class NavigationModule {

    @Provides
    fun provideFragment(fragment: Fragment): NavigationFragment =
        NavigationFragmentResolver.resolveNavigationFragment(fragment)

    @Provides
    fun provideView(fragment: NavigationFragment): NavigationScreen = fragment

    @Provides
    fun bindPresenter(presenter: NavigationPresenter): NavigationPresenterContract = presenter

    @Provides
    fun bindGetList(impl: GetList.Impl): GetList = impl

    /**
     * Builds a new anonymous holder on each request; it only forwards the instances Dagger passes
     * in.
     */
    @Provides
    fun provideUseCases(getList: GetList, getAccount: GetAccount, sendMessage: MessageSenderContract): NavigationUseCases =
        object : NavigationUseCases {
            override val accountUseCase = getAccount
            override val configurationUseCase = getList
            override val unregisterDeviceUseCase = sendMessage
        }

    @Provides
    fun bindMessageSender(sender: MessageSender): MessageSenderContract = sender
}
