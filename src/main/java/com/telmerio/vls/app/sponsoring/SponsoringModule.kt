/*
 * Builds the sponsoring screen's graph in the fragment component. It binds the presenter to its
 * contract and the fragment to its view. SponsorDocumentsLoader serves as the load use case,
 * wrapped into SponsoringUseCases.
 */
package com.telmerio.vls.app.sponsoring

import dagger.Module
import dagger.Provides
import sponsorship.documents.SponsorDocumentsLoader
import app.subscription.SubscriptionUseCase
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
internal class SponsoringModule {

    @Provides
    fun providePresenter(impl: SponsoringPresenter) : SponsoringPresenterContract = impl

    @Provides
    fun provideLoadSponsoring(impl: SponsorDocumentsLoader): SubscriptionUseCase = impl

    @Provides
    fun provideUseCases(loadSponsoring: SubscriptionUseCase): SponsoringUseCases = SponsoringUseCasesWrapper(loadSponsoring)

    @Provides
    fun provideView(fragment: SponsoringFragment): SponsoringView = fragment

    /**
     * Holder exposing the one injected use case through SponsoringUseCases.
     */
    class SponsoringUseCasesWrapper(override val loadSponsoring: SubscriptionUseCase) : SponsoringUseCases
}
