package app.usecase5

import app.api.TripRepository
import app.interactor2.TripStatusUseCase
import app.session.SessionStore
import app.trips.Trip2
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Loads the account's ongoing trip. The trip is emitted first with no counter; with a counter the
 * time ridden since the trip started follows every second. Nothing is emitted when no trip is
 * ongoing or nobody is signed in.
 */
class TripStateUseCaseImpl @Inject constructor(private val tripsRepository: TripRepository, private val accountManager: SessionStore) :
        TripStatusUseCase {
    private val disposer = CompositeDisposable()
    private var trip: Trip2? = null

    private fun loadOngoingTrip(input: TripStatusUseCase.Input): Observable<List<Trip2>> {
        val accountId = accountManager.deviceId ?: return Observable.empty()
        val trips = tripsRepository.getOnGoingTrips(accountId, true)
        // The debounce leaves the server time to close a trip that the bike has just ended.
        return if (input.withDebounce) trips.delaySubscription(DEBOUNCE_SECONDS, TimeUnit.SECONDS) else trips
    }

    private fun toOutputs(input: TripStatusUseCase.Input, trips: List<Trip2>): Observable<TripStatusUseCase.Output> {
        val ongoing = trips.firstOrNull() ?: return Observable.empty()
        trip = ongoing
        val loaded = Observable.just(TripStatusUseCase.Output(ongoing, null))
        if (!input.withCounter) return loaded
        return loaded.concatWith(Observable.interval(0, 1, TimeUnit.SECONDS)
                .map { TripStatusUseCase.Output(ongoing, elapsedMillis(ongoing)) })
    }

    private fun elapsedMillis(trip: Trip2): Long {
        val start = trip.startDateTime ?: return 0L
        return maxOf(0L, System.currentTimeMillis() - start.time)
    }

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    override fun execute(input: TripStatusUseCase.Input): Observable<TripStatusUseCase.Output> {
        return loadOngoingTrip(input)
                .switchMap { toOutputs(input, it) }
                .doOnSubscribe({ addToDisposer(disposer, it) })
    }

    override fun dispose() {
        disposer.clear()
    }

    /**
     * The trip of the last load; throws before one was found.
     */
    override fun currentTrip(): Trip2 = trip ?: throw IllegalStateException("No ongoing trip loaded")

    companion object {
        private const val DEBOUNCE_SECONDS = 5L
    }
}
