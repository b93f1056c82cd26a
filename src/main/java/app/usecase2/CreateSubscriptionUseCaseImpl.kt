package app.usecase2

import app.account.AccountPeriodLookup
import app.api.ReportRepository
import fo.n_2
import javax.inject.Inject
import payment.AccountPeriodStatus

class CreateSubscriptionUseCaseImpl @Inject constructor(
    private val repository: ReportRepository
) : AccountPeriodLookup {

    override fun buildObservable(input: AccountPeriodLookup.AccountPeriodInput): n_2<AccountPeriodStatus> {
        val subscriptionId = input.periodItem.origin.subscriptionId
        // The period origin's own id is passed as the document id.
        val documentId = input.periodItem.origin.id

        // The report is looked up by account, the subscription owning the period, and that id.
        return repository.getReportDocument(input.accountIdentifier,subscriptionId, documentId)
    }
}
