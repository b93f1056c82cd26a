/*
 * Fragment-scoped Hilt module for the itinerary screen. It reads the departure and arrival
 * MapItems from the hosting ItineraryActivity's intent under @Named qualifiers. It also binds
 * interfaces to their implementations and builds ItineraryDependencies. It needs the concrete
 * ItineraryActivity and ItineraryFragment that the two caster modules provide. The bindings are
 * unscoped, so each injection calls the provider again.
 */
package itinerary.view

import app.extensions.arrivalItem
import app.extensions.departureItem
import app.itinerary.GetItineraries
import app.itinerary.GetRoutes
import app.map.model.MapItem
import app.stations3.BikeListUseCase
import app.stations3.StationListUseCase
import com.telmerio.vls.app.itinerary.ItineraryActivity
import com.telmerio.vls.app.itinerary.ItineraryFragment
import com.telmerio.vls.app.itinerary.ItineraryPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Named
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class ItineraryModule {

    @Provides
    @Named("arrival")
    fun provideArrival(activity: ItineraryActivity): MapItem {
        // The cast throws when the intent carries no arrival item or an item that is not a
        // MapItem, so the activity must be started with both extras.
        return activity.intent.arrivalItem as MapItem
    }

    @Provides
    @Named("departure")
    fun provideDeparture(activity: ItineraryActivity): MapItem {
        return activity.intent.departureItem as MapItem
    }

    /**
     * GetItineraries is satisfied by StationListUseCase and GetRoutes by BikeListUseCase, exactly
     * as typed here.
     */
    @Provides
    fun bindLoadInstructions(impl: StationListUseCase): GetItineraries = impl

    @Provides
    fun bindLoadItineraries(impl: BikeListUseCase): GetRoutes = impl

    @Provides
    fun bindPresenter(impl: ItineraryPresenter): ItineraryPresenter2 = impl

    @Provides
    fun provideItineraryDependencies(
        loadItineraries: GetRoutes,
        loadInstructions: GetItineraries
    ): ItineraryDependencies = ItineraryDependenciesImpl(loadItineraries, loadInstructions)

    @Provides
    fun bindView(fragment: ItineraryFragment): ItineraryView = fragment

    /**
     * Plain holder that exposes the two use cases it was built with.
     */
    class ItineraryDependenciesImpl(
        override val loadItineraries: GetRoutes,
        override val loadInstructions: GetItineraries
    ) : ItineraryDependencies
}
