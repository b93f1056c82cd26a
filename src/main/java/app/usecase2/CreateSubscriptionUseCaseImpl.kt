/*
 * Fetches a report document for the account, using the subscription id and period id from the
 * input's period item; the repository's stream is returned as is.
 */
package app.usecase2

import app.account.AccountPeriodLookup
import app.api.ReportRepository
import io.reactivex.Observable
import javax.inject.Inject
import document.Document2

class CreateSubscriptionUseCaseImpl @Inject constructor(
    private val repository: ReportRepository
) : AccountPeriodLookup {

    override fun execute(input: AccountPeriodLookup.AccountPeriodInput): Observable<Document2> {
        val subscriptionId = input.periodItem.origin.subscriptionId
        // The period's own id serves as the document id.
        val documentId = input.periodItem.origin.id

        return repository.getReportDocument(input.accountIdentifier,subscriptionId, documentId)
    }
}
