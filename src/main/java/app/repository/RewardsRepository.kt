/*
 * Serves rewards, reward configurations and promo codes for the configured city. The last reward
 * combines a local DAO read with a remote RewardService call. The refresh and debounce flags
 * choose between the remote call alone, both streams, or local with a remote fallback, and remote
 * rewards are cached through the DAO. Promo codes and configurations come only from the API and
 * rely on the rxcache helpers keyed by city, while update sends the change and upserts the
 * returned reward.
 */
package app.repository

import app.api2.RewardService
import app.config2.AppConfig
import app.mapper2.ItemMapper2
import app.mapper3.RewardMapper
import app.model3.Configuration2
import app.model3.Reward2
import app.model3.RewardPromoCode2
import app.model3.UpdateReward2
import app.rxcache.cacheMaybeRefresh
import app.rxcache.cacheObservableRefresh
import app.rxutil.ErrorDelayingConcat
import app.service.PromoRepository
import app.session.SchedulerSet
import app.storage2.RewardDao
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

class RewardsRepository(
    private val behavior: AppConfig,
    private val api: RewardService,
    private val dao: RewardDao,
    private val schedulers: SchedulerSet
) : PromoRepository {
    private val mapper = RewardMapper
    private val mapperLocal = ItemMapper2

    override fun consumePromoCode(accountId: UUID, refresh: Boolean): Single<RewardPromoCode2> {
        val city = behavior.city
        val cacheName = "RewardsRepository/consumePromoCode/$city"
        val response = api
            .consumePromoCode(city, accountId)
            .map { mapper.mapPromoCode(it) }
            .subscribeOn(schedulers.ioScheduler)
        // cacheMaybeRefresh yields the Single this method returns, unlike the Observable helper
        // used for configurations.
        return response.cacheMaybeRefresh(cacheName, refresh)
    }

    override fun getLast(accountId: UUID, refresh: Boolean, debounce: Boolean): Observable<Reward2> {
        val city = behavior.city
        val local = dao
            .getLast()
            .toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map { mapperLocal.toRewardModel(it) }
        // Mapping and caching follow observeOn, so both run on singleScheduler rather than the I/O
        // thread.
        val remote = api
            .getReward(city, accountId)
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .map { mapper.mapReward(it) }
            .doOnNext { cacheReward(it) }

        // Cases: refresh=false uses local and switches to remote only if local errors;
        // refresh=true with debounce=true uses concatEagerDelayed(local, remote); refresh=true
        // with debounce=false uses remote alone.
        val query = if (refresh) {
            if (debounce) {
                ErrorDelayingConcat.concatEagerDelayed(local, remote)
            } else {
                // A refresh without debounce skips the local copy
                remote
            }
        } else {
            local.onErrorResumeNext(remote)
        }
        return query
    }

    override fun getConfigurations(refresh: Boolean): Observable<List<Configuration2>> {
        val city = behavior.city
        val cacheName = "RewardsRepository/getConfigurations/$city"
        val response = api
            .getConfigurations(city)
            .map { mapper.mapConfigurations(it) }
            .subscribeOn(schedulers.ioScheduler)
        return response.cacheObservableRefresh(cacheName, refresh)
    }

    override fun update(
        accountId: UUID,
        updateReward: UpdateReward2,
        refresh: Boolean
    ): Single<Reward2> {
        // The cache is written only after the server returns the updated reward, and it uses
        // upsert, whereas getLast's remote path uses insert.
        return api
            .update(behavior.city, accountId, mapper.toUpdateReward(updateReward))
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.singleScheduler)
            .map { mapper.mapReward(it) }
            .doOnSuccess { this.replaceCachedReward(it) }
    }

    private fun cacheReward(reward: Reward2) =
        dao.insert(mapperLocal.toRewardEntity(reward))

    private fun replaceCachedReward(reward: Reward2) =
        dao.upsert(mapperLocal.toRewardEntity(reward))
}
