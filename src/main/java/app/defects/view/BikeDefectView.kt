/*
 * Callbacks that report defect outcomes to a view: retrieved trip status, a created or sent
 * defect, and separate defect, load and send errors, each with a nullable Throwable.
 */
package app.defects.view

import app.interactor2.TripStatusUseCase
import app.trips.ReleaseBikeResponse2
import bike.Bike2
import booking.Booking2

interface BikeDefectView {
    fun onRetrieved(tripStatusUseCaseOutput: TripStatusUseCase.Output?)

    fun onDefectError(bike: Bike2, th: Throwable?)

    fun onLoadError(th: Throwable?)

    fun onSendError(th: Throwable?)

    fun onDefectCreated(bike: Bike2, releaseBikeResponse: ReleaseBikeResponse2?)

    fun onDefectSent(bike: Booking2)
}
