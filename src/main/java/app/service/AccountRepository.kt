/*
 * Declares account reads keyed by account UUID: the transaction list, the balance, one
 * transaction, and that transaction's proof as a raw InputStream, each as an RxJava Observable.
 */
package app.service

import io.reactivex.Observable
import java.io.InputStream
import java.util.UUID
import ledger.Balance2
import ledger.Transaction2

interface AccountRepository {
    /**
     * refresh defaults to true on every method here.
     */
    fun getTransactions(accountId: UUID, refresh: Boolean = true): Observable<List<Transaction2>>
    fun getBalance(accountId: UUID, refresh: Boolean = true): Observable<Balance2>
    fun getTransaction(accountId: UUID, transactionId: UUID, refresh: Boolean = true): Observable<Transaction2>
    fun getTransactionProof(accountId: UUID,  transactionId: UUID, refresh: Boolean = true): Observable<InputStream>
}
