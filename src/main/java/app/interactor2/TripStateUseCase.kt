/*
 * Declares a use case mapping a trip and a retry callback to an Observable of lock-state outputs,
 * plus dispose().
 */
package app.interactor2

import lock.LockState
import app.trips.Trip2
import usecase.UseCase
import io.reactivex.Completable
import io.reactivex.Observable

interface TripStateUseCase : UseCase<TripStateUseCase.TripStateInput, Observable<TripStateUseCase.TripStateOutput>> {

    data class TripStateInput(
        val trip: Trip2,
        val doOnRetry: (Throwable) -> Completable
    )

    /**
     * A null lastState makes changed true, because state is non-null.
     */
    data class TripStateOutput(
        val state: LockState,
        val lastState: LockState?
    ) {
        // Not part of equals/hashCode; derived from the two states
        val changed: Boolean = state != lastState
    }

    fun dispose()
}
