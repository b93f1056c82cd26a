/*
 * Screen operations a favourite-stations presenter calls to show loading, the station list, a
 * removal, and load or removal failures.
 */
package com.telmerio.vls.app.account.favorite

import app.opendata.OpenDataStation2
import app.session.ViewHostProvider

interface FavoritesStationsView : ViewHostProvider<FavoritesStationsPresenterContract> {
    fun showLoading()
    fun hideProgress()
    fun showStations(stations: List<OpenDataStation2>)
    fun onStationRemoved(station: OpenDataStation2)
    fun showLoadError(error: Throwable)
    fun showRemoveError(error: Throwable)
}
