/*
 * Exposes a TransactionHistoryUseCase through one read-only property.
 */
package statistics

import app.transactions2.TransactionHistoryUseCase

interface LoadStatisticsHolder {
    val loadStatistics: TransactionHistoryUseCase
}
