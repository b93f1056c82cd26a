package app.di

import app.repository.ItineraryRepository
import app.service.RouteRepository
import app.session.SchedulerSet
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import routing.RouteClient

@InstallIn(SingletonComponent::class)
@Module
class LocationModule {
    @Singleton
    @Provides
    fun provideLocationRepository(schedulers: SchedulerSet): RouteRepository {
        // Scoped, so RouteClient.getInstance() is called once and its result is shared through the single
        // ItineraryRepository.
        return ItineraryRepository(
                RouteClient.getInstance(),
                schedulers
        )
    }
}
