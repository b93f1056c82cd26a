/*
 * Implements the transaction history use case by passing every field of the input unchanged to the
 * usage repository and returning its Single list of Statistics2.
 */
package search

import app.api.UsageRepository
import app.statistics.Statistics2
import app.transactions2.TransactionHistoryUseCase
import io.reactivex.Single
import javax.inject.Inject

class SearchImpl @Inject constructor(private val repository: UsageRepository) : TransactionHistoryUseCase {

    override fun execute(input: TransactionHistoryUseCase.TransactionHistoryInput): Single<List<Statistics2>> {
        // The refresh flag is passed straight to the repository, which decides whether to fetch
        // fresh data.
        return repository
                .getUsage(input.accountId,
                        input.startDate,
                        input.endDate,
                        input.period,
                        input.types,
                        input.refresh)
    }
}
