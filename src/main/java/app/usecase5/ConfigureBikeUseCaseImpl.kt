package app.usecase5

import app.interactor2.TripCheckUseCase
import app.service.TripService
import app.trips.Trip2
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Sends the lock command to the trip's bike, which unlocks a bike held by a stop minute. No
 * Bluetooth prompt here: the bike was reached over Bluetooth when the stop minute started.
 */
class ConfigureBikeUseCaseImpl @Inject constructor(private val cgvRepository: TripService) :
        TripCheckUseCase {
    private val disposer = CompositeDisposable()

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    override fun execute(input: Trip2): Single<Boolean> {
        return cgvRepository.endTrip(input)
                .doOnSubscribe({ addToDisposer(disposer, it) })
    }

    override fun dispose() {
        disposer.clear()
    }
}
