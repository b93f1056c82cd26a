/*
 * Declares a use case that takes an account UUID and emits a list of Trip2 values through an
 * Observable.
 */
package app.accounts.fetch

import app.trips.Trip2
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID

interface FetchAccountUseCase : UseCase<FetchAccountUseCase.Input, Observable<List<Trip2>>> {
    data class Input(
        val accountId: UUID
    )
}
