/*
 * Fetches one campaign by id for the configured city, maps it with ModelMapper and subscribes on
 * schedulers.ioScheduler. The result is cached per city and id.
 */
package app.data.repository

import app.api.ItemApi
import app.config2.AppConfig
import app.mapper.ModelMapper
import app.offer.Campaign2
import app.remote.api.CampaignApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import javax.inject.Inject

class CampaignRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: CampaignApi,
        private val schedulers: SchedulerSet
) : ItemApi {

    private val mapper = ModelMapper

    override fun get(id: Long, refresh: Boolean): Observable<Campaign2> {
        val contract = behavior.city
        // Example: campaign 7 in city c is stored under CampaignRepository/get/c/7, so each
        // campaign has its own entry.
        val cacheKey = "CampaignRepository/get/$contract/$id"

        return api.get(contract, id)
                .map(mapper::toCampaignModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh(cacheKey, refresh)
    }
}
