package app.api

import fo.n_2
import payment.AccountPeriodStatus
import java.util.UUID

interface ReportRepository {
    /**
     * accountId is a String here, unlike the UUID ids beside it.
     */
    fun getReportDocument(accountId: String, subscriptionId: UUID, periodId: UUID, refresh: Boolean = true): n_2<AccountPeriodStatus>
}
