/*
 * Hilt bindings for the trip details screen, scoped to the activity. The starting trip comes from
 * the launching intent's extras, and the two use cases are bound to their providers and bundled
 * into one TripUseCases. The activity itself is bound as the view, so TripPresenter gets its trip,
 * use cases and view from the same activity.
 */
package com.telmerio.vls.app.trips.details

import app.trips.Trip2
import app.trips.TripItem
import app.extensions.getTrip
import app.trip.ItinerariesUseCase
import app.trip.TripUseCase
import app.trip2.RewardsProvider
import app.trip2.TripDetailProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module
class TripModule {

    @Provides
    fun provideTrip(activity: TripActivity): TripItem {
        // The result of getTrip is cast to a non-null Trip2, so missing extras or another type
        // throws here; the other three TripItem fields start as null.
        return TripItem(activity.intent.extras?.getTrip() as Trip2, null, null, null)
    }

    @Provides
    fun provideUseCases(loadData: TripUseCase, loadRewardConfigurations: ItinerariesUseCase): TripUseCases {
        return TripUseCasesImpl(loadData, loadRewardConfigurations)
    }

    private class TripUseCasesImpl(
        override val loadData: TripUseCase,
        override val loadRewardConfigurations: ItinerariesUseCase
    ) : TripUseCases

    @Provides
    fun provideLoadData(impl: TripDetailProvider): TripUseCase = impl

    @Provides
    fun provideLoadRewardConfigurations(impl: RewardsProvider): ItinerariesUseCase = impl

    @Provides
    fun provideView(activity: TripActivity): TripView = activity

    @Provides
    fun providePresenter(presenter: TripPresenter): TripPresenterContract {
        return presenter
    }
}
