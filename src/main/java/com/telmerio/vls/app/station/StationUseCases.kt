/*
 * Groups the six use cases the station presenter needs into one injected dependency, which
 * StationModule assembles from the individual bindings.
 */
package com.telmerio.vls.app.station

import usecase.AuthenticateUseCase
import app.rental.flow.BookBikeUseCase
import app.rental.flow.BookmarkToggle
import app.rental.flow.CreateTrip
import app.rental.flow.LoadAccountData
import app.rental.flow.LoadStationBikes

interface StationUseCases {
    val authenticate: AuthenticateUseCase
    val loadData: LoadAccountData
    val loadStation: LoadStationBikes
    val bookmark: BookmarkToggle
    val releaseBike: CreateTrip
    val bookBike: BookBikeUseCase
}
