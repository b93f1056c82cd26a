/*
 * Callback contract for trip events: all but onUnexpectedError receive the Trip2, and every error,
 * warning or skip callback also receives a Throwable.
 */
package app.callbacks

import app.opendata.OpenDataStation2
import app.trips.Trip2

interface Listener {
    fun onStarted(trip2: Trip2)
    fun onCompleted(trip2: Trip2)
    fun onCancelled(trip2: Trip2)
    fun onFailedWithResult(trip2: Trip2, station: OpenDataStation2, throwable: Throwable)
    fun onRetried(trip2: Trip2)
    fun onRetryFailed(trip2: Trip2, throwable: Throwable)
    fun onUnexpectedError(throwable: Throwable)
    fun onWarning(trip2: Trip2, throwable: Throwable)
    fun onSkipped(trip2: Trip2, throwable: Throwable)
}
