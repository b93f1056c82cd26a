/*
 * Requests an access token with the client id and secret held in the configured owner, then maps
 * the reply with the injected mapper on schedulers.ioScheduler. Unlike the other repositories in
 * this package, this one applies no cache step to the result.
 */
package app.data.repository

import app.api.ConfigApi
import app.cargoroo.CargorooAuthModel
import app.config2.AppConfig
import app.mapper.CargorooAuthMapper
import app.remote.api.CargorooAuthApi
import app.session.SchedulerSet
import io.reactivex.Maybe
import javax.inject.Inject

class CargorooAuthRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: CargorooAuthApi,
        private val schedulers: SchedulerSet,
        private val mapper: CargorooAuthMapper
) : ConfigApi {

    override fun getConfig(): Maybe<CargorooAuthModel> {
        return api.getAccessToken(clientId = behavior.owner.clientId, clientSecret = behavior.owner.clientSecret)
                .map(mapper::toAuthModel)
                .subscribeOn(schedulers.ioScheduler)
    }
}
