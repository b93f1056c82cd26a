/*
 * Hilt module installed in the fragment component that wires up the offers screen. It hands the
 * fragment out as OffersListView, binds the presenter as SubscriptionView, binds each use-case
 * interface to its Impl class, and bundles six use cases into an OffersDependencies. No provider
 * carries a scope annotation, so Dagger builds a new instance on every request.
 */
package app.offers

import com.telmerio.vls.app.offers.OffersPresenter
import app.account.usecase.GetAccount
import app.usecase4.AccountItemsUseCase
import app.usecase4.AccountItemsUseCase.AccountItemsUseCaseImpl
import app.usecase4.AccountOfferGroupItemsUseCase
import app.usecase4.AccountOfferGroupItemsUseCase.AccountOfferGroupItemsUseCaseImpl
import app.usecase4.AccountSubscriptionItemsUseCase
import app.usecase4.AccountSubscriptionItemsUseCase.AccountSubscriptionItemsUseCaseImpl
import app.usecase4.AllOffersUseCase
import app.usecase4.AllOffersUseCase.AllOffersUseCaseImpl
import app.usecase4.OfferGroupItemsUseCase
import app.usecase4.OfferGroupItemsUseCase.OfferGroupItemsUseCaseImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module()
class OffersModule {
    
    @Provides
    fun provideView(fragment: OffersFragment): OffersListView = fragment
    
    /**
     * Arguments fill OffersDependenciesImpl by position, and the names differ: getAllOffers
     * becomes preferences, getAlerts becomes config, getAccount becomes analytics,
     * getEligibleOffers becomes subscriptionDataSource, getAllOffersGroup becomes navigator and
     * getBikeModels becomes offerDataSource.
     */
    @Provides
    fun provideOffersDependencies(
            getAllOffers: AccountSubscriptionItemsUseCase,
            getAlerts: AccountItemsUseCase,
            getAccount: GetAccount,
            getEligibleOffers: AccountOfferGroupItemsUseCase,
            getAllOffersGroup: OfferGroupItemsUseCase,
            getBikeModels: AllOffersUseCase
    ): OffersDependencies = OffersDependenciesImpl(
            getAllOffers,
            getAlerts,
            getAccount,
            getEligibleOffers,
            getAllOffersGroup,
            getBikeModels
    )
    
    /**
     * Each bind method returns the Impl that Dagger constructs, so callers depend only on the
     * interface.
     */
    @Provides
    fun bindPresenter(impl: OffersPresenter): SubscriptionView = impl
    
    @Provides
    fun bindBikeModels(impl: AllOffersUseCaseImpl): AllOffersUseCase = impl
    
    @Provides
    fun bindAllOffersGroup(impl: OfferGroupItemsUseCaseImpl): OfferGroupItemsUseCase = impl
    
    @Provides
    fun bindEligibleOffers(impl: AccountOfferGroupItemsUseCaseImpl): AccountOfferGroupItemsUseCase = impl
    
    @Provides
    fun bindGetAllOffers(impl: AccountSubscriptionItemsUseCaseImpl): AccountSubscriptionItemsUseCase = impl
    
    @Provides
    fun bindAlerts(impl: AccountItemsUseCaseImpl): AccountItemsUseCase = impl
    
    /**
     * Holder that implements OffersDependencies; every property is a constructor value that is
     * fixed once created.
     */
    class OffersDependenciesImpl(
            override val preferences: AccountSubscriptionItemsUseCase,
            override val config: AccountItemsUseCase,
            override val analytics: GetAccount,
            override val subscriptionDataSource: AccountOfferGroupItemsUseCase,
            override val navigator: OfferGroupItemsUseCase,
            override val offerDataSource: AllOffersUseCase
    ) : OffersDependencies
}
