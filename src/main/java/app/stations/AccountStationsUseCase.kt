/*
 * Looks up an account by id and loads reminder data for the station ids it holds. Each account
 * emission triggers one getRemindersByIds call, and flatMap merges the resulting lists.
 */
package app.stations

import app.api.AccountApi
import app.api.ReminderApi
import app.opendata.OpenDataStation2
import usecase.UseCase
import io.reactivex.Observable
import io.reactivex.ObservableSource
import payment.Account2
import java.util.UUID
import javax.inject.Inject

interface AccountStationsUseCase : UseCase<AccountStationsUseCase.Input, Observable<List<OpenDataStation2>>> {
    data class Input(val accountId: UUID)

    class AccountStationsUseCaseImpl @Inject constructor(private val accountsRepository: AccountApi, private val openDataRepository: ReminderApi) : AccountStationsUseCase {
        override fun execute(input: Input): Observable<List<OpenDataStation2>> {
            return accountsRepository.get(input.accountId).flatMap(::loadStations)
        }

        private fun loadStations(account: Account2): ObservableSource<List<OpenDataStation2>> {
            // The account's stations value is passed whole as the ids to look up.
            return openDataRepository.getRemindersByIds(account.stations)
        }
    }
}
