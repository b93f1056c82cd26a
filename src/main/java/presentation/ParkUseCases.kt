package presentation

import parkdetail.ParkFavorites
import parks.usecase.ParkLoader
import parks.usecase.ProximityCheck
import usecase.AuthenticateUseCase

/**
 * Use cases of the park screen.
 */
interface ParkUseCases {

    /** Loads the park and keeps the last one loaded. */
    val loadPark: ParkLoader

    val account: AuthenticateUseCase

    val openPark: ProximityCheck

    val favorites: ParkFavorites
}
