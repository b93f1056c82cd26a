/*
 * Builds the dashboard by joining the account's alerts, the account itself and, when rewards are
 * on, its last reward into one Output per combined emission.
 */
package app.account.usecase

import app.api.AccountApi
import app.model3.Reward2
import app.service.PromoRepository
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import payment.Account2
import payment.AccountOffer

interface GetDashboard : UseCase<GetDashboard.Input, Observable<GetDashboard.Output>> {

    data class Input(
        val email: String,
        val accountId: UUID,
        val isRewardsEnabled: Boolean
    )

    data class Output(
        val alerts: List<AccountOffer>,
        val account: Account2,
        val lastReward: Reward2?
    )

    class Impl @Inject constructor(
        private val accountsRepository: AccountApi,
        private val rewardsRepository: PromoRepository
    ) : GetDashboard {

        override fun execute(input: Input): Observable<Output> {
            val accountId = input.accountId
            val alerts = accountsRepository.getAlerts(accountId)
            val account = accountsRepository.get(accountId)
            // combineLatest emits only once every source has emitted, then again whenever any
            // source emits, pairing that value with the others' latest values.
            return if (input.isRewardsEnabled) {
                // A failed reward lookup becomes Reward2.EMPTY, so a reward error neither ends the
                // stream nor blocks the combined output.
                val lastReward = rewardsRepository.getLast(accountId).onErrorReturnItem(Reward2.EMPTY)
                Observable.combineLatest(alerts, account, lastReward, ::toOutput)
            } else {
                // With rewards off, no reward request is made and lastReward is null.
                Observable.combineLatest(alerts, account, ::toOutputWithoutReward)
            }
        }

        private fun toOutput(alerts: List<AccountOffer>, account: Account2, lastReward: Reward2?) = Output(alerts, account, lastReward)

        private fun toOutputWithoutReward(alerts: List<AccountOffer>, account: Account2) = Output(alerts, account, null)

    }
}
