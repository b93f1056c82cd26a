/*
 * Input-free use case whose Observable emits Output values; the offer, the account and the venue
 * list may each be null independently.
 */
package app.interactor2

import io.reactivex.Observable
import payment.Account2
import payment.AccountOffer
import usecase.UseCase
import venue.Venue

interface LoadAlertsUseCase : UseCase.NoInputUseCase<Observable<LoadAlertsUseCase.Output>> {

    data class Output(
        val alert: AccountOffer?,
        val account: Account2?,
        val shops: List<Venue>?
    )
}
