/*
 * Turns ProcessRequest builders into typed process requests for one account and sends them through
 * ProcessesApi for the configured city. Each request is built, converted by
 * ProcessMapper.toProcess, and sent; the reply is mapped to ProcessResult2 with toExecution and
 * subscribed on the computation scheduler. Most methods then pass the stream through
 * cacheObservableRefresh under a key that includes the accountId. The one exception is
 * unsubscribeAccount, which is never cached. Browser fields from dsp2 are copied onto the builder
 * only in subscribe and registerCB.
 */
package app.data.repository

import app.api.ProcessRepository
import app.config2.Channel
import app.config2.AppConfig
import app.mapper.ProcessMapper
import app.remote.api.ProcessesApi
import app.request.ProcessRequest
import app.request.ProcessResult2
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import app.browserinfo.BrowserFingerprint
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.processes.ProcessResult
import io.reactivex.Observable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.HttpException

class ProcessesRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: ProcessesApi,
    private val dsp2: BrowserFingerprint,
    private val schedulers: SchedulerSet
) : ProcessRepository {

    private val processResultMapper: ProcessMapper = ProcessMapper

    /**
     * Copies the five browser screen, colour, Java and time zone values from dsp2 onto this
     * builder. The chained return value is discarded, so the call matters only for its effect on
     * the receiver.
     */
    private fun ProcessRequest.Builder.applySchedulers() {
        browserScreenHeight(dsp2.browserScreenHeight)
            .browserScreenWidth(dsp2.browserScreenWidth)
            .browserColorDepth(dsp2.browserColorDepth)
            .browserJavaEnabled(dsp2.browserJavaEnabled)
            .browserTimeZone(dsp2.browserTimeZone)
    }

    override fun subscribe(
        accountId: UUID,
        processBuilder: ProcessRequest.Builder,
        processType: ProcessRequest.ProcessType,
        refresh: Boolean
    ): Observable<ProcessResult2> {
        val cacheKey = "ProcessesService/shortTermSubscribe/$accountId"
        val city = behavior.city
        // This runs on the caller's processBuilder before platform and build, so the browser
        // values are present when build(processType) is called.
        processBuilder.applySchedulers()
        val processRequest = processBuilder
            .platform(Channel.MOBILE)
            .build(processType)

        // onErrorResumeNext sits before map, so the substitute ProcessResult from
        // recoverFromBadGateway is also converted by toExecution. Errors other than a 502 still
        // reach the subscriber.
        return api.create(city, accountId, processResultMapper.toProcess(processRequest))
            .subscribeOn(schedulers.computationScheduler)
            .onErrorResumeNext { throwable: Throwable ->
                recoverFromBadGateway(processType, throwable)
            }
            .map(processResultMapper::toExecution)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    // A 502 is answered with an empty result of the requested type, emitted after 5 seconds
    private fun recoverFromBadGateway(
        processType: ProcessRequest.ProcessType,
        throwable: Throwable
    ): Observable<ProcessResult> = if (throwable is HttpException && throwable.code() == 502)
        /**
         * In the substitute result, only the process type is mapped from the requested
         * processType; every other field is zero, false or null.
         */
        Observable.just(
            ProcessResult(0L, processResultMapper.toProcessType(processType), false, null, false, null, null, null)
        )
            .delay(5, TimeUnit.SECONDS)
    else Observable.error(throwable)

    /**
     * Builds a REGISTER_CB request from a fresh builder with browser fields, amount 0.0 and the
     * given orphan flag. This is the only create call that passes a fourth string argument.
     */
    override fun registerCB(
        accountId: UUID,
        orphan: Boolean,
        refresh: Boolean
    ): Observable<ProcessResult2> {
        val cacheKey = "ProcessesService/registerCB/$accountId"
        val city = behavior.city
        val processRequest = ProcessRequest.Builder()
            .apply { applySchedulers() }
            .amount(0.0)
            .orphan(orphan)
            .build(ProcessRequest.ProcessType.REGISTER_CB)

        return api.create(
            city,
            accountId,
            processResultMapper.toProcess(processRequest),
            "html3DS"
        )
            .subscribeOn(schedulers.computationScheduler)
            .map(processResultMapper::toExecution)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun confirmRegisterCB(
        accountId: UUID,
        processId: Long,
        refresh: Boolean
    ): Observable<ProcessResult2> {
        // The key includes processId, so confirmations of different processes for the same account
        // are cached separately.
        val cacheKey = "ProcessesService/confirmRegisterCB/$accountId/$processId"
        val city = behavior.city

        return api.confirm(city, accountId, processId)
            .subscribeOn(schedulers.computationScheduler)
            .map(processResultMapper::toExecution)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun createDefect(
        accountId: UUID,
        processBuilder: ProcessRequest.Builder,
        refresh: Boolean
    ): Observable<ProcessResult2> {
        val cacheKey = "ProcessesService/createDefect/$accountId"
        val city = behavior.city
        // The city is written into the request as its contract before building it as
        // CREATE_BIKE_DEFECT; no platform is set here.
        val processRequest = processBuilder
            .contract(city)
            .build(ProcessRequest.ProcessType.CREATE_BIKE_DEFECT)

        return api.create(city, accountId, processResultMapper.toProcess(processRequest))
            .subscribeOn(schedulers.computationScheduler)
            .map(processResultMapper::toExecution)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    /**
     * Unlike the other methods, this takes no refresh flag and its stream is not passed through
     * cacheObservableRefresh.
     */
    override fun unsubscribeAccount(
        accountId: UUID,
        processBuilder: ProcessRequest.Builder
    ): Observable<ProcessResult2> {
        val city = behavior.city

        val processRequest =
            processBuilder.platform(Channel.MOBILE).build(ProcessRequest.ProcessType.ACCOUNT_UNSUBSCRIBE)
        return api.create(city, accountId, processResultMapper.toProcess(processRequest))
            .subscribeOn(schedulers.computationScheduler)
            .map(processResultMapper::toExecution)
    }

    override fun createCAB(
        accountId: UUID,
        processBuilder: ProcessRequest.Builder,
        refresh: Boolean
    ): Observable<ProcessResult2> {
        val cacheKey = "ProcessesService/createCAB/$accountId"
        val city = behavior.city
        // Sets the contract to the city, the platform to MOBILE and the origin app code to "MOB"
        // before building the request as CREATE_CAB.
        val processRequest = processBuilder
            .contract(city)
            .platform(Channel.MOBILE)
            .originAppCode("MOB")
            .build(ProcessRequest.ProcessType.CREATE_CAB)

        return api.create(city, accountId, processResultMapper.toProcess(processRequest))
            .subscribeOn(schedulers.computationScheduler)
            .map(processResultMapper::toExecution)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun regularizeTransaction(
        accountId: UUID,
        processBuilder: ProcessRequest.Builder,
        refresh: Boolean
    ): Observable<ProcessResult2> {
        val cacheKey = "ProcessesService/regularizeTransaction/$accountId"
        val city = behavior.city

        // Sets only the platform before building the request as INVOICE_TRANSACTION; the caller
        // supplies every other field through processBuilder.
        val processRequest = processBuilder
            .platform(Channel.MOBILE)
            .build(ProcessRequest.ProcessType.INVOICE_TRANSACTION)

        return api.create(city, accountId, processResultMapper.toProcess(processRequest))
            .subscribeOn(schedulers.computationScheduler)
            .map(processResultMapper::toExecution)
            .cacheObservableRefresh(cacheKey, refresh)
    }
}
