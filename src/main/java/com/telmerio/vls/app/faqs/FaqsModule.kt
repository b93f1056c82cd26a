/*
 * Supplies the FAQ screen's fragment-scoped Hilt bindings. Several of them read values from the
 * FaqsFragment arguments bundle and are null when the fragment has no arguments. The fragment
 * itself is bound as FaqsView, and FaqsPresenter is bound as the presenter contract. The data
 * source is chained: FaqRepositoryImpl is exposed as TripProductUseCase, which is wrapped in
 * LoadFaqsDataHolder to become FaqsUseCases.
 */
package com.telmerio.vls.app.faqs

import app.extensions.getBadge
import app.extensions.getParkDetail
import app.extensions.getSubscriptionPeriod
import app.extensions.getTrip
import app.extensions.getTransaction
import app.extensions.getTripEndStationName
import app.extensions.getTripStartStationName
import app.faq.repository.FaqRepositoryImpl
import ledger.Transaction2
import app.offer.Badge2
import park.Park2
import subscription.model.PeriodItem
import trip.TripProductUseCase
import app.trips.Trip2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Named

@Module
@InstallIn(FragmentComponent::class)
class FaqsModule{
    @Provides
    fun provideBadge(fragment: FaqsFragment): Badge2? = fragment.arguments?.getBadge()
    @Provides @Named(FaqsModule.END_STATION)
    fun provideStringArgument(fragment: FaqsFragment): String? = fragment.arguments?.getTripEndStationName()
    @Provides
    fun bindLoadFaqsData(impl: FaqRepositoryImpl): TripProductUseCase = impl
    @Provides
    fun provideParkDetail(fragment: FaqsFragment): Park2? = fragment.arguments?.getParkDetail()
    @Provides @Named(FaqsModule.PERIOD)
    fun provideSubscriptionPeriod(fragment: FaqsFragment): PeriodItem? = fragment.arguments?.getSubscriptionPeriod()
    @Provides
    fun bindPresenter(impl: FaqsPresenter): FaqsPresenterContract = impl
    @Provides @Named(FaqsModule.START_STATION)
    fun provideStringArgumentTwo(fragment: FaqsFragment): String? = fragment.arguments?.getTripStartStationName()
    @Provides
    fun provideTransaction(fragment: FaqsFragment): Transaction2? = fragment.arguments?.getTransaction()
    @Provides
    fun provideTrip(fragment: FaqsFragment): Trip2? = fragment.arguments?.getTrip()
    /**
     * Receives the repository bound by bindLoadFaqsData and exposes it as FaqsUseCases.
     */
    @Provides
    fun provideFaqsDataSource(loadFaqsData: TripProductUseCase): FaqsUseCases = LoadFaqsDataHolder(loadFaqsData)
    @Provides
    fun bindView(fragment: FaqsFragment): FaqsView = fragment

    companion object {
        const val START_STATION = "faqsTripStartStationName"
        const val END_STATION = "faqsTripEndStationName"
        const val PERIOD = "faqsSubscriptionPeriod"
    }

    class LoadFaqsDataHolder(override val loadFaqsData: TripProductUseCase) : FaqsUseCases
}
