/*
 * Reads bikes for a station or by bike number, and posts bike ratings, using the configured city
 * as the contract. Each call maps the response with BikeMapper and subscribes on
 * schedulers.ioScheduler. The result is cached under a key built from the contract and the call's
 * arguments, using the caller's refresh flag.
 */
package app.data.repository

import app.api.BikeApi
import app.config2.AppConfig
import app.mapper.BikeMapper
import app.remote.api.BikesApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import bike.Bike2
import bike.BikeRate
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject

class BikesRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: BikesApi,
        private val schedulers: SchedulerSet,
        private val mapper: BikeMapper
) : BikeApi {

    override fun getAll(stationNumber: Long, refresh: Boolean): Observable<List<Bike2>> {

        val contract = behavior.city
        // Example: station 12 in city c gives the key BikesService/getAll/c/12.
        val cacheKey = "BikesService/getAll/$contract/$stationNumber"

        return api.getAll(contract, stationNumber)
                .subscribeOn(schedulers.ioScheduler)
                .map(mapper::toBikeModels)
                .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun rate(accountId: UUID,
                      tripId: UUID,
                      bikeId: Int,
                      recommended: Boolean,
                      defectCode: String?,
                      refresh: Boolean): Observable<BikeRate> {

        val contract = behavior.city
        // Keyed by contract, account, trip and bike, so ratings of the same bike on different
        // trips have separate entries.
        val cacheKey = "BikesService/rate/$contract/$accountId/$tripId/$bikeId"
        // The contract goes into the rating body as well as into the API call, and defectCode may
        // be null.
        val rate = BikeRate(bikeId, recommended, contract, defectCode)

        // toRate converts the rating to the request form, and fromRate maps the response back.
        return api.rate(contract, accountId, tripId, mapper.toRate(rate))
                .subscribeOn(schedulers.ioScheduler)
                .map(mapper::fromRate)
                .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun getByNumber(bikeNumber: Long, refresh: Boolean): Observable<List<Bike2>> {

        val contract = behavior.city
        val cacheKey = "BikesService/getByNumber/$contract/$bikeNumber"

        // This returns a list rather than a single bike because the response goes through the same
        // toBikeModels as getAll.
        return api.getBikeByNumber(contract, bikeNumber)
                .subscribeOn(schedulers.ioScheduler)
                .map(mapper::toBikeModels)
                .cacheObservableRefresh(cacheKey, refresh)
    }
}
