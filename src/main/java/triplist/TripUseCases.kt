package triplist

import app.accounts.fetch.FetchAccountUseCase

/**
 * The use cases of the trips list.
 */
interface TripUseCases {
    val loadTrips: FetchAccountUseCase
}
