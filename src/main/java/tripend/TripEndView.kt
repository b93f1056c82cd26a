/*
 * Declares the trip-end dialog callbacks for summary, duration, rewards, rating and loading
 * states, hosted through TripEndActions.
 */
package tripend

import bike.BikeRate
import app.model3.Configuration2
import app.offer.Offer2
import app.session.ViewHostProvider
import app.trip3.TripEndedNotification2

interface TripEndView : ViewHostProvider<TripEndActions> {
    fun showTripSummary(bike: BikeRate)
    fun showLoadError(throwable: Throwable)
    /**
     * The duration is passed as a Long alongside the notification; its unit is not fixed by this
     * interface.
     */
    fun showTripDuration(duration: Long, trip: TripEndedNotification2)
    fun showRewards(rewards: List<Configuration2>)
    fun showTrip(trip: TripEndedNotification2)
    fun showEmptyState()
    fun showError(throwable: Throwable)

    fun showLoading()
    fun showRateError(throwable: Throwable)
    fun hideLoading()
    fun showRatingDialog()
    fun hideRatingDialog()
    /**
     * Pairs an Offer2 with the ended trip for the rating view.
     */
    fun showRating(offer: Offer2, trip: TripEndedNotification2)
    /**
     * Separate from TripEndActions.close, this closes the view side directly.
     */
    fun dismiss()
}
