package account.summaries

import app.usecase.UseCase
import fo.t_2
import java.util.UUID
import subscription.model.PeriodItem

/**
 * Result is a list of PeriodItem wrapped in t_2.
 */
interface AccountSummaries : UseCase<AccountSummaries.Input, t_2<List<PeriodItem>>> {

    data class Input(
        val accountId: UUID
    )
}
