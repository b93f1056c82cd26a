package account.summaries

import usecase.UseCase
import io.reactivex.Single
import java.util.UUID
import subscription.model.PeriodItem

/**
 * Result is a list of PeriodItem wrapped in Single.
 */
interface AccountSummaries : UseCase<AccountSummaries.Input, Single<List<PeriodItem>>> {

    data class Input(
        val accountId: UUID
    )
}
