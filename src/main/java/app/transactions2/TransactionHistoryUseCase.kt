/*
 * Declares a use case returning a Single list of Statistics2 records for an account.
 */
package app.transactions2

import app.statistics.Statistics2
import usecase.UseCase
import io.reactivex.Single
import java.util.Date
import java.util.UUID

interface TransactionHistoryUseCase : UseCase<TransactionHistoryUseCase.TransactionHistoryInput, Single<List<Statistics2>>> {

    /**
     * Bundles the account ID, a start and end date, periodicity, statistic types and a refresh
     * flag.
     */
    data class TransactionHistoryInput(
        val accountId: UUID,
        val startDate: Date,
        val endDate: Date,
        val period: Statistics2.Periodicity,
        val types: List<Statistics2.StatisticType>,
        val refresh: Boolean
    )
}
