package app.di

import app.repository.ItineraryRepository
import app.service.RouteRepository
import app.session.SchedulerSet
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import qm.a_2

@Module
class LocationModule {
    @Singleton
    @Provides
    fun provideLocationRepository(schedulers: SchedulerSet): RouteRepository {
        // Scoped, so a_2.b() is called once and its result is shared through the single
        // ItineraryRepository.
        return ItineraryRepository(
                a_2.b(),
                schedulers
        )
    }
}
