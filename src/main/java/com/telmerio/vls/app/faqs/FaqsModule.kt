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

class FaqsModule{
    /**
     * Each provider below yields null when the fragment has no arguments bundle or the bundle
     * lacks that entry.
     */
    fun provideBadge(fragment: FaqsFragment): Badge2? = fragment.arguments?.getBadge()
    /**
     * Despite the generic name, this is the trip's end station name.
     */
    fun provideStringArgument(fragment: FaqsFragment): String? = fragment.arguments?.getTripEndStationName()
    fun bindLoadFaqsData(impl: FaqRepositoryImpl): TripProductUseCase = impl
    fun provideParkDetail(fragment: FaqsFragment): Park2? = fragment.arguments?.getParkDetail()
    fun provideSubscriptionPeriod(fragment: FaqsFragment): PeriodItem? = fragment.arguments?.getSubscriptionPeriod()
    fun bindPresenter(impl: FaqsPresenter): FaqsPresenterContract = impl
    /**
     * Despite the generic name, this is the trip's start station name.
     */
    fun provideStringArgumentTwo(fragment: FaqsFragment): String? = fragment.arguments?.getTripStartStationName()
    fun provideTransaction(fragment: FaqsFragment): Transaction2? = fragment.arguments?.getTransaction()
    fun provideTrip(fragment: FaqsFragment): Trip2? = fragment.arguments?.getTrip()
    /**
     * FAQ data is reached through this holder, which always returns the same use case instance it
     * was built with.
     */
    fun provideFaqsDataSource(loadFaqsData: TripProductUseCase): FaqsUseCases = LoadFaqsDataHolder(loadFaqsData)
    fun bindView(fragment: FaqsFragment): FaqsView = fragment

    class LoadFaqsDataHolder(override val loadFaqsData: TripProductUseCase) : FaqsUseCases
}
