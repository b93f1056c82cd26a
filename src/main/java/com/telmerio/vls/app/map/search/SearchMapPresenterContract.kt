/*
 * Declares the operations the search view may call on its presenter. In SearchMapPresenter, each
 * one starts a load whose outcome arrives through SearchMapView callbacks.
 */
package com.telmerio.vls.app.map.search

import app.session.ViewHost
import app.account3.Location2
import places.GooglePlace

interface SearchMapPresenterContract : ViewHost {

    fun loadPlaceDetails(place: GooglePlace)

    fun loadGooglePlaces(query: String, location: Location2?, showProgress: Boolean)

    fun loadStations()

    fun loadFavoriteStations()

    fun search(query: String, foreground: Boolean)
}
