/*
 * Loads all shops for the configured city from ShopService2 on the I/O scheduler, maps them to
 * venues and caches the list through cacheObservableRefresh.
 */
package app.repository

import app.api2.ShopService2
import app.config2.AppConfig
import app.mapper3.ShopMapper
import app.rxcache.cacheObservableRefresh
import app.service.SettingsRepository
import app.session.SchedulerSet
import io.reactivex.Observable
import javax.inject.Inject
import venue.Venue

class ShopsRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: ShopService2,
    private val schedulers: SchedulerSet
) :
    SettingsRepository {
    private val mapper = ShopMapper

    override fun getSettings(refresh: Boolean): Observable<List<Venue>> {
        val city = behavior.city
        // Keying by city keeps the shop lists of different cities apart in the cache.
        val cacheName = "ShopsService/getAll/$city"
        val response = api
            .getAll(city)
            .subscribeOn(schedulers.ioScheduler)
            .map { mapper.mapShops(it) }
        return response.cacheObservableRefresh(cacheName, refresh)
    }
}
