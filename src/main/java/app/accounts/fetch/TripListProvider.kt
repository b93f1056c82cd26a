package app.accounts.fetch

import app.api.TripRepository
import app.trips.Trip2
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Loads every trip of the account, fresh from the server.
 */
class TripListProvider @Inject constructor(
    private val tripRepository: TripRepository
) : FetchAccountUseCase {

    override fun execute(input: FetchAccountUseCase.Input): Observable<List<Trip2>> =
        tripRepository.getAll(input.accountId)
}
