/*
 * Loads parks for the configured contract from ParkingService, maps them to Park2 and caches them.
 * It also asks the service to open a park for an email address. A lookup by number keeps only the
 * first match, while the list call maps every park returned.
 */
package app.repository

import app.api2.ParkingService
import app.config2.AppConfig
import app.mapper3.ParkMapper
import park.Park2
import app.rxcache.cacheMaybeRefresh
import app.rxcache.cacheObservableRefresh
import app.service.VoucherRepository
import app.session.SchedulerSet
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.park.Park
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject

class ParkRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: ParkingService,
    private val schedulers: SchedulerSet
) : VoucherRepository {

    private val parkMapper = ParkMapper

    override fun getVoucher(number: Int, refresh: Boolean): Single<Park2> {
        val contract = behavior.city
        // For number 12 the key ends in "/12"; the full-list key is this key without the number.
        val cacheKey = "ParksService/get/$contract/$number"

        return api.getParkingsByNumber(contract, number)
            .subscribeOn(schedulers.computationScheduler)
            .map(::toPark)
            .cacheMaybeRefresh(cacheKey, refresh)
    }

    override fun getVouchers(refresh: Boolean): Observable<List<Park2>> {
        val contract = behavior.city
        val cacheKey = "ParksService/get/$contract"

        return api.getParkings(contract)
            .subscribeOn(schedulers.computationScheduler)
            .map(parkMapper::toParkModels)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun sendVoucherEmail(email: String, id: UUID): Completable {
        val contract = behavior.city

        // This call is not cached, so each subscription calls the service again.
        return api.openParking(contract, email, id)
            .subscribeOn(schedulers.computationScheduler)
    }

    private fun toPark(items: List<Park>): Park2 =
        parkMapper.toParkModel(items.first())

}
