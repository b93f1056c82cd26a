/*
 * Hilt bindings per fragment for the trips screen: the host fragment is cast to TripsFragment and
 * serves as the view, TripsPresenter serves as the presenter, and TripListProvider backs the only
 * use case in TripUseCases.
 */
package triplist

import app.accounts.fetch.FetchAccountUseCase
import app.accounts.fetch.TripListProvider
import com.telmerio.vls.app.trips.TripsFragment
import com.telmerio.vls.app.trips.TripsPresenter
import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@InstallIn(FragmentComponent::class)
@Module
class TripsModule {

    @Provides
    fun provideFragment(fragment: Fragment): TripsFragment = fragment as TripsFragment

    @Provides
    fun provideView(fragment: TripsFragment): TripsView = fragment

    @Provides
    fun providePresenter(presenter: TripsPresenter): TripsPresenterContract = presenter

    @Provides
    fun provideLoadTrips(impl: TripListProvider): FetchAccountUseCase = impl

    @Provides
    fun provideUseCases(loadTrips: FetchAccountUseCase): TripUseCases = object : TripUseCases {
        override val loadTrips: FetchAccountUseCase = loadTrips
    }
}
