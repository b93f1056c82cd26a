/*
 * Wires the station screen's activity graph: the station taken from the launching intent, the
 * presenter, the view (the activity itself) and the bundle of six use cases the presenter draws
 * on. It pulls in StationBindingsModule for three of those interfaces and binds CreateTrip and
 * BookBikeUseCase here, so StationUseCasesImpl is built from interfaces only.
 */
package com.telmerio.vls.app.station

import usecase.AuthenticateUseCase
import dagger.Module
import dagger.Provides
import app.extensions.stationDetail
import app.opendata.OpenDataStation2
import app.rental.flow.BookBikeUseCase
import app.rental.flow.BookmarkToggle
import app.rental.flow.CreateTrip
import app.rental.flow.LoadAccountData
import app.rental.flow.LoadStationBikes
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@InstallIn(ActivityComponent::class)
@Module(includes = [StationBindingsModule::class])
class StationModule {

    @Provides
    fun provideOpenDataStation(activity: StationActivity): OpenDataStation2 {
        // Casts the intent's station detail, so building the graph fails if the extra is absent or
        // is not an OpenDataStation2.
        return activity.intent.stationDetail as OpenDataStation2
    }

    @Provides
    fun providePresenter(impl: StationPresenter): StationPresenterContract = impl

    /**
     * The activity doubles as the view, so StationActivity must implement StationView.
     */
    @Provides
    fun provideView(activity: StationActivity): StationView = activity

    @Provides
    fun provideBikeUseCase(impl: CreateTrip.CreateTripImpl): CreateTrip = impl

    @Provides
    fun provideUseCases(authenticate: AuthenticateUseCase,
                        loadData: LoadAccountData,
                        loadStation: LoadStationBikes,
                        bookmark: BookmarkToggle,
                        releaseBike: CreateTrip,
                        bookBike: BookBikeUseCase): StationUseCases {
        return StationUseCasesImpl(
            authenticate,
            loadData,
            loadStation,
            bookmark,
            releaseBike,
            bookBike
        )
    }

    @Provides
    fun provideBookBike(impl: BookBikeUseCase.BookBikeUseCaseImpl): BookBikeUseCase = impl

    /**
     * Plain holder for the injected instances; it adds no behavior of its own.
     */
    class StationUseCasesImpl(
            override val authenticate: AuthenticateUseCase,
            override val loadData: LoadAccountData,
            override val loadStation: LoadStationBikes,
            override val bookmark: BookmarkToggle,
            override val releaseBike: CreateTrip,
            override val bookBike: BookBikeUseCase) : StationUseCases
}
