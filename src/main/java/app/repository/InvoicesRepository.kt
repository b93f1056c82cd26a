/*
 * Fetches transactions, balances and proof documents for an account from TransactionService on the
 * I/O scheduler and maps them to ledger models. The list, balance and single-transaction reads
 * build a cache key from the account id (and the transaction id) and hand caching and refresh
 * handling to cacheObservableRefresh. The proof download bypasses that cache and returns the raw
 * body stream.
 */
package app.repository

import app.api2.TransactionService
import app.config2.AppConfig
import app.mapper3.InvoiceMapper
import app.rxcache.cacheObservableRefresh
import app.service.AccountRepository
import app.session.SchedulerSet
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Transaction
import io.reactivex.Observable
import okhttp3.ResponseBody
import ledger.Balance2
import ledger.Transaction2
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject

class InvoicesRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: TransactionService,
    private val schedulers: SchedulerSet
) : AccountRepository {
    private val mapper = InvoiceMapper

    override fun getTransactions(accountId: UUID, refresh: Boolean): Observable<List<Transaction2>> {
        // The key embeds accountId, so each account gets its own entry; the single-transaction key
        // differs from it by the trailing transactionId segment.
        val cacheName = "InvoicesService/get/$accountId"
        val response = api
            .getTransactions(behavior.city, accountId)
            .map { mapper.toTransactionModels(it) }
            .subscribeOn(schedulers.ioScheduler)
        return response.cacheObservableRefresh(cacheName, refresh)
    }

    override fun getBalance(accountId: UUID, refresh: Boolean): Observable<Balance2> {
        val cacheName = "InvoicesService/getBalance/$accountId"
        val response = api
            .getBalance(behavior.city, accountId)
            .map { mapper.toBalanceModel(it) }
            .subscribeOn(schedulers.ioScheduler)
        return response.cacheObservableRefresh(cacheName, refresh)
    }

    override fun getTransaction(
        accountId: UUID,
        transactionId: UUID,
        refresh: Boolean
    ): Observable<Transaction2> {
        val cacheName = "InvoicesService/get/$accountId/$transactionId"
        val response = api
            .getTransaction(behavior.city, accountId, transactionId)
            .map { this.mapTransaction(it) }
            .subscribeOn(schedulers.ioScheduler)
        return response.cacheObservableRefresh(cacheName, refresh)
    }

    override fun getTransactionProof(
        accountId: UUID,
        transactionId: UUID,
        refresh: Boolean
    ): Observable<InputStream> = api
        .getTransactionProof(behavior.city, accountId, transactionId)
        .map { this.toStream(it) }
        .subscribeOn(schedulers.ioScheduler)

    /**
     * The !! turns a null mapping result into a NullPointerException, which the map operator
     * delivers as onError instead of emitting a value.
     */
    private fun mapTransaction(transaction: Transaction): Transaction2 =
        mapper.toTransactionModel(transaction)!!

    /**
     * The stream reads directly from the HTTP response body; closing it releases that body.
     */
    private fun toStream(body: ResponseBody): InputStream = body.byteStream()
}
