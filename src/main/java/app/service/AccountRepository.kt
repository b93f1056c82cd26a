package app.service

import fo.n_2
import java.io.InputStream
import java.util.UUID
import ledger.Balance2
import ledger.Transaction2

interface AccountRepository {
    fun getTransactions(accountId: UUID, refresh: Boolean = true): n_2<List<Transaction2>>
    fun getBalance(accountId: UUID, refresh: Boolean = true): n_2<Balance2>
    fun getTransaction(accountId: UUID, transactionId: UUID, refresh: Boolean = true): n_2<Transaction2>
    /**
     * Proof comes back as a raw InputStream and needs both the account and transaction ids.
     */
    fun getTransactionProof(accountId: UUID,  transactionId: UUID, refresh: Boolean = true): n_2<InputStream>
}
