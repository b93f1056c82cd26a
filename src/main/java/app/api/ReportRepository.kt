/*
 * Fetches a report Document2 by account, subscription and period; the account id here is a String.
 */
package app.api

import io.reactivex.Observable
import document.Document2
import java.util.UUID

interface ReportRepository {
    fun getReportDocument(accountId: String, subscriptionId: UUID, periodId: UUID, refresh: Boolean = true): Observable<Document2>
}
