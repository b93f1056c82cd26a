package com.telmerio.vls.app.account.favorite

import app.opendata.OpenDataStation2
import app.session.ViewHost

/**
 * Operations the activity calls. onStart loads the account's favourite stations.
 */
interface FavoritesStationsPresenterContract : ViewHost {
    fun removeStation(station: OpenDataStation2)
}
