/*
 * Callbacks through which the presenter drives the screen: separate general and station loading
 * indicators, results and errors. The presenter reads searchQuery to rerun the current search
 * after stations load.
 */
package com.telmerio.vls.app.map.search

import app.opendata.OpenDataStation2
import app.session.ViewHostProvider
import places.GooglePlace
import places.GooglePlaceDetails

interface SearchMapView : ViewHostProvider<SearchMapPresenterContract> {

    val searchQuery: String

    fun hideLoading()

    fun showLoading()

    fun showSearchResults(query: String, foreground: Boolean, results: List<OpenDataStation2>)

    fun showGooglePlaces(showProgress: Boolean, places: List<GooglePlace>)

    fun showLoadGooglePlacesError(exception: Throwable)

    fun showPlaceDetails(place: GooglePlaceDetails)

    fun showStations()

    fun showStationsLoading()

    fun hideStationsLoading()

    /**
     * Unlike showLoadGooglePlacesError, this accepts a null Throwable.
     */
    fun showErrorDialog(exception: Throwable?)

    fun showFavorites(favorites: List<Long>)
}
