/*
 * Lists cargo assets for the whole fleet or for one station. Both public methods delegate to
 * fetchAssets, which derives a fleet id from the configured city and flattens every asset type's
 * assets into one list. It then maps that list with CargoMapper and caches the result only on
 * request.
 */
package app.data.repository

import app.api.StationApi
import app.config2.AppConfig
import app.cargo.Cargo2
import app.mapper.CargoMapper
import app.remote.api.CargosApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargos.AssetType
import io.reactivex.Observable
import java.text.Normalizer
import javax.inject.Inject

class CargosRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: CargosApi,
        private val schedulers: SchedulerSet,
        private val mapper: CargoMapper
) : StationApi {

    private fun fetchAssets(stationId: String?, refresh: Boolean, isCachable: Boolean): Observable<List<Cargo2>> {
        val contract = behavior.city
        // A null station id gives a key ending in an empty segment, and only getAll uses that key.
        val cacheKey = "CargosService/getAll/${stationId ?: ""}"
        // Takes at most the first two characters, so a city shorter than two characters is used
        // whole.
        val regionId = contract
                .substring(0, 2.coerceAtMost(contract.length))
                .uppercase()
        // strip diacritics from the region code
        val fleetId = Regex("\\p{InCombiningDiacriticalMarks}+")
                .replace(Normalizer.normalize(regionId, Normalizer.Form.NFD), "")

        val obs = api.getAll(fleetId, stationId).map { it.flatMap(AssetType::assets).toList() }
                .map(mapper::toCargoModels)
                .subscribeOn(schedulers.ioScheduler)

        // When isCachable is false, the cache step is skipped and the refresh flag has no effect.
        return if (isCachable) obs.cacheObservableRefresh(cacheKey, refresh) else obs
    }

    override fun getAll(refresh: Boolean, isCachable: Boolean): Observable<List<Cargo2>> {
        return fetchAssets(null, refresh, isCachable)
    }

    override fun getAllByStation(stationId: String, refresh: Boolean, isCachable: Boolean): Observable<List<Cargo2>> {
        return fetchAssets(stationId, refresh, isCachable)
    }
}
