/*
 * Hilt bindings for the park detail fragment: ParkView is the fragment cast to ParkFragment, the
 * park is read from the hosting activity's intent, and the loader, authentication, ProximityCheck
 * and favourites are bundled into one ParkUseCases.
 */
package parkdetail

import androidx.fragment.app.Fragment
import app.extensions.openDataPark
import app.opendata.OpenDataPark2
import com.telmerio.vls.app.park.ParkFragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import parks.usecase.ParkLoader
import parks.usecase.ProximityCheck
import presentation.ParkUseCases
import usecase.AuthenticateUseCase

@InstallIn(FragmentComponent::class)
@Module
class ParkModule {

    /**
     * Throws ClassCastException if another fragment requests ParkView.
     */
    @Provides
    fun provideView(fragment: Fragment): ParkView = fragment as ParkFragment

    /**
     * The park the map opened this screen for; the screen cannot show without it.
     */
    @Provides
    fun provideOpenDataPark(fragment: Fragment): OpenDataPark2 = fragment.requireActivity().intent.openDataPark!!

    /**
     * Unscoped, so every injection builds a new holder that forwards the instances injected here.
     */
    @Provides
    fun provideUseCases(
        loadPark: ParkLoader.ParkLoaderImpl,
        account: AuthenticateUseCase,
        openPark: ProximityCheck.ProximityCheckImpl,
        favorites: ParkFavorites
    ): ParkUseCases = object : ParkUseCases {
        override val loadPark: ParkLoader = loadPark
        override val account: AuthenticateUseCase = account
        override val openPark: ProximityCheck = openPark
        override val favorites: ParkFavorites = favorites
    }
}
