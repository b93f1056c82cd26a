/*
 * Creates a subscription transaction for the configured city by mapping the domain CreateVia2 to a
 * request, sending it through SubscriptionApi.createTransaction and mapping the reply to an
 * OperationStatus. The resulting Single subscribes on the computation scheduler and is wrapped by
 * cacheMaybeRefresh under a city- and subscription-specific key.
 */
package app.data.repository

import app.api.SubscriptionCreateRepository
import app.config2.AppConfig
import app.config2.OperationStatus
import app.mapper.AccountMapper
import app.mapper.SubscriptionMapper
import app.remote.api.SubscriptionApi
import app.rxcache.cacheMaybeRefresh
import app.session.SchedulerSet
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import subscription.model.CreateVia2

class AddSubscriptionViaRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: SubscriptionApi,
    private val schedulers: SchedulerSet) : SubscriptionCreateRepository {

    private val viaRequestMapper = SubscriptionMapper
    private val viaResponseMapper = AccountMapper

    override fun addSubscriptionVia(
        subscriptionId: UUID,
        createVia: CreateVia2,
        refresh: Boolean
    ):
        Single<OperationStatus> {
        val city = behavior.city
        // The key includes both the city and subscriptionId, so different cities or subscriptions
        // never share a key; createVia is not part of it.
        val cacheKey = "ViaService/addSubscriptionVia/$city/$subscriptionId"

        val viaRequest = viaRequestMapper.mapCreateVia(createVia)
        return api.createTransaction(city, subscriptionId, viaRequest)
            .map(viaResponseMapper::toDomainTransactionState)
            .subscribeOn(schedulers.computationScheduler)
            .cacheMaybeRefresh(cacheKey, refresh)
    }
}
