/*
 * Provides the sponsoring content of one type for the configured city from a local DAO row and a
 * remote request for the mobile platform. The remote list is reduced to its first item, mapped,
 * and stored through the DAO. The refresh flag picks between concatEagerDelayed of both streams
 * and local with a remote fallback. Either branch is then wrapped by cacheObservableRefresh under
 * a key built from city and type.
 */
package app.repository

import app.api2.SponsoringService
import app.config2.AppConfig
import app.mapper2.ContentMapper
import app.mapper3.SponsoringMapper
import app.rxcache.cacheObservableRefresh
import app.rxutil.ErrorDelayingConcat
import app.session.SchedulerSet
import app.sponsoring.model.Sponsoring2
import app.storage2.SponsoringDao
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.sponsoring.Sponsoring
import io.reactivex.Observable
import javax.inject.Inject

class SponsoringRepository @Inject constructor(
    private val behavior: AppConfig, private val api: SponsoringService,
    private val dao: SponsoringDao,
    private val schedulers: SchedulerSet
) : app.service.SponsoringRepository {
    private val mapper = SponsoringMapper
    private val mapperLocal = ContentMapper

    override fun getSponsoring(type: Sponsoring2.SponsoringType, refresh: Boolean): Observable<Sponsoring2> {
        val city = behavior.city
        val platform = Sponsoring.Platform.MOBILE
        val remoteType = mapper.toRemoteType(type)
        // Both city and type appear in the key, so each type is cached separately for each city.
        val cacheName = "SponsoringService/getSponsoring/$city/$type"
        val local = dao
            .findByContract(city, mapperLocal.toSponsoringEntityType(type))
            .toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map { mapperLocal.toSponsoringModel(it) }
        val remote = api
            .getSponsoring(city, platform, remoteType, true)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .map(this::firstSponsoring)
            .map { mapper.mapSponsoring(it) }
            .doOnNext { this.cacheSponsoring(it) }

        return if (refresh) ErrorDelayingConcat.concatEagerDelayed(local, remote)
            .cacheObservableRefresh(cacheName, refresh) else local.onErrorResumeNext(
            remote
        ).cacheObservableRefresh(cacheName, refresh)
    }

    private fun firstSponsoring(list: List<Sponsoring>): Sponsoring {
        if (list.isEmpty()) {
            dao.count()
        }
        // first() throws NoSuchElementException on an empty list, which map turns into an error on
        // the remote stream.
        return list.first()

    }

    private fun cacheSponsoring(sponsoring: Sponsoring2) {
        dao.insert(mapperLocal.toSponsoringEntity(sponsoring))
    }
}
