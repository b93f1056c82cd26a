/*
 * Declares the trip-end actions: a rating result with optional id, a trip-ended signal, and close.
 */
package tripend

import app.session.ViewHost

interface TripEndActions : ViewHost {
    fun showRatingResult(success: Boolean, id: String?)
    fun showTripEnded()
    fun close()
}
