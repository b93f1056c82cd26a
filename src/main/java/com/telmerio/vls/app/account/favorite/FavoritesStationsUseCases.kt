package com.telmerio.vls.app.account.favorite

import app.stations.AccountStationsUseCase
import app.stations.StationBookmarkUseCase

/**
 * Groups the account stations and bookmark use cases so the presenter takes a single dependency.
 */
interface FavoritesStationsUseCases {
    val accountStations: AccountStationsUseCase
    val stationBookmark: StationBookmarkUseCase
}
