/*
 * Loads the defect types customers may declare on bikes for the configured city, maps them to app
 * models on the io scheduler and passes them through a keyed cache helper.
 */
package app.repository

import app.config2.AppConfig
import bike.Bike2
import app.defect.DefectType2
import app.api2.DefectTypeService
import app.mapper3.DefectTypeMapper
import app.service.DefectTypeRepository
import app.session.SchedulerSet
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects.DefectTypeCategory
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.defects.DefectTypeDomain
import javax.inject.Inject
import app.rxcache.cacheObservableRefresh

class DefectTypesRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: DefectTypeService,
    private val schedulers: SchedulerSet,
    private val defectTypesMapper: DefectTypeMapper
) : DefectTypeRepository {

    override fun getAllValidDefectTypes(
        bikeType: Bike2.BikeType,
        refresh: Boolean
    ): io.reactivex.Observable<List<DefectType2>> {
        val contract = behavior.city
        // The key varies only by city, so every call for the same city shares one cache entry.
        val key = "DefectService/getAllValidDefectType/$contract"
        // Domain, category and the trailing true flag are fixed here; only the city comes from
        // configuration.
        return api.getAllValidDefectType(
            contract,
            DefectTypeDomain.BIKE,
            DefectTypeCategory.DECLARED_CUSTOMER,
            true
        )
            .map { defectTypes ->
                defectTypesMapper.mapDefectTypes(defectTypes)
            }.subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }
}
