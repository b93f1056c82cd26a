/*
 * Declares Retrofit calls on one account's money data: all transactions, one transaction by id,
 * the balance, and one transaction's bill as a streamed file. Every path starts with the contract
 * and the account id.
 */
package app.api2

import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Balance
import com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices.Transaction
import io.reactivex.Observable
import java.util.UUID
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming

interface TransactionService {
    /**
     * Lists all of the account's transactions in one response, in the v1 transaction format.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/transactions")
    @Headers("Accept: application/vnd.transaction.v1+json")
    fun getTransactions(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID
    ): Observable<List<Transaction>>

    /**
     * The balance has its own v1 media type, separate from the transaction one.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/balance")
    @Headers("Accept: application/vnd.balance.v1+json")
    fun getBalance(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID
    ): Observable<Balance>

    /**
     * Adds the transaction id to the list path to fetch a single Transaction.
     */
    @GET("/contracts/{contract}/accounts/{accountId}/transactions/{transactionId}")
    @Headers("Accept: application/vnd.transaction.v1+json")
    fun getTransaction(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("transactionId") transactionId: UUID
    ): Observable<Transaction>

    @GET("/contracts/{contract}/accounts/{accountId}/transactions/{transactionId}/bill")
    @Headers("Content-Type: application/vnd.transaction.v1+json")
    @Streaming
    fun getTransactionProof(
        @Path("contract") contract: String,
        @Path("accountId") accountId: UUID,
        @Path("transactionId") transactionId: UUID
    ): Observable<ResponseBody>
}
