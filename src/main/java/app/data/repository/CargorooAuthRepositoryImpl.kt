package app.data.repository

import app.api.ConfigApi
import app.cargoroo.CargorooAuthModel
import app.config2.Contract2
import app.mapper.CargorooAuthMapper
import app.remote.api.CargorooAuthApi
import app.session.SchedulerSet
import fo.Flowable
import javax.inject.Inject

class CargorooAuthRepositoryImpl @Inject constructor(
        private val behavior: Contract2,
        private val api: CargorooAuthApi,
        private val schedulers: SchedulerSet,
        private val mapper: CargorooAuthMapper
) : ConfigApi {

    /**
     * Not cached: every call requests a new access token with the contract owner's client
     * credentials.
     */
    override fun getConfig(): Flowable<CargorooAuthModel> {
        return api.getAccessToken(clientId = behavior.owner.clientId, clientSecret = behavior.owner.clientSecret)
                .map(mapper::toAuthModel)
                .subscribeOn(schedulers.net)
    }
}
