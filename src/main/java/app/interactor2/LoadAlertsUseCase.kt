package app.interactor2

import fo.n_2
import payment.Account2
import payment.AccountOffer
import usecase.UseCase
import venue.Venue

interface LoadAlertsUseCase : UseCase.NoInputUseCase<n_2<LoadAlertsUseCase.Output>> {

    /**
     * Every field is nullable, so consumers must handle each part being absent on its own.
     */
    data class Output(
        val alert: AccountOffer?,
        val account: Account2?,
        val shops: List<Venue>?
    )
}
