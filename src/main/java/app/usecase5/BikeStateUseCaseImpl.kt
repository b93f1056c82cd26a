/*
 * The lock states from TripService.getTripDetails are paired with the state before them. retryWhen
 * resubscribes after errors, and each retry goes through input.doOnRetry first. Each subscription
 * is kept in a CompositeDisposable that dispose clears.
 */
package app.usecase5

import app.interactor2.TripStateUseCase
import app.service.TripService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import lock.LockState
import javax.inject.Inject

/**
 * Follows the lock state of the trip's bike. Each state comes with the one before it; a broken
 * link is retried up to [MAX_RETRIES] times, telling the caller through doOnRetry each time.
 */
class BikeStateUseCaseImpl @Inject constructor(private val cgvRepository: TripService) :
        TripStateUseCase {
    private val disposer = CompositeDisposable()

    /**
     * retryWhen calls this once per subscription, so the attempt count is not reset by a
     * successful reconnect. Errors 1 to 3 each run doOnRetry and then resubscribe. The 4th error
     * is zipped with attempt 4 and re-emitted, which ends the stream. If doOnRetry itself fails,
     * that error ends it instead.
     */
    private fun retryOnError(input: TripStateUseCase.TripStateInput, errors: Observable<Throwable>): Observable<Int> {
        // range(1, MAX_RETRIES + 1) yields 1..4 with MAX_RETRIES 3, leaving one slot past the last
        // retry to carry the final error.
        return errors.zipWith(Observable.range(1, MAX_RETRIES + 1), { error: Throwable, attempt: Int -> error to attempt })
                .flatMap { (error, attempt) ->
                    if (attempt > MAX_RETRIES) Observable.error<Int>(error)
                    else input.doOnRetry(error).andThen(Observable.just(attempt))
                }
    }

    private fun addToDisposer(disposer: CompositeDisposable, it: Disposable) {
        disposer.add(it)
    }

    override fun execute(input: TripStateUseCase.TripStateInput): Observable<TripStateUseCase.TripStateOutput> {
        // Captured per execute call and kept across retries. The first output has null as its
        // previous state, and the first state after a reconnect is paired with the last one before
        // the break.
        var lastState: LockState? = null
        return cgvRepository.getTripDetails(input.trip)
                .retryWhen { retryOnError(input, it) }
                .map { state -> TripStateUseCase.TripStateOutput(state, lastState).also { lastState = state } }
                .doOnSubscribe({ addToDisposer(disposer, it) })
    }

    /**
     * Cancels every subscription made through execute so far.
     */
    override fun dispose() {
        disposer.clear()
    }

    companion object {
        private const val MAX_RETRIES = 3
    }
}
