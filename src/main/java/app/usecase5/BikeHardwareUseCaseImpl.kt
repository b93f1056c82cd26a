/*
 * execute chains two TripService steps. First, requireHardware works out a Boolean and passes it
 * to enableHardware. Then connectTrip starts the input's trip. The result of enableHardware is
 * dropped, and only startTrip's Boolean reaches the caller, although an error in either step ends
 * the Single. Each subscription is added to one shared CompositeDisposable, which dispose clears.
 */
package app.usecase5

import app.interactor2.ConnectTripUseCase
import app.service.TripService
import app.session.SessionStore
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Stop-minute activation: Bluetooth is switched on (asking the user unless it is on already or
 * tracking is enabled), then the trip's session is written to the bike.
 */
class BikeHardwareUseCaseImpl @Inject constructor(private val cgvRepository: TripService, private val accountManager: SessionStore) :
        ConnectTripUseCase {
    /**
     * Holds the subscriptions made through execute so that dispose can cancel them. Clearing
     * leaves it usable for later calls.
     */
    private val disposer = CompositeDisposable()

    private fun requireHardware(input: ConnectTripUseCase.Input): Single<Boolean> {
        // Hardware already enabled, or tracking enabled, each gives true with no prompt. The user
        // is asked only when neither holds.
        val aBoolean =
                if (cgvRepository.isHardwareEnabled()) Single.just<Boolean>(true)
                else if (accountManager.isTrackingEnabled)
                    Single.just<Boolean>(true)
                else input.askEnableBluetooth()

        // Whatever the answer, enableHardware receives it, so a refusal from the prompt reaches it
        // as false.
        return aBoolean
                .flatMap { cgvRepository.enableHardware(it) }
    }

    private fun connectTrip(input: ConnectTripUseCase.Input): Single<Boolean> {
        return cgvRepository.startTrip(input.trip)
    }

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    /**
     * doOnSubscribe registers the subscription only when the caller subscribes, so nothing is
     * tracked before that.
     */
    override fun execute(input: ConnectTripUseCase.Input): Single<Boolean> {
        return requireHardware(input)
                .flatMap { connectTrip(input) }
                .doOnSubscribe({ addToDisposer(disposer, it) })
    }

    override fun dispose() {
        disposer.clear()
    }
}
