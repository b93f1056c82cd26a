package com.telmerio.vls.app.station

import app.session.ViewHost
import bike.Bike2

/**
 * Presenter contract for the station view
 */
interface StationPresenterContract : ViewHost {

    /**
     * Set the bookmark status of the station
     *
     * @param add if it's [true], the bookmark status should be set to on
     */
    fun setBookmark(add: Boolean)

    /**
     * Loads the station and its bikes. Booking and releasing read this result, so it has to
     * succeed first.
     */
    fun loadStation()

    /**
     * Book a bike in the current station
     *
     * @param bike the bike to be booked
     */
    fun bookBike(bike: Bike2)

    /**
     * Release a bike from the current station
     *
     * @param bike the bike to be released
     */
    fun releaseBike(bike: Bike2)

    /**
     * Show the bookmark state of the station
     */
    fun refresh()

    /**
     * Return if the station is bookmarked
     */
    fun isBookmarked(): Boolean
}
