/*
 * Use case taking an account id, stations, a nullable location and a callback turning period items
 * into a Single<Subscription2>; it yields Single<Boolean> and also declares dispose().
 */
package app.interactor2

import app.opendata.OpenDataStation2
import io.reactivex.Single
import app.account3.Location2
import subscription.model.PeriodItem
import subscription.model.Subscription2
import usecase.UseCase
import java.util.UUID

interface BuySubscriptionUseCase : UseCase<BuySubscriptionUseCase.Input, Single<Boolean>> {

    data class Input(
        val accountId: UUID,
        val stations: List<OpenDataStation2>,
        val myLocation: Location2?,
        val getSubscription: (List<PeriodItem>) -> Single<Subscription2>
    )

    fun dispose()
}
