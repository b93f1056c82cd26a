package app.usecase5

import app.api.AccountApi
import app.interactor2.LoadAlertsUseCase
import app.service.SettingsRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import payment.AccountOffer
import usecase.AuthenticateUseCase
import javax.inject.Inject

/**
 * The signed-in account with its first alert (a blocking one first), and the shops. Each part
 * stays null when it cannot be had: the account part when nobody is signed in or its load fails,
 * the shops when theirs fails.
 */
class ShopAlertsUseCaseImpl @Inject constructor(private val authenticateUseCase: AuthenticateUseCase, private val accountsRepository: AccountApi, private val shopsRepository: SettingsRepository) :
        LoadAlertsUseCase {

    private fun selectAlert(alerts: List<AccountOffer>): AccountOffer? =
            alerts.firstOrNull { it.isBlockingStatus } ?: alerts.firstOrNull()

    private fun loadAccount(): Observable<LoadAlertsUseCase.Output> {
        val state = authenticateUseCase.currentState()
        val accountId = state.accountId
        if (!state.isLoggedIn() || accountId == null) return Observable.just(LoadAlertsUseCase.Output(null, null, null))
        return Observable.zip(accountsRepository.get(accountId), accountsRepository.getAlerts(accountId), BiFunction { account, alerts ->
            LoadAlertsUseCase.Output(selectAlert(alerts), account, null)
        })
                .onErrorReturn { LoadAlertsUseCase.Output(null, null, null) }
    }

    private fun loadShops(): Observable<LoadAlertsUseCase.Output> {
        return shopsRepository.getSettings(false)
                .map { LoadAlertsUseCase.Output(null, null, it) }
                .onErrorReturn { LoadAlertsUseCase.Output(null, null, null) }
    }

    override fun execute(): Observable<LoadAlertsUseCase.Output> {
        return Observable.zip(loadAccount(), loadShops(), BiFunction { account, shops ->
            LoadAlertsUseCase.Output(account.alert, account.account, shops.shops)
        })
    }
}
