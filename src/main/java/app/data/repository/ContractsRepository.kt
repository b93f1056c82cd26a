/*
 * Fetches the contract for the city in AppConfig, converts the remote response with the
 * ContractMapper object into a Contract2, and subscribes on the I/O scheduler. It then passes the
 * stream to cacheObservableRefresh under a key built from city and locale.
 */
package app.data.repository

import app.api.ContractApi
import app.config2.AppConfig
import app.features.Contract2
import app.mapper.ContractMapper
import app.remote.api.ContractsApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import javax.inject.Inject

class ContractsRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: ContractsApi,
    private val schedulers: SchedulerSet
) : ContractApi {

    private val mapper = ContractMapper

    override fun getContract(refresh: Boolean): Observable<Contract2> {
        val city = behavior.city
        // Because the locale is part of the key, a change of language produces a different key.
        val key = "ContractsService/get/$city/${behavior.locale()}"

        return api.getContract(city)
            .map(mapper::mapContract)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

}
