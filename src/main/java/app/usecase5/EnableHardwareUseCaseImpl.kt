/*
 * Ends a trip in three chained steps: it settles whether hardware should be enabled and applies
 * that, cancels the trip under a timeout, then ends the trip. Each step starts only after the
 * previous Single succeeds, and any error skips the rest. Every subscription is recorded in one
 * shared CompositeDisposable, so dispose() stops all executions started from this instance.
 */
package app.usecase5

import app.interactor2.EndTripUseCase
import app.service.TripService
import app.session.SessionStore
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import reactive.applyTimeout
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class EnableHardwareUseCaseImpl @Inject constructor(private val cgvRepository: TripService, private val accountManager: SessionStore) :
        EndTripUseCase {
    private val disposer = CompositeDisposable()

    private fun enableHardware(service: TripService, enable: Boolean): Single<Boolean> {
        return service.enableHardware(enable)
    }

    /**
     * There is no prompt when hardware is already enabled or tracking is on. Otherwise the answer
     * from askEnableBluetooth, true or false, is passed to enableHardware.
     */
    private fun requireHardware(input: EndTripUseCase.Input): Single<Boolean> {
        val aBoolean =
                if (cgvRepository.isHardwareEnabled()) Single.just<Boolean>(true)
                else if (accountManager.isTrackingEnabled)
                    Single.just<Boolean>(true)
                else input.askEnableBluetooth()

        return aBoolean
                .flatMap {enableHardware(cgvRepository,it)}
    }

    /**
     * The incoming result is not read, so cancelTrip runs whatever enableHardware returned.
     */
    private fun fetchWithTimeout(input: EndTripUseCase.Input, result: Boolean): Single<Boolean> {
        return cgvRepository.cancelTrip(input.trip)
                .applyTimeout(3, 3, TimeUnit.SECONDS)
    }

    private fun fetchData(input: EndTripUseCase.Input, result: Boolean): SingleSource<Boolean> {
        return cgvRepository.endTrip(input.trip)
    }

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    override fun execute(input: EndTripUseCase.Input): Single<Boolean> {
        return requireHardware(input)
                .flatMap {fetchWithTimeout(input, it)
                }.flatMap {fetchData(input, it)}
                .doOnSubscribe ({addToDisposer(disposer, it)}
                )
    }

    override fun dispose() {
        disposer.dispose()
    }
}
