package app.interactor2

import app.opendata.OpenDataStation2
import fo.t_2
import location.Location2
import subscription.model.PeriodItem
import subscription.model.Subscription2
import usecase.UseCase
import java.util.UUID

interface BuySubscriptionUseCase : UseCase<BuySubscriptionUseCase.Input, t_2<Boolean>> {

    data class Input(
        val accountId: UUID,
        val stations: List<OpenDataStation2>,
        val myLocation: Location2?,
        val getSubscription: (List<PeriodItem>) -> t_2<Subscription2>
    )

    fun dispose()
}
